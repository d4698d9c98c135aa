/*
 * Supplies an AuthController by resolving an APIService and a LocalStorage from their providers
 * and passing both to FemmModule.providesAuthController. Nothing is resolved at construction or in
 * create. Each get call fetches both dependencies anew and invokes the module again, then throws
 * NullPointerException if the module returned null.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.service.APIService;

public final class FemmModule_ProvidesAuthControllerFactory implements Factory<AuthController> {
  private final FemmModule module;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public FemmModule_ProvidesAuthControllerFactory(
      FemmModule module,
      Provider<APIService> apiServiceProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public AuthController get() {
    // Java evaluates arguments left to right, so the APIService is fetched before the
    // LocalStorage, and a failure in the first provider means the second is never asked.
    return Preconditions.checkNotNull(
        module.providesAuthController(apiServiceProvider.get(), localStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AuthController> create(
      FemmModule module,
      Provider<APIService> apiServiceProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new FemmModule_ProvidesAuthControllerFactory(
        module, apiServiceProvider, localStorageProvider);
  }

  /** Proxies {@link FemmModule#providesAuthController(APIService, LocalStorage)}. */
  public static AuthController proxyProvidesAuthController(
      FemmModule instance, APIService apiService, LocalStorage localStorage) {
    // Takes ready-made dependencies and applies no null check.
    return instance.providesAuthController(apiService, localStorage);
  }
}
