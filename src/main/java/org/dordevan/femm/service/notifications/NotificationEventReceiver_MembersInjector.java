/*
 * Sets a NotificationEventReceiver's two injected fields from providers: create wraps the
 * providers, and each injectMembers call asks each provider for a value and writes it straight
 * into the given instance.
 */
package org.dordevan.femm.service.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.LocalStorage;

/**
 * Fills the package-visible cycleController and localStorage fields directly, so those fields must
 * not become private.
 */
public final class NotificationEventReceiver_MembersInjector implements MembersInjector<NotificationEventReceiver> {
  private final Provider<CycleController> cycleControllerProvider;

  private final Provider<LocalStorage> localStorageProvider;

  public NotificationEventReceiver_MembersInjector(
      Provider<CycleController> cycleControllerProvider,
      Provider<LocalStorage> localStorageProvider) {
    this.cycleControllerProvider = cycleControllerProvider;
    this.localStorageProvider = localStorageProvider;
  }

  public static MembersInjector<NotificationEventReceiver> create(
      Provider<CycleController> cycleControllerProvider,
      Provider<LocalStorage> localStorageProvider) {
    return new NotificationEventReceiver_MembersInjector(cycleControllerProvider, localStorageProvider);  }

  @Override
  public void injectMembers(NotificationEventReceiver instance) {
    // The check comes first, so a null instance fails before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so whether two receivers share one controller depends on
    // that provider's scope.
    instance.cycleController = cycleControllerProvider.get();
    instance.localStorage = localStorageProvider.get();
  }
}
