package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.analytics.FirebaseAnalyticsTracker;

/**
 * Supplies the AnalyticsTracker binding by calling FemmModule.provideAnalyticsTracker with the
 * Firebase tracker.
 */
public final class FemmModule_ProvideAnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final FemmModule module;

  private final Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider;

  public FemmModule_ProvideAnalyticsTrackerFactory(
      FemmModule module, Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider) {
    this.module = module;
    this.firebaseAnalyticsTrackerProvider = firebaseAnalyticsTrackerProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // A null return from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideAnalyticsTracker(firebaseAnalyticsTrackerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(
      FemmModule module, Provider<FirebaseAnalyticsTracker> firebaseAnalyticsTrackerProvider) {
    return new FemmModule_ProvideAnalyticsTrackerFactory(module, firebaseAnalyticsTrackerProvider);
  }

  /** Proxies {@link FemmModule#provideAnalyticsTracker(FirebaseAnalyticsTracker)}. */
  public static AnalyticsTracker proxyProvideAnalyticsTracker(
      FemmModule instance, FirebaseAnalyticsTracker firebaseAnalyticsTracker) {
    // Skips the null check that get applies.
    return instance.provideAnalyticsTracker(firebaseAnalyticsTracker);
  }
}
