/*
 * Fills HelpShareActivity's dependency fields from seven javax.inject Providers. The constructor,
 * or the static create factory, stores the providers. injectMembers calls get() on each one and
 * assigns the result to the matching field: the controllers, the User and the analytics tracker.
 * HelpShareActivity reads cycleController from onCreate on, so injectMembers must run on the
 * instance before setupSpinners does.
 */
package org.dordevan.femm.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.PDFController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;
import org.dordevan.femm.model.vo.User;

public final class HelpShareActivity_MembersInjector implements MembersInjector<HelpShareActivity> {
  private final Provider<UserController> userControllerProvider;
  private final Provider<CycleController> cycleControllerProvider;
  private final Provider<WalkthroughController> walkthroughControllerProvider;
  private final Provider<PDFController> pdfControllerProvider;
  private final Provider<AuthController> authControllerProvider;
  private final Provider<User> userProvider;
  private final Provider<AnalyticsTracker> trackerProvider;

  public HelpShareActivity_MembersInjector(Provider<UserController> userControllerProvider, Provider<CycleController> cycleControllerProvider, Provider<WalkthroughController> walkthroughControllerProvider, Provider<PDFController> pdfControllerProvider, Provider<AuthController> authControllerProvider, Provider<User> userProvider, Provider<AnalyticsTracker> trackerProvider) {  
    this.userControllerProvider = userControllerProvider;
    this.cycleControllerProvider = cycleControllerProvider;
    this.walkthroughControllerProvider = walkthroughControllerProvider;
    this.pdfControllerProvider = pdfControllerProvider;
    this.authControllerProvider = authControllerProvider;
    this.userProvider = userProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Same as calling the constructor, with identical argument order.
   */
  public static MembersInjector<HelpShareActivity> create(Provider<UserController> userControllerProvider, Provider<CycleController> cycleControllerProvider, Provider<WalkthroughController> walkthroughControllerProvider, Provider<PDFController> pdfControllerProvider, Provider<AuthController> authControllerProvider, Provider<User> userProvider, Provider<AnalyticsTracker> trackerProvider) {  
      return new HelpShareActivity_MembersInjector(userControllerProvider, cycleControllerProvider, walkthroughControllerProvider, pdfControllerProvider, authControllerProvider, userProvider, trackerProvider);
  }

  @Override
  public void injectMembers(HelpShareActivity instance) {
    // A null activity fails fast with a NullPointerException before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks each provider again, so whether instances are shared with other activities
    // depends on how each Provider is scoped.
    instance.userController = userControllerProvider.get();
    instance.cycleController = cycleControllerProvider.get();
    instance.walkthroughController = walkthroughControllerProvider.get();
    instance.pdfController = pdfControllerProvider.get();
    instance.authController = authControllerProvider.get();
    instance.user = userProvider.get();
    instance.tracker = trackerProvider.get();
  }

}
