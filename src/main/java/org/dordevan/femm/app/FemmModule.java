/*
 * Supplies the app's shared objects from the Application it is constructed with: storage, the API
 * client, controllers and analytics. Every @Provides method here is @Singleton, so within one
 * component each runs at most once and its result is reused. Parameters are filled from other
 * methods in this module, which sets the creation chain: LocalStorage first, then User and
 * APIService, then the controllers. For analytics, FirebaseAnalyticsTracker and
 * KumulosAnalyticsTracker are combined behind one AnalyticsTracker.
 */
package org.dordevan.femm.app;

import android.app.Application;

import dagger.Provides;

import javax.inject.Singleton;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.analytics.FemmAnalyticsTracker;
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

@dagger.Module
public class FemmModule {

    /**
     * The Application passed at construction. Several methods use it directly instead of taking
     * the Application binding as a parameter.
     */
    private final Application mApp;

    public FemmModule(Application app) {
        mApp = app;
    }

    @Provides
    @Singleton
    Application providesApplication() { return mApp; }

    @Provides
    @Singleton
    User providesUser(LocalStorage localStorage) {
        // The stored user is loaded, and updateUserSettings runs with the Application before the
        // user is returned. Because this method is a singleton, that happens once per component.
        User user = localStorage.getUser();
        user.updateUserSettings(mApp);
        return user;
    }

    @Provides
    @Singleton
    LocalStorage providesLocalStorage(Application mApp) {
        return new LocalStorage(mApp);
    }

    @Provides
    @Singleton
    PDFController providesPDFController(LocalStorage localStorage) { return new PDFController(mApp); }

    @Provides
    @Singleton
    WalkthroughController providesWalkthroughController(UserController userController, AuthController authController) { return new WalkthroughController(userController, authController); }

    @Provides
    @Singleton
    ConnectionController providesConnectionController() { return new ConnectionController(mApp); }

    @Provides
    @Singleton
    AuthController providesAuthController(APIService apiService, LocalStorage localStorage) { return new AuthController(mApp, apiService, localStorage); }

    @Provides
    @Singleton
    CycleController providesCycleController(Application app, User user, LocalStorage localStorage, APIService apiService, AuthController authController, ConnectionController connectionController) {
        return new CycleController(app.getApplicationContext(), user, localStorage, apiService, authController, connectionController);
    }

    @Provides
    @Singleton
    UserController providesUserController(Application app, User user, LocalStorage localStorage, APIService apiService, AuthController authController, CycleController cycleController, ConnectionController connectionController, AnalyticsTracker analyticsTracker) {
        return new UserController(app.getApplicationContext(), user, localStorage, apiService, authController, cycleController, connectionController, analyticsTracker);
    }

    @Provides
    @Singleton
    APIService providesApiService(LocalStorage localStorage) {
        return new APIService(localStorage);
    }

    @Provides
    @Singleton
    FirebaseAnalyticsTracker providesFirebaseAnalytics() {
        return new FirebaseAnalyticsTracker(mApp);
    }

    @Provides
    @Singleton
    KumulosAnalyticsTracker providesKumulosAnalytics(User user) {
        // Both keys are read from string resources when the tracker is created.
        return new KumulosAnalyticsTracker(mApp, mApp.getString(R.string.kumulos_api_key), mApp.getString(R.string.kumulos_secret_key));
    }

    @Provides
    @Singleton
    AnalyticsTracker provideAnalyticsTracker(FirebaseAnalyticsTracker firebaseAnalyticsTracker, KumulosAnalyticsTracker kumulosAnalyticsTracker) {
        // The argument order sets dispatch order: Firebase first, then Kumulos, for every track,
        // associateUser and clearUserAssociation call.
        return new FemmAnalyticsTracker( firebaseAnalyticsTracker, kumulosAnalyticsTracker);
    }

}
