/*
 * Fills the six dependency fields of a BaseFragment from javax.inject Providers, through Dagger's
 * MembersInjector interface. The providers are captured once, by the constructor or the static
 * create factory. Each injectMembers call then asks every provider for a value with get() and
 * writes it straight into the fragment, so the provider alone decides whether a fragment gets a
 * shared or a fresh object. The static inject methods set a single field from a given provider.
 * BaseDayFragment.onCreate dereferences cycleController, so injection has to run before a day
 * fragment's onCreate.
 */
package org.dordevan.femm.view.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.control.ConnectionController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;
import org.dordevan.femm.model.vo.User;

@SuppressWarnings({"unchecked","rawtypes"})
public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  // The injector holds providers rather than values, so each injection pulls whatever the provider
  // returns at that moment; the final fields fix the sources once the injector is built.
  private final Provider<CycleController> cycleControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ConnectionController> connectionControllerProvider;

  private final Provider<WalkthroughController> walkthroughControllerProvider;

  private final Provider<User> userProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public BaseFragment_MembersInjector(
      Provider<CycleController> cycleControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConnectionController> connectionControllerProvider,
      Provider<WalkthroughController> walkthroughControllerProvider,
      Provider<User> userProvider,
      Provider<AnalyticsTracker> trackerProvider) {  
    this.cycleControllerProvider = cycleControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.connectionControllerProvider = connectionControllerProvider;
    this.walkthroughControllerProvider = walkthroughControllerProvider;
    this.userProvider = userProvider;
    this.trackerProvider = trackerProvider;
  }

  // Returns the injector typed as the MembersInjector interface, passing the six providers through
  // in the constructor's order.
  public static MembersInjector<BaseFragment> create(
      Provider<CycleController> cycleControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConnectionController> connectionControllerProvider,
      Provider<WalkthroughController> walkthroughControllerProvider,
      Provider<User> userProvider,
      Provider<AnalyticsTracker> trackerProvider) {  
    return new BaseFragment_MembersInjector(cycleControllerProvider, userControllerProvider, connectionControllerProvider, walkthroughControllerProvider, userProvider, trackerProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance is refused with an explicit message before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection, in this order; if one throws, the fields above
    // it are already set and the ones below stay as they were.
    instance.cycleController = cycleControllerProvider.get();
    instance.userController = userControllerProvider.get();
    instance.connectionController = connectionControllerProvider.get();
    instance.walkthroughController = walkthroughControllerProvider.get();
    instance.user = userProvider.get();
    instance.tracker = trackerProvider.get();
  }

  // Sets only cycleController with a single get() call; there is no null check here, so a null
  // instance fails on the field write itself.
  public static void injectCycleController(
      BaseFragment instance, Provider<CycleController> cycleControllerProvider) {
    instance.cycleController = cycleControllerProvider.get();
  }

  public static void injectUserController(
      BaseFragment instance, Provider<UserController> userControllerProvider) {
    instance.userController = userControllerProvider.get();
  }

  public static void injectConnectionController(
      BaseFragment instance, Provider<ConnectionController> connectionControllerProvider) {
    instance.connectionController = connectionControllerProvider.get();
  }

  public static void injectWalkthroughController(
      BaseFragment instance, Provider<WalkthroughController> walkthroughControllerProvider) {
    instance.walkthroughController = walkthroughControllerProvider.get();
  }

  public static void injectUser(
      BaseFragment instance, Provider<User> userProvider) {
    instance.user = userProvider.get();
  }

  public static void injectTracker(
      BaseFragment instance, Provider<AnalyticsTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
