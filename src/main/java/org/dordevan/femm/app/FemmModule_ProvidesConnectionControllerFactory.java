/*
 * Supplies a ConnectionController from FemmModule.providesConnectionController, which takes no
 * dependencies, so the factory holds only the module. Each get call invokes the module method
 * again and throws NullPointerException with the shown message if it returns null. The static
 * proxy makes the same call without that check.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.dordevan.femm.control.ConnectionController;

public final class FemmModule_ProvidesConnectionControllerFactory
    implements Factory<ConnectionController> {
  private final FemmModule module;

  public FemmModule_ProvidesConnectionControllerFactory(FemmModule module) {
    this.module = module;
  }

  @Override
  public ConnectionController get() {
    return Preconditions.checkNotNull(
        module.providesConnectionController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConnectionController> create(FemmModule module) {
    return new FemmModule_ProvidesConnectionControllerFactory(module);
  }

  /** Proxies {@link FemmModule#providesConnectionController()}. */
  public static ConnectionController proxyProvidesConnectionController(FemmModule instance) {
    return instance.providesConnectionController();
  }
}
