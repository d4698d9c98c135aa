/*
 * Builds the app's object graph from FemmModule and injects it into the app, its activities,
 * fragments and notification components. initialize wires one Provider per binding and wraps each
 * module factory in DoubleCheck: the first get() calls the module method, and every later get()
 * returns that same instance. Providers must be wired in dependency order, because each factory
 * keeps the provider references it receives at construction. The inject methods hand each target
 * to a MembersInjector that fills its fields from these shared providers. A component is obtained
 * only through Builder, which requires a FemmModule.
 */
package org.dordevan.femm.app;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.analytics.FirebaseAnalyticsTracker;
import org.dordevan.femm.analytics.kumulos.KumulosAnalyticsTracker;
import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.control.ConnectionController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.PDFController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.service.APIService;
import org.dordevan.femm.service.notifications.NotificationEventReceiver;
import org.dordevan.femm.service.notifications.NotificationEventReceiver_MembersInjector;
import org.dordevan.femm.service.notifications.NotificationIntentService;
import org.dordevan.femm.service.notifications.NotificationIntentService_MembersInjector;
import org.dordevan.femm.service.notifications.NotificationJobService;
import org.dordevan.femm.service.notifications.NotificationJobService_MembersInjector;
import org.dordevan.femm.view.BaseActivity;
import org.dordevan.femm.view.BaseActivity_MembersInjector;
import org.dordevan.femm.view.CustomizeFragment;
import org.dordevan.femm.view.CustomizeFragment_MembersInjector;
import org.dordevan.femm.view.HelpShareActivity;
import org.dordevan.femm.view.HelpShareActivity_MembersInjector;
import org.dordevan.femm.view.fragments.BaseFragment;
import org.dordevan.femm.view.fragments.BaseFragment_MembersInjector;

public final class DaggerFemmComponent implements FemmComponent {
  /**
   * One injector per injectable type. Each is assigned once in initialize and used by the matching
   * inject overload.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  private MembersInjector<HelpShareActivity> helpShareActivityMembersInjector;

  private MembersInjector<BaseFragment> baseFragmentMembersInjector;

  private MembersInjector<CustomizeFragment> customizeFragmentMembersInjector;

  private MembersInjector<FemmApp> femmAppMembersInjector;

  private MembersInjector<NotificationIntentService> notificationIntentServiceMembersInjector;

  private MembersInjector<NotificationJobService> notificationJobServiceMembersInjector;

  private MembersInjector<NotificationEventReceiver> notificationEventReceiverMembersInjector;

  /**
   * Binding providers, all wrapped in DoubleCheck, so each binding yields one instance per
   * component.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<LocalStorage> providesLocalStorageProvider;

  private Provider<User> providesUserProvider;

  private Provider<APIService> providesApiServiceProvider;

  private Provider<AuthController> providesAuthControllerProvider;

  private Provider<ConnectionController> providesConnectionControllerProvider;

  private Provider<CycleController> providesCycleControllerProvider;

  private Provider<FirebaseAnalyticsTracker> providesFirebaseAnalyticsProvider;

  private Provider<KumulosAnalyticsTracker> providesKumulosAnalyticsProvider;

  private Provider<AnalyticsTracker> provideAnalyticsTrackerProvider;

  private Provider<UserController> providesUserControllerProvider;

  private Provider<WalkthroughController> providesWalkthroughControllerProvider;

  private Provider<PDFController> providesPDFControllerProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that femmModule
   * is set.
   */
  private DaggerFemmComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * No binding object is created here. DoubleCheck defers each module call until the first get(),
   * so the real objects are built in order of first use.
   */
  private void initialize(final Builder builder) {

    this.providesApplicationProvider =
        DoubleCheck.provider(FemmModule_ProvidesApplicationFactory.create(builder.femmModule));

    // LocalStorage takes the Application provider, so that provider must be assigned first.
    // Passing a field that is still unassigned would hand null to the factory, and its first get()
    // would fail.
    this.providesLocalStorageProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesLocalStorageFactory.create(
                builder.femmModule, providesApplicationProvider));

