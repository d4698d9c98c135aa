/*
 * Supplies the current User by fetching LocalStorage from its provider and passing it to
 * FemmModule.providesUser. The module is asked again on every get call, and this factory keeps
 * nothing between calls. A null from the module raises NullPointerException, so the module must
 * not return null when no user is stored.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.User;

public final class FemmModule_ProvidesUserFactory implements Factory<User> {
  private final FemmModule module;

  private final Provider<LocalStorage> localStorageProvider;

  public FemmModule_ProvidesUserFactory(
      FemmModule module, Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public User get() {
    return Preconditions.checkNotNull(
        module.providesUser(localStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<User> create(
      FemmModule module, Provider<LocalStorage> localStorageProvider) {
    return new FemmModule_ProvidesUserFactory(module, localStorageProvider);
  }

  /** Proxies {@link FemmModule#providesUser(LocalStorage)}. */
  public static User proxyProvidesUser(FemmModule instance, LocalStorage localStorage) {
    // Bypasses the provider and the null check, so a null from the module reaches the caller.
    return instance.providesUser(localStorage);
  }
}
