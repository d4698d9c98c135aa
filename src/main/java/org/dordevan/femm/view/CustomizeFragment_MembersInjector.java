/*
 * Fills a CustomizeFragment's injected fields from seven providers. The constructor and create
 * only store the providers. injectMembers rejects null, hands six of the fields to the static
 * helpers of BaseFragment_MembersInjector with this fragment as the instance, and assigns
 * authController itself last. Each provider is asked for a value once per injection.
 */
package org.dordevan.femm.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.control.ConnectionController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.view.fragments.BaseFragment_MembersInjector;

public final class CustomizeFragment_MembersInjector implements MembersInjector<CustomizeFragment> {
  /**
   * The providers are held for the injector's lifetime; whether repeated get calls share an object
   * depends on each binding's scope.
   */
  private final Provider<CycleController> cycleControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ConnectionController> connectionControllerProvider;

  private final Provider<WalkthroughController> walkthroughControllerProvider;

  private final Provider<User> userProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<AuthController> authControllerProvider;

  public CustomizeFragment_MembersInjector(
      Provider<CycleController> cycleControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConnectionController> connectionControllerProvider,
      Provider<WalkthroughController> walkthroughControllerProvider,
      Provider<User> userProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AuthController> authControllerProvider) {
    this.cycleControllerProvider = cycleControllerProvider;
    this.userControllerProvider = userControllerProvider;
    this.connectionControllerProvider = connectionControllerProvider;
    this.walkthroughControllerProvider = walkthroughControllerProvider;
    this.userProvider = userProvider;
    this.trackerProvider = trackerProvider;
    this.authControllerProvider = authControllerProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<CustomizeFragment> create(
      Provider<CycleController> cycleControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConnectionController> connectionControllerProvider,
      Provider<WalkthroughController> walkthroughControllerProvider,
      Provider<User> userProvider,
      Provider<AnalyticsTracker> trackerProvider,
      Provider<AuthController> authControllerProvider) {
    return new CustomizeFragment_MembersInjector(
        cycleControllerProvider,
        userControllerProvider,
        connectionControllerProvider,
        walkthroughControllerProvider,
        userProvider,
        trackerProvider,
        authControllerProvider);
  }

  @Override
  public void injectMembers(CustomizeFragment instance) {
    // The explicit check fails with a clear message before any helper touches the instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each base helper calls get on the provider it is given and sets one field on the fragment,
    // so those six fields are filled before the fragment's own field.
    BaseFragment_MembersInjector.injectCycleController(instance, cycleControllerProvider);
    BaseFragment_MembersInjector.injectUserController(instance, userControllerProvider);
    BaseFragment_MembersInjector.injectConnectionController(instance, connectionControllerProvider);
    BaseFragment_MembersInjector.injectWalkthroughController(instance, walkthroughControllerProvider);
    BaseFragment_MembersInjector.injectUser(instance, userProvider);
    BaseFragment_MembersInjector.injectTracker(instance, trackerProvider);
    // Assigned directly rather than through a helper, which requires the field to be reachable
    // from this package.
    instance.authController = authControllerProvider.get();
  }
}