    // The user is read from LocalStorage on the first request and then reused for the life of this
    // component.
    this.providesUserProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesUserFactory.create(builder.femmModule, providesLocalStorageProvider));

    this.providesApiServiceProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesApiServiceFactory.create(
                builder.femmModule, providesLocalStorageProvider));

    this.providesAuthControllerProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesAuthControllerFactory.create(
                builder.femmModule, providesApiServiceProvider, providesLocalStorageProvider));

    this.providesConnectionControllerProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesConnectionControllerFactory.create(builder.femmModule));

    // CycleController depends on six bindings, and all of them must be assigned above this point.
    this.providesCycleControllerProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesCycleControllerFactory.create(
                builder.femmModule,
                providesApplicationProvider,
                providesUserProvider,
                providesLocalStorageProvider,
                providesApiServiceProvider,
                providesAuthControllerProvider,
                providesConnectionControllerProvider));

    this.providesFirebaseAnalyticsProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesFirebaseAnalyticsFactory.create(builder.femmModule));

    this.providesKumulosAnalyticsProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesKumulosAnalyticsFactory.create(
                builder.femmModule, providesUserProvider));

    // Depends on the Firebase and Kumulos tracker providers above. All yield single instances, so
    // the wrapper always holds the same trackers.
    this.provideAnalyticsTrackerProvider =
        DoubleCheck.provider(
            FemmModule_ProvideAnalyticsTrackerFactory.create(
                builder.femmModule,
                providesFirebaseAnalyticsProvider,
                providesKumulosAnalyticsProvider));

    // The assignment inside the argument does two things: it sets providesUserControllerProvider
    // and passes it to the FemmApp injector. As a result, the app and every injector below share
    // one UserController.
    this.femmAppMembersInjector =
        FemmApp_MembersInjector.create(
            this.providesUserControllerProvider =
                DoubleCheck.provider(
                    FemmModule_ProvidesUserControllerFactory.create(
                        builder.femmModule,
                        providesApplicationProvider,
                        providesUserProvider,
                        providesLocalStorageProvider,
                        providesApiServiceProvider,
                        providesAuthControllerProvider,
                        providesCycleControllerProvider,
                        providesConnectionControllerProvider,
                        provideAnalyticsTrackerProvider)));

    // Uses the UserController provider, which only the statement above assigns, so this must stay
    // after it.
    this.providesWalkthroughControllerProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesWalkthroughControllerFactory.create(
                builder.femmModule, providesUserControllerProvider, providesAuthControllerProvider));

    this.providesPDFControllerProvider =
        DoubleCheck.provider(
            FemmModule_ProvidesPDFControllerFactory.create(
                builder.femmModule, providesLocalStorageProvider));

    // Activities draw from the same DoubleCheck providers as everything else. For example, the
    // UserController an activity receives is the one injected into FemmApp.
    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(
            providesUserControllerProvider,
            providesCycleControllerProvider,
            providesWalkthroughControllerProvider,
            providesPDFControllerProvider,
            providesAuthControllerProvider,
            providesUserProvider,
            provideAnalyticsTrackerProvider);

    this.helpShareActivityMembersInjector =
        HelpShareActivity_MembersInjector.create(
            providesUserControllerProvider,
            providesCycleControllerProvider,
            providesWalkthroughControllerProvider,
            providesPDFControllerProvider,
            providesAuthControllerProvider,
            providesUserProvider,
            provideAnalyticsTrackerProvider);

    this.baseFragmentMembersInjector =
        BaseFragment_MembersInjector.create(
            providesCycleControllerProvider,
            providesUserControllerProvider,
            providesConnectionControllerProvider,
            providesWalkthroughControllerProvider,
            providesUserProvider,
                provideAnalyticsTrackerProvider);

    // CustomizeFragment receives the same providers as BaseFragment plus the AuthController
    // provider.
    this.customizeFragmentMembersInjector =
        CustomizeFragment_MembersInjector.create(
            providesCycleControllerProvider,
            providesUserControllerProvider,
            providesConnectionControllerProvider,
            providesWalkthroughControllerProvider,
            providesUserProvider,
              provideAnalyticsTrackerProvider,
              providesAuthControllerProvider);

    // The notification components need only the CycleController, and the event receiver also gets
    // LocalStorage.
    this.notificationIntentServiceMembersInjector =
        NotificationIntentService_MembersInjector.create(providesCycleControllerProvider);

    this.notificationJobServiceMembersInjector =
        NotificationJobService_MembersInjector.create(
            providesCycleControllerProvider);

    this.notificationEventReceiverMembersInjector =
            NotificationEventReceiver_MembersInjector.create(
                    providesCycleControllerProvider,
                    providesLocalStorageProvider);

  }

  @Override
  public void inject(FemmApp app) {
    femmAppMembersInjector.injectMembers(app);
  }

  @Override
  public void inject(BaseActivity baseActivity) {
    baseActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(HelpShareActivity helpShareActivity) {
    helpShareActivityMembersInjector.injectMembers(helpShareActivity);
  }

  @Override
  public void inject(BaseFragment baseFragment) {
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(CustomizeFragment customizeFragment) {
    customizeFragmentMembersInjector.injectMembers(customizeFragment);
  }

  /**
   * No fields are set. UserController gets its dependencies through the constructor call in
   * FemmModule, so this call leaves the instance unchanged.
   */
  @Override
  public void inject(UserController userController) {
    MembersInjectors.<UserController>noOp().injectMembers(userController);
  }

  /**
   * Also a no-op; WalkthroughController receives its controllers through its constructor in
   * FemmModule.
   */
  @Override
  public void inject(WalkthroughController walkthroughController) {
    MembersInjectors.<WalkthroughController>noOp().injectMembers(walkthroughController);
  }

  @Override
  public void inject(NotificationIntentService notificationIntentService) {
    notificationIntentServiceMembersInjector.injectMembers(notificationIntentService);
  }

  @Override
  public void inject(NotificationJobService notificationJobService) {
    notificationJobServiceMembersInjector.injectMembers(notificationJobService);
  }

  @Override
  public void inject(org.dordevan.femm.service.notifications.NotificationEventReceiver notificationEventReceiverService) {
    notificationEventReceiverMembersInjector.injectMembers(notificationEventReceiverService);
  }

  /**
   * Collects the single module the graph needs. Each build call creates an independent component
   * with its own singletons, although all of them share the same module.
   */
  public static final class Builder {
    private FemmModule femmModule;

    private Builder() {}

    public FemmComponent build() {
      // Fails with IllegalStateException, naming FemmModule, when femmModule was never set, before
      // any provider is wired.
      if (femmModule == null) {
        throw new IllegalStateException(
            FemmModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerFemmComponent(this);
    }

    public Builder femmModule(FemmModule femmModule) {
      // Rejects null with a NullPointerException when the module is set, so a null module fails
      // here rather than in build.
      this.femmModule = Preconditions.checkNotNull(femmModule);
      return this;
    }
  }
}
