/*
 * Supplies a UserController by resolving eight dependencies and passing them to
 * FemmModule.providesUserController: the Application, the current User, LocalStorage, APIService,
 * AuthController, CycleController, ConnectionController and an AnalyticsTracker. The providers are
 * stored at construction and resolved only inside get, once each per call, so every request
 * invokes the module afresh. The static proxy takes objects that are already built and skips the
 * null check.
 */
package org.dordevan.femm.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.control.ConnectionController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.service.APIService;

public final class FemmModule_ProvidesUserControllerFactory
    implements Factory<UserController> {
  private final FemmModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<User> userProvider;

  private final Provider<LocalStorage> localStorageProvider;

  private final Provider<APIService> apiServiceProvider;

  private final Provider<AuthController> authControllerProvider;

  /**
   * get asks this provider again on each call, so whether the controller shares a CycleController
   * with other consumers depends on how that provider is bound.
   */
  private final Provider<CycleController> cycleControllerProvider;

  private final Provider<ConnectionController> connectionControllerProvider;

  /**
   * Requested as the general AnalyticsTracker type rather than FirebaseAnalyticsTracker, so
   * whichever binding supplies that type decides which tracker the controller receives.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public FemmModule_ProvidesUserControllerFactory(
      FemmModule module,
      Provider<Application> applicationProvider,
      Provider<User> userProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<APIService> apiServiceProvider,
      Provider<AuthController> authControllerProvider,
      Provider<CycleController> cycleControllerProvider,
      Provider<ConnectionController> connectionControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.userProvider = userProvider;
    this.localStorageProvider = localStorageProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.authControllerProvider = authControllerProvider;
    this.cycleControllerProvider = cycleControllerProvider;
    this.connectionControllerProvider = connectionControllerProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public UserController get() {
    // Providers are called left to right, so a provider that throws stops the call before later
    // ones run. The module's result must be non-null or NullPointerException is thrown with the
    // given message.
    return Preconditions.checkNotNull(
        module.providesUserController(
            applicationProvider.get(),
            userProvider.get(),
            localStorageProvider.get(),
            apiServiceProvider.get(),
            authControllerProvider.get(),
            cycleControllerProvider.get(),
            connectionControllerProvider.get(),
            analyticsTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Keeps the constructor's parameter order, and nothing is resolved here.
   */
  public static Factory<UserController> create(
      FemmModule module,
      Provider<Application> applicationProvider,
      Provider<User> userProvider,
      Provider<LocalStorage> localStorageProvider,
      Provider<APIService> apiServiceProvider,
      Provider<AuthController> authControllerProvider,
      Provider<CycleController> cycleControllerProvider,
      Provider<ConnectionController> connectionControllerProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new FemmModule_ProvidesUserControllerFactory(
        module,
        applicationProvider,
        userProvider,
        localStorageProvider,
        apiServiceProvider,
        authControllerProvider,
        cycleControllerProvider,
        connectionControllerProvider,
        analyticsTrackerProvider);
  }

  /**
   * Proxies {@link FemmModule#providesUserController(Application, User, LocalStorage, APIService,
   * AuthController, CycleController, ConnectionController, AnalyticsTracker)}.
   */
  public static UserController proxyProvidesUserController(
      FemmModule instance,
      Application context,
      User currentUser,
      LocalStorage localStorage,
      APIService apiService,
      AuthController authController,
      CycleController cycleController,
      ConnectionController connectionController,
      AnalyticsTracker analyticsTracker) {
    // Passes the caller's objects straight through and returns the module's result without a null
    // check.
    return instance.providesUserController(
        context,
        currentUser,
        localStorage,
        apiService,
        authController,
        cycleController,
        connectionController,
        analyticsTracker);
  }
}
