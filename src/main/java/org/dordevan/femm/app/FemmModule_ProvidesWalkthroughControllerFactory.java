/*
 * Supplies a WalkthroughController from a UserController and an AuthController, both obtained
 * through providers and passed to FemmModule.providesWalkthroughController. It depends on
 * controllers rather than directly on storage or services, so a get call can set off resolution of
 * those controllers' own dependencies through their providers. The constructor and create only
 * store references. The static proxy bypasses the providers and the null check.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;

public final class FemmModule_ProvidesWalkthroughControllerFactory
    implements Factory<WalkthroughController> {
  private final FemmModule module;

  private final Provider<UserController> userControllerProvider;

  private final Provider<AuthController> authControllerProvider;

  public FemmModule_ProvidesWalkthroughControllerFactory(
      FemmModule module,
      Provider<UserController> userControllerProvider,
      Provider<AuthController> authControllerProvider) {
    this.module = module;
    this.userControllerProvider = userControllerProvider;
    this.authControllerProvider = authControllerProvider;
  }

  @Override
  public WalkthroughController get() {
    // The UserController is fetched before the AuthController, following Java's left-to-right
    // argument evaluation, and a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.providesWalkthroughController(
            userControllerProvider.get(), authControllerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalkthroughController> create(
      FemmModule module,
      Provider<UserController> userControllerProvider,
      Provider<AuthController> authControllerProvider) {
    return new FemmModule_ProvidesWalkthroughControllerFactory(
        module, userControllerProvider, authControllerProvider);
  }

  /** Proxies {@link FemmModule#providesWalkthroughController(UserController, AuthController)}. */
  public static WalkthroughController proxyProvidesWalkthroughController(
      FemmModule instance,
      UserController userController,
      AuthController authController) {
    return instance.providesWalkthroughController(userController, authController);
  }
}
