/*
 * Fills FemmApp.userController from a Provider, either through the injector instance or through
 * the static helper.
 */
package org.dordevan.femm.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.dordevan.femm.control.UserController;

public final class FemmApp_MembersInjector implements MembersInjector<FemmApp> {
  private final Provider<UserController> userControllerProvider;

  public FemmApp_MembersInjector(Provider<UserController> userControllerProvider) {
    this.userControllerProvider = userControllerProvider;
  }

  public static MembersInjector<FemmApp> create(Provider<UserController> userControllerProvider) {
    return new FemmApp_MembersInjector(userControllerProvider);
  }

  @Override
  public void injectMembers(FemmApp instance) {
    // Null targets are rejected with a NullPointerException; the static injectUserController below
    // has no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // When this is the component's DoubleCheck provider, get() returns the shared UserController
    // and builds it and its dependencies on the first call.
    instance.userController = userControllerProvider.get();
  }

  public static void injectUserController(
      FemmApp instance, Provider<UserController> userControllerProvider) {
    instance.userController = userControllerProvider.get();
  }
}
