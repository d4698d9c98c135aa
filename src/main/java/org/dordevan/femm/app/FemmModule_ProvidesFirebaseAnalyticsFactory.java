/*
 * Supplies the FirebaseAnalyticsTracker by calling FemmModule.providesFirebaseAnalytics, which
 * needs no dependencies, so only the module is stored. get repeats that call on every request and
 * throws NullPointerException if it returns null. The static proxy calls the module without the
 * check.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.dordevan.femm.analytics.FirebaseAnalyticsTracker;

public final class FemmModule_ProvidesFirebaseAnalyticsFactory
    implements Factory<FirebaseAnalyticsTracker> {
  private final FemmModule module;

  public FemmModule_ProvidesFirebaseAnalyticsFactory(FemmModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalyticsTracker get() {
    return Preconditions.checkNotNull(
        module.providesFirebaseAnalytics(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalyticsTracker> create(FemmModule module) {
    return new FemmModule_ProvidesFirebaseAnalyticsFactory(module);
  }

  /** Proxies {@link FemmModule#providesFirebaseAnalytics()}. */
  public static FirebaseAnalyticsTracker proxyProvidesFirebaseAnalytics(FemmModule instance) {
    return instance.providesFirebaseAnalytics();
  }
}
