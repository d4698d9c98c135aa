/*
 * Supplies a CycleController by resolving six dependencies and passing them to
 * FemmModule.providesCycleController: the Application, the current User, LocalStorage, APIService,
 * AuthController and ConnectionController. The constructor and create only store the module and
 * providers. Resolution waits until get, so a provider that cannot produce its value fails only
 * when a CycleController is requested. The static proxy accepts objects that are already built and
 * calls the module directly.
 */
package org.dordevan.femm.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.control.ConnectionController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.service.APIService;

public final class FemmModule_ProvidesCycleControllerFactory
    implements Factory<CycleController> {
  private final FemmModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<User> userProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<ConnectionController> connectionControllerProvider;

  public FemmModule_ProvidesCycleControllerFactory(
      FemmModule module,
      Provider<Application> applicationProvider,
      Provider<User> userProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<APIService> apiServiceProvider,
      Provider<AuthController> authControllerProvider,
      Provider<ConnectionController> connectionControllerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
    this.localStorageProvider = localStorageProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authControllerProvider = authControllerProvider;
    this.connectionControllerProvider = connectionControllerProvider;
  }

  @Override
  public CycleController get() {
    // Each provider is asked once per get call, in parameter order from applicationProvider to
    // connectionControllerProvider. A null return from the module raises NullPointerException
    // rather than reaching the places that inject it.
    return Preconditions.checkNotNull(
        module.providesCycleController(
            applicationProvider.get(),
            userProvider.get(),
            localStorageProvider.get(),
            apiServiceProvider.get(),
            authControllerProvider.get(),
            connectionControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the factory as the Factory interface and, like the constructor, resolves none of the
   * providers.
   */
  public static Factory<CycleController> create(
      FemmModule module,
      Provider<Application> applicationProvider,
      Provider<User> userProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<APIService> apiServiceProvider,
      Provider<AuthController> authControllerProvider,
      Provider<ConnectionController> connectionControllerProvider) {
    return new FemmModule_ProvidesCycleControllerFactory(
        module,
        applicationProvider,
        userProvider,
        localStorageProvider,
        apiServiceProvider,
        authControllerProvider,
        connectionControllerProvider);
  }

  /**
   * Proxies {@link FemmModule#providesCycleController(Application, User, LocalStorage,
   * APIService, AuthController, ConnectionController)}.
   */
  public static CycleController proxyProvidesCycleController(
      FemmModule instance,
      Application context,
      User currentUser,
      LocalStorage localStorage,
      APIService apiService,
      AuthController authController,
      ConnectionController connectionController) {
    // Unlike get, this passes its arguments through as given and returns the module's result even
    // if it is null.
    return instance.providesCycleController(
        context,
        currentUser,
        localStorage,
        apiService,
        authController,
        connectionController);
  }
}
