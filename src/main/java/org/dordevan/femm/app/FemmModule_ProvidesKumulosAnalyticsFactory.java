/*
 * Supplies KumulosAnalyticsTracker instances to Dagger by calling
 * FemmModule.providesKumulosAnalytics with a User taken from the injected provider.
 */
package org.dordevan.femm.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.analytics.kumulos.KumulosAnalyticsTracker;
import org.dordevan.femm.model.vo.User;

public final class FemmModule_ProvidesKumulosAnalyticsFactory
    implements Factory<KumulosAnalyticsTracker> {
  private final FemmModule module;

  private final Provider<User> userProvider;

  public FemmModule_ProvidesKumulosAnalyticsFactory(
      FemmModule module, Provider<User> userProvider) {
    this.module = module;
    this.userProvider = userProvider;
  }

  @Override
  public KumulosAnalyticsTracker get() {
    // The User is fetched from its provider on every get call. A null result from the module fails
    // here with a NullPointerException carrying the message below.
    return Preconditions.checkNotNull(
        module.providesKumulosAnalytics(userProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KumulosAnalyticsTracker> create(
      FemmModule module, Provider<User> userProvider) {
    return new FemmModule_ProvidesKumulosAnalyticsFactory(module, userProvider);
  }

  /** Proxies {@link FemmModule#providesKumulosAnalytics(User)}. */
  public static KumulosAnalyticsTracker proxyProvidesKumulosAnalytics(
      FemmModule instance, User user) {
    // Unlike get, this returns the module's result without the null check.
    return instance.providesKumulosAnalytics(user);
  }
}
