/*
 * Builds an APIService by fetching a LocalStorage from its provider and handing it to
 * FemmModule.providesApiService, rejecting a null result. The constructor and create only store
 * the module and provider. get does all the work, again on each call. The static proxy calls the
 * module method directly with a LocalStorage the caller supplies.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.service.APIService;

public final class FemmModule_ProvidesApiServiceFactory implements Factory<APIService> {
  private final FemmModule module;

  private final Provider<LocalStorage> localStorageProvider;

  public FemmModule_ProvidesApiServiceFactory(
      FemmModule module, Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public APIService get() {
    return Preconditions.checkNotNull(
        module.providesApiService(localStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<APIService> create(
      FemmModule module, Provider<LocalStorage> localStorageProvider) {
    return new FemmModule_ProvidesApiServiceFactory(module, localStorageProvider);
  }

  /** Proxies {@link FemmModule#providesApiService(LocalStorage)}. */
  public static APIService proxyProvidesApiService(FemmModule instance, LocalStorage localStorage) {
    // Skips both the provider lookup and the null check that get performs.
    return instance.providesApiService(localStorage);
  }
}
