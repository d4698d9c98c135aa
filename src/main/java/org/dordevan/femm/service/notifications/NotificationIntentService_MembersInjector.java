/*
 * Fills the package-private cycleController field of a NotificationIntentService from a
 * CycleController Provider, either through an injector built by create or through the static
 * injectCycleController helper.
 */
package org.dordevan.femm.service.notifications;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.dordevan.femm.control.CycleController;

public final class NotificationIntentService_MembersInjector implements MembersInjector<NotificationIntentService> {
  private final Provider<CycleController> cycleControllerProvider;

  public NotificationIntentService_MembersInjector(
      Provider<CycleController> cycleControllerProvider) {
    this.cycleControllerProvider = cycleControllerProvider;
  }

  public static MembersInjector<NotificationIntentService> create(
      Provider<CycleController> cycleControllerProvider) {
    return new NotificationIntentService_MembersInjector(cycleControllerProvider);  }

  @Override
  public void injectMembers(NotificationIntentService instance) {
    // A null target is rejected with a NullPointerException before any provider call, so the
    // provider is never consulted for a missing instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read on each injection rather than at construction, so each injected service
    // gets whatever the provider returns at that moment.
    instance.cycleController = cycleControllerProvider.get();
  }

  public static void injectCycleController(
      NotificationIntentService instance, Provider<CycleController> cycleControllerProvider) {
    instance.cycleController = cycleControllerProvider.get();
  }
}
