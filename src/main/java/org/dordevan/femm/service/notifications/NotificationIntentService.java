package org.dordevan.femm.service.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.legacy.content.WakefulBroadcastReceiver;

import javax.inject.Inject;

import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.control.CycleController;

/**
 * Handles the four start and delete actions on a background worker thread; any other action,
 * including none, is ignored.
 */
public class NotificationIntentService extends IntentService {

    @Inject
    CycleController cycleController;

    public static final String ACTION_START_OBSERVATION = "ACTION_START_OBSERVATION";
    public static final String ACTION_START_BBT = "ACTION_START_BBT";

    public static final String ACTION_DELETE_OBSERVATION = "ACTION_DELETE_OBSERVATION";
    public static final String ACTION_DELETE_BBT = "ACTION_DELETE_BBT";
    /**
     * Observation and BBT use separate notification ids, so one can be shown or removed without
     * touching the other.
     */
    public static final int NOTIFICATION_OBSERVATION_ID = 1;
    public static final int NOTIFICATION_BBT_ID = 2;
    public static final String FEMM_NOTIFICATION_CHANNEL = "FEMM_NOTIFICATION_CHANNEL";

    public NotificationIntentService() {
        super("NotificationIntentService");
    }


    @Override
    public void onCreate() {
        // Injection must follow super.onCreate() and happen before any intent is handled, since
        // the start actions pass cycleController on.
        super.onCreate();
        ((FemmApp) getApplication()).getFemmComponent().inject(this);
    }

    /**
     * Creates an {@link Intent} that starts this service so that it shows the notification
     * for the given action.
     *
     * @param context - the application context
     * @param action  - the action id
     * @return an Intent object with the action
     */
    public static Intent createIntentStartNotificationService(Context context, String action) {
        Intent i = new Intent(context, NotificationIntentService.class);
        i.setAction(action);
        return i;
    }

    /**
     * Creates an {@link Intent} that starts this service so that it handles the deletion of the
     * notification for the given action.
     *
     * @param context application context
     * @param action  id
     * @return Intent with the action
     */
    public static Intent createIntentDeleteNotification(Context context, String action) {
        // Builds the same intent as the start builder; only the action string tells start from
        // delete.
        Intent intent = new Intent(context, NotificationIntentService.class);
        intent.setAction(action);
        return intent;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(this.getClass().getSimpleName(), "onHandleIntent, started handling a notification event");
        try {
            String action = intent.getAction();
            if (ACTION_START_OBSERVATION.equals(action)) {
                FemmNotificationManager.processStartNotification(this, NOTIFICATION_OBSERVATION_ID, cycleController);
            } else if (ACTION_DELETE_OBSERVATION.equals(action)) {
                FemmNotificationManager.processDeleteNotification(this, NOTIFICATION_OBSERVATION_ID);
            } else if (ACTION_START_BBT.equals(action)) {
                FemmNotificationManager.processStartNotification(this, NOTIFICATION_BBT_ID, cycleController);
            } else if (ACTION_DELETE_BBT.equals(action)) {
                FemmNotificationManager.processDeleteNotification(this, NOTIFICATION_BBT_ID);
            }
        } finally {
            // Runs even if handling throws, so a wake lock held for a wakeful start is released on
            // every path.
            WakefulBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

}
