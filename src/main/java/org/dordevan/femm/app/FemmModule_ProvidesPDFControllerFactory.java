/*
 * Supplies a PDFController by fetching LocalStorage from its provider and handing it to
 * FemmModule.providesPDFController. Each get call reads the provider and invokes the module again,
 * throwing NullPointerException if the module returns null. The static proxy instead takes a
 * LocalStorage directly and returns the module's result without that check.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.control.PDFController;
import org.dordevan.femm.model.LocalStorage;

public final class FemmModule_ProvidesPDFControllerFactory
    implements Factory<PDFController> {
  private final FemmModule module;

  private final Provider<LocalStorage> localStorageProvider;

  public FemmModule_ProvidesPDFControllerFactory(
      FemmModule module, Provider<LocalStorage> localStorageProvider) {
    this.module = module;
    this.localStorageProvider = localStorageProvider;
  }

  @Override
  public PDFController get() {
    return Preconditions.checkNotNull(
        module.providesPDFController(localStorageProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores its arguments only; LocalStorage is not resolved until get.
   */
  public static Factory<PDFController> create(
      FemmModule module, Provider<LocalStorage> localStorageProvider) {
    return new FemmModule_ProvidesPDFControllerFactory(module, localStorageProvider);
  }

  /** Proxies {@link FemmModule#providesPDFController(LocalStorage)}. */
  public static PDFController proxyProvidesPDFController(
      FemmModule instance, LocalStorage localStorage) {
    return instance.providesPDFController(localStorage);
  }
}
