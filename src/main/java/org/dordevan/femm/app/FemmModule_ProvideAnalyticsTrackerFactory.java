/*
 * Adapts FemmModule.provideAnalyticsTracker to the Provider interface that the component's wiring
 * uses. It holds the module and the providers of the method's two inputs, and each get() fetches
 * both trackers and calls the module method. The factory caches no result; the single shared
 * instance comes from the DoubleCheck wrapper that DaggerFemmComponent places around it.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.analytics.FirebaseAnalyticsTracker;
import org.dordevan.femm.analytics.kumulos.KumulosAnalyticsTracker;

/**
 * Supplies the AnalyticsTracker binding by calling FemmModule.provideAnalyticsTracker with the
 * Firebase and Kumulos trackers.
 */
public final class FemmModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final FemmModule module;

  /**
   * Inputs are held as providers rather than instances, so the trackers are first requested when
   * get() runs, not when the factory is built.
   */
  private final Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider;

  private final Provider<KumulosAnalyticsTracker> kumulosAnalyticsTrackerProvider;

  public FemmModule_ProvideAnalyticsTrackerFactory(
      FemmModule module,
      Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
      Provider<KumulosAnalyticsTracker> kumulosAnalyticsTrackerProvider) {
    this.module = module;
    this.firebaseAnalyticsTrackerProvider = firebaseAnalyticsTrackerProvider;
    this.kumulosAnalyticsTrackerProvider = kumulosAnalyticsTrackerProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // Each call runs the module method again, so the unwrapped factory would build a new
    // FemmAnalyticsTracker per call. If the module method returns null, checkNotNull throws a
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideAnalyticsTracker(
            firebaseAnalyticsTrackerProvider.get(), kumulosAnalyticsTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by DaggerFemmComponent.initialize; equivalent to calling the
   * constructor.
   */
  public static Factory<AnalyticsTracker> create(
      FemmModule module,
      Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider,
      Provider<KumulosAnalyticsTracker> kumulosAnalyticsTrackerProvider) {
    return new FemmModule_ProvideAnalyticsTrackerFactory(
        module, firebaseAnalyticsTrackerProvider, kumulosAnalyticsTrackerProvider);
  }

  /**
   * Proxies {@link FemmModule#provideAnalyticsTracker(FirebaseAnalyticsTracker,
   * KumulosAnalyticsTracker)}.
   */
  public static AnalyticsTracker proxyProvideAnalyticsTracker(
      FemmModule instance,
      FirebaseAnalyticsTracker firebaseAnalyticsTracker,
      KumulosAnalyticsTracker kumulosAnalyticsTracker) {
    // Unlike get(), this calls the module directly with instances already in hand and does no null
    // check.
    return instance.provideAnalyticsTracker(firebaseAnalyticsTracker, kumulosAnalyticsTracker);
  }
}
