/*
 * Supplies the Application to the object graph from the held module: each get calls
 * providesApplication and fails if it returns null, and create builds a factory around one module
 * instance.
 */
package org.dordevan.femm.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the Application from the module's providesApplication, which takes no arguments.
 */
public final class FemmModule_ProvidesApplicationFactory implements Factory<Application> {
  private final FemmModule module;

  public FemmModule_ProvidesApplicationFactory(FemmModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(FemmModule module) {
    return new FemmModule_ProvidesApplicationFactory(module);
  }

  /** Proxies {@link FemmModule#providesApplication()}. */
  public static Application proxyProvidesApplication(FemmModule instance) {
    // Unlike get, this passes on whatever the module returns, null included.
    return instance.providesApplication();
  }
}
