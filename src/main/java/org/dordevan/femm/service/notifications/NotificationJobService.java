/*
 * Runs a scheduled job that reads an action string from the job's extras and hands it to
 * FemmNotificationManager to show or clear the observation or BBT notification. It reuses the
 * action names and notification ids declared by NotificationIntentService. onCreate must inject
 * cycleController before onStartJob, because the start branches pass it on.
 */
package org.dordevan.femm.service.notifications;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import javax.inject.Inject;

import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.control.CycleController;

public class NotificationJobService extends JobService {

    @Inject
    CycleController cycleController;

    /**
     * The scheduler's extras must store one of the four NotificationIntentService action strings
     * under this key.
     */
    public static final String ACTION_KEY = "action";

    @Override
    public void onCreate() {
        super.onCreate();
        ((FemmApp) getApplication()).getFemmComponent().inject(this);
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(this.getClass().getSimpleName(), "onHandleIntent, started handling a notification event");
        // A missing key yields null, and an unknown action matches no branch; in both cases
        // nothing happens and the job still ends.
        String action = jobParameters.getExtras().getString(ACTION_KEY);
        if (NotificationIntentService.ACTION_START_OBSERVATION.equals(action)) {
            FemmNotificationManager.processStartNotification(this, NotificationIntentService.NOTIFICATION_OBSERVATION_ID, cycleController);
        } else if (NotificationIntentService.ACTION_DELETE_OBSERVATION.equals(action)) {
            FemmNotificationManager.processDeleteNotification(this, NotificationIntentService.NOTIFICATION_OBSERVATION_ID);
        } else if (NotificationIntentService.ACTION_START_BBT.equals(action)) {
            FemmNotificationManager.processStartNotification(this, NotificationIntentService.NOTIFICATION_BBT_ID, cycleController);
        } else if (NotificationIntentService.ACTION_DELETE_BBT.equals(action)) {
            FemmNotificationManager.processDeleteNotification(this, NotificationIntentService.NOTIFICATION_BBT_ID);
        }
        // Returning false tells the system that all work finished inside this call, so jobFinished
        // is never needed.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false means a job stopped by the system is not rescheduled.
        return false;
    }

}
