/*
 * Supplies LocalStorage by fetching the Application from its provider and passing it to
 * FemmModule.providesLocalStorage. The application provider is read only when get runs, once per
 * call, and a null result from the module becomes a NullPointerException. create and the
 * constructor merely store the module and provider.
 */
package org.dordevan.femm.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.model.LocalStorage;

public final class FemmModule_ProvidesLocalStorageFactory implements Factory<LocalStorage> {
  private final FemmModule module;

  private final Provider<Application> applicationProvider;

  public FemmModule_ProvidesLocalStorageFactory(
      FemmModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalStorage get() {
    return Preconditions.checkNotNull(
        module.providesLocalStorage(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocalStorage> create(
      FemmModule module, Provider<Application> applicationProvider) {
    return new FemmModule_ProvidesLocalStorageFactory(module, applicationProvider);
  }

  /** Proxies {@link FemmModule#providesLocalStorage(Application)}. */
  public static LocalStorage proxyProvidesLocalStorage(FemmModule instance, Application context) {
    // The Application is passed as the context argument, and the result gets no null check.
    return instance.providesLocalStorage(context);
  }
}
