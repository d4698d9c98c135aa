package org.dordevan.femm.service.notifications;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PersistableBundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import java.util.Calendar;

import javax.inject.Inject;

import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.ReminderPreferences;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.IntentUtils;

/**
 * Receives the daily reminder alarms and hands each on to be shown: below Android O by starting
 * NotificationIntentService wakefully, from O on (where a background start is refused) as a
 * NotificationJobService job with the action in its extras.
 */
public class NotificationEventReceiver extends WakefulBroadcastReceiver {

    @Inject
    CycleController cycleController;

    @Inject
    LocalStorage localStorage;

    /**
     * Cancels both daily alarms, then arms each enabled reminder at its hour and minute, repeating
     * every day from the next occurrence (today if that time is still ahead, else tomorrow).
     */
    public static void updateNotificationPreferences(Context context, ReminderPreferences reminderPreferences) {
        setDailyAlarm(context, NotificationIntentService.NOTIFICATION_OBSERVATION_ID, NotificationIntentService.ACTION_START_OBSERVATION,
                reminderPreferences.observationReminderEnabled, reminderPreferences.observationReminderHour, reminderPreferences.observationReminderMinutes);
        setDailyAlarm(context, NotificationIntentService.NOTIFICATION_BBT_ID, NotificationIntentService.ACTION_START_BBT,
                reminderPreferences.bbtReminderEnabled, reminderPreferences.bbtReminderHour, reminderPreferences.bbtReminderMinutes);
    }

    private static void setDailyAlarm(Context context, int notificationId, String action, boolean enabled, int hour, int minutes) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationEventReceiver.class).setAction(action);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, notificationId, intent, IntentUtils.pendingIntentFlags());
        alarmManager.cancel(alarmIntent);
        if (!enabled) {
            return;
        }
        Calendar next = DateUtils.getLocalCalendar();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minutes);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        if (next.getTimeInMillis() <= System.currentTimeMillis()) {
            next.add(Calendar.DATE, 1);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ((FemmApp) context.getApplicationContext()).getFemmComponent().inject(this);
        String action = intent.getAction();
        int notificationId;
        if (NotificationIntentService.ACTION_START_OBSERVATION.equals(action)) {
            notificationId = NotificationIntentService.NOTIFICATION_OBSERVATION_ID;
        } else if (NotificationIntentService.ACTION_START_BBT.equals(action)) {
            notificationId = NotificationIntentService.NOTIFICATION_BBT_ID;
        } else {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PersistableBundle extras = new PersistableBundle();
            extras.putString(NotificationJobService.ACTION_KEY, action);
            // The job id is the notification id, so a second alarm of the same kind replaces a
            // job still waiting.
            JobInfo job = new JobInfo.Builder(notificationId, new ComponentName(context, NotificationJobService.class))
                    .setExtras(extras)
                    .setOverrideDeadline(0)
                    .build();
            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
        } else {
            startWakefulService(context, NotificationIntentService.createIntentStartNotificationService(context, action));
        }
    }
}
