/*
 * Fills the injectable fields of a BaseActivity from seven providers. The constructor and create
 * only store the providers. injectMembers rejects null, then calls get once on each provider and
 * assigns the result straight to the activity's public and package-private fields, which it can
 * reach because it sits in the same package. The static inject helpers each set a single field
 * from a provider and can be called on their own.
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

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * The providers are held for the injector's lifetime and asked for a value at each injection;
   * whether repeated calls return the same object depends on how each binding is scoped.
   */
  private final Provider<UserController> userControllerProvider;

  private final Provider<CycleController> cycleControllerProvider;

  private final Provider<WalkthroughController> walkthroughControllerProvider;

  private final Provider<PDFController> pdfControllerProvider;

  private final Provider<AuthController> authControllerProvider;

  private final Provider<User> userProvider;

  private final Provider<AnalyticsTracker> trackerProvider;

  public BaseActivity_MembersInjector(
      Provider<UserController> userControllerProvider,
      Provider<CycleController> cycleControllerProvider,
      Provider<WalkthroughController> walkthroughControllerProvider,
      Provider<PDFController> pdfControllerProvider,
      Provider<AuthController> authControllerProvider,
      Provider<User> userProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    this.userControllerProvider = userControllerProvider;
    this.cycleControllerProvider = cycleControllerProvider;
    this.walkthroughControllerProvider = walkthroughControllerProvider;
    this.pdfControllerProvider = pdfControllerProvider;
    this.authControllerProvider = authControllerProvider;
    this.userProvider = userProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface type.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<UserController> userControllerProvider,
      Provider<CycleController> cycleControllerProvider,
      Provider<WalkthroughController> walkthroughControllerProvider,
      Provider<PDFController> pdfControllerProvider,
      Provider<AuthController> authControllerProvider,
      Provider<User> userProvider,
      Provider<AnalyticsTracker> trackerProvider) {
    return new BaseActivity_MembersInjector(
        userControllerProvider,
        cycleControllerProvider,
        walkthroughControllerProvider,
        pdfControllerProvider,
        authControllerProvider,
        userProvider,
        trackerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // The explicit check fails with a clear message instead of a bare exception at the first field
    // assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked exactly once per injection, in field declaration order.
    instance.userController = userControllerProvider.get();
    instance.cycleController = cycleControllerProvider.get();
    instance.walkthroughController = walkthroughControllerProvider.get();
    instance.pdfController = pdfControllerProvider.get();
    instance.authController = authControllerProvider.get();
    instance.user = userProvider.get();
    instance.tracker = trackerProvider.get();
  }

  /**
   * Each helper takes the target instance and its provider and calls get once.
   */
  public static void injectCycleController(
      BaseActivity instance, Provider<CycleController> cycleControllerProvider) {
    instance.cycleController = cycleControllerProvider.get();
  }

  public static void injectWalkthroughController(
      BaseActivity instance, Provider<WalkthroughController> walkthroughControllerProvider) {
    instance.walkthroughController = walkthroughControllerProvider.get();
  }

  public static void injectPdfController(
      BaseActivity instance, Provider<PDFController> pdfControllerProvider) {
    instance.pdfController = pdfControllerProvider.get();
  }

  public static void injectAuthController(
      BaseActivity instance, Provider<AuthController> authControllerProvider) {
    instance.authController = authControllerProvider.get();
  }

  public static void injectUser(BaseActivity instance, Provider<User> userProvider) {
    instance.user = userProvider.get();
  }

  public static void injectTracker(BaseActivity instance, Provider<AnalyticsTracker> trackerProvider) {
    instance.tracker = trackerProvider.get();
  }
}
