package org.dordevan.femm.app;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;

import javax.inject.Inject;

import org.dordevan.femm.R;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.service.notifications.NotificationIntentService;

/**
 * The application. It builds the object graph once, keeps the activity currently shown for push
 * and in-app actions, and creates the reminder notification channel.
 */
public class FemmApp extends Application {
    private static FemmApp app;

    private FemmComponent femmComponent;

    private Activity currentlyShownActivity;

    @Inject
    UserController userController;

    public static FemmApp getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first: building the graph already reads resources through getApp().
        app = this;
        getFemmComponent().inject(this);

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                currentlyShownActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Another activity may already have resumed; only the one leaving is cleared.
                if (currentlyShownActivity == activity) {
                    currentlyShownActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) {}

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NotificationIntentService.FEMM_NOTIFICATION_CHANNEL,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    public FemmComponent getFemmComponent() {
        if (femmComponent == null) {
            femmComponent = DaggerFemmComponent.builder().femmModule(new FemmModule(this)).build();
        }
        return femmComponent;
    }

    /**
     * The resumed activity, or null while none is shown.
     */
    public Activity getCurrentlyShownActivity() {
        return currentlyShownActivity;
    }

    public boolean isUserLoggedIn() {
        return userController.isUserLoggedIn();
    }
}
