/*
 * Injects the same six fields into a BaseTopFragment, which extends BaseFragment and inherits
 * them, using the same provider pattern. Providers are stored by the constructor or by create, and
 * injectMembers pulls one value from each and writes it to the instance. This injector has no
 * per-field static methods. It leaves the callback field that BaseTopFragment adds untouched;
 * onAttach sets that field from the hosting context.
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
public final class BaseTopFragment_MembersInjector implements MembersInjector<BaseTopFragment> {
  // The providers match the BaseFragment injector's because every injected field is declared on
  // the superclass.
  private final Provider<CycleController> cycleControllerProvider;

  private final Provider<UserController> userControllerProvider;

  private final Provider<ConnectionController> connectionControllerProvider;

  private final Provider<WalkthroughController> walkthroughControllerProvider;

  private final Provider<User> userProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public BaseTopFragment_MembersInjector(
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

  public static MembersInjector<BaseTopFragment> create(
      Provider<CycleController> cycleControllerProvider,
      Provider<UserController> userControllerProvider,
      Provider<ConnectionController> connectionControllerProvider,
      Provider<WalkthroughController> walkthroughControllerProvider,
      Provider<User> userProvider,
      Provider<AnalyticsTracker> trackerProvider) {  
    return new BaseTopFragment_MembersInjector(cycleControllerProvider, userControllerProvider, connectionControllerProvider, walkthroughControllerProvider, userProvider, trackerProvider);
  }

  @Override
  public void injectMembers(BaseTopFragment instance) {
    // A null fragment is rejected before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets one get() call in this order; if a provider throws, the remaining fields are
    // skipped and the fragment is left partly injected.
    instance.cycleController = cycleControllerProvider.get();
    instance.userController = userControllerProvider.get();
    instance.connectionController = connectionControllerProvider.get();
    instance.walkthroughController = walkthroughControllerProvider.get();
    instance.user = userProvider.get();
    instance.tracker = trackerProvider.get();
  }
}
