/*
 * Sets reminder times through the reminder screen or stored ReminderPreferences, then checks the
 * daily alarms on the AlarmManager shadow. It follows each reminder through to its notification
 * and the screen that notification opens. fire joins the stages: it fires an alarm, takes the job
 * the receiver scheduled under the notification id, and runs NotificationJobService.onStartJob
 * with that job's extras. fire then returns what was posted under the same id. alarmFor picks an
 * armed alarm by the action its PendingIntent carries. The fields give every test and helper of
 * one instance the application and its alarm and notification services.
 */
package org.dordevan.femm.customize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.ReminderPreferences;
import org.dordevan.femm.service.notifications.NotificationEventReceiver;
import org.dordevan.femm.service.notifications.NotificationIntentService;
import org.dordevan.femm.service.notifications.NotificationJobService;
import org.dordevan.femm.view.CustomizeReminderActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.dataentry.FluidsFragment;
import org.dordevan.femm.view.dataentry.TemperatureFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/**
 * Reminders set in CustomizeReminderActivity are armed as daily alarms; each alarm runs the
 * receiver, the job and FemmNotificationManager, whose notification opens data entry on its page
 * and whose dismissal runs the delete action; the boot receiver arms them again.
 */
@RunWith(FemmTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void doneArmsTheReminderWhoseNotificationOpensDataEntryAndIsDismissed() throws Exception {
        HomeActivity home = Customizing.home();
        Activity reminder = Customizing.fromCustomize(home, R.id.customize_notifications);
        reminder.findViewById(R.id.customize_reminder_edit_text).performClick();
        FemmTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The dialog time is set directly and confirmed, and the field then shows it zero-padded
        // as 07:30.
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(FemmTestSupport.visibleTexts(reminder).contains("07:30"));
        // A single click switches the in-app reminder on from a new account's settings, as the
        // last test confirms with one alarm after one click.
        reminder.findViewById(R.id.customize_inapp_enabled_check_box).performClick();
        reminder.findViewById(R.id.customize_reminder_done_button).performClick();
        assertTrue(reminder.isFinishing());

        List<ScheduledAlarm> armed = shadowOf(alarms).getScheduledAlarms();
        // Only the in-app reminder was enabled, so exactly one alarm is armed.
        assertEquals(1, armed.size());
        // Calendar.getInstance uses the default time zone, so the trigger's hour and minute are
        // read as local time.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(armed.get(0).getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, armed.get(0).getIntervalMs());

        // The notification id doubles as the job id that fire looks up.
        Notification shown = fire(armed.get(0), NotificationIntentService.NOTIFICATION_OBSERVATION_ID);
        assertEquals(NotificationIntentService.FEMM_NOTIFICATION_CHANNEL, shown.getChannelId());
        shown.contentIntent.send();
        HomeActivity opened = (HomeActivity) FemmTestSupport.nextStarted();
        FemmTestSupport.waitFor(() -> Customizing.dataEntryPage(opened, 0) != null);
        assertTrue(Customizing.dataEntryPage(opened, 0) instanceof FluidsFragment);
        // The observation reminder opens data entry on page 0, the fluids page.
        assertEquals(0, Customizing.dataEntryPager(opened).getCurrentItem());

        shown.deleteIntent.send();
        Intent delete = shadowOf(app).getNextStartedService();
        assertEquals(NotificationIntentService.ACTION_DELETE_OBSERVATION, delete.getAction());
        // The delete action only starts the service, so the test builds the service itself and
        // runs handleIntent to carry it out.
        Robolectric.buildIntentService(NotificationIntentService.class, delete).create().handleIntent();
        assertNull(shadowOf(notifications).getNotification(NotificationIntentService.NOTIFICATION_OBSERVATION_ID));

        // A picker left open while the screen is recreated still sets the time it shows.
        ActivityController<CustomizeReminderActivity> before =
                Robolectric.buildActivity(CustomizeReminderActivity.class, reminder.getIntent()).setup();
        before.get().findViewById(R.id.customize_reminder_edit_text).performClick();
        FemmTestSupport.waitFor(() -> true);
        Bundle state = new Bundle();
        // The saved Bundle carries the open picker's state into the recreated activity.
        before.saveInstanceState(state).pause().stop().destroy();
        Activity rotated = Robolectric.buildActivity(CustomizeReminderActivity.class, reminder.getIntent()).setup(state).get();
        FemmTestSupport.waitFor(() -> true);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // "hour" is the key TimePickerDialog saves its hour under; 7 shows the restored picker
        // still holds 07:30.
        assertEquals(7, picker.onSaveInstanceState().getInt("hour"));
        picker.updateTime(9, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The recreated screen, not the destroyed one, receives the picked time.
        assertTrue(FemmTestSupport.visibleTexts(rotated).contains("09:45"));
    }

    @Test
    public void bootArmsTheSavedRemindersAndTheBbtOneOpensTheTemperaturePage() throws Exception {
        Customizing.home();
        // Read with the third test's argument order, this enables the observation reminder at
        // 21:00 and the BBT reminder at 6:15.
        new LocalStorage(app).setReminderPreferences(new ReminderPreferences(true, 21, 0, true, 6, 15, true));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // The boot broadcast arms two alarms, one per enabled reminder.
        FemmTestSupport.waitFor(() -> shadowOf(alarms).getScheduledAlarms().size() == 2);

        ScheduledAlarm bbt = alarmFor(NotificationIntentService.ACTION_START_BBT);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(bbt.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));

        fire(bbt, NotificationIntentService.NOTIFICATION_BBT_ID).contentIntent.send();
        HomeActivity opened = (HomeActivity) FemmTestSupport.nextStarted();
        // Waits until the pager exists and has moved to page 4, the temperature page.
        FemmTestSupport.waitFor(() -> Customizing.dataEntryPager(opened) != null
                && Customizing.dataEntryPager(opened).getCurrentItem() == 4);
        assertTrue(Customizing.dataEntryPage(opened, 4) instanceof TemperatureFragment);
    }

    @Test
    public void nextTimeIsTodayWhileAheadElseTomorrow() {
        long now = System.currentTimeMillis();
        Calendar ahead = Calendar.getInstance();
        // Two minutes ahead and two behind keep both times clear of the current minute.
        ahead.setTimeInMillis(now + 120_000);
        Calendar past = Calendar.getInstance();
        past.setTimeInMillis(now - 120_000);
        NotificationEventReceiver.updateNotificationPreferences(app, new ReminderPreferences(
                true, ahead.get(Calendar.HOUR_OF_DAY), ahead.get(Calendar.MINUTE),
                true, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE), false));
        // Seconds are dropped, so each lies up to a minute before the exact offset.
        long toObservation = alarmFor(NotificationIntentService.ACTION_START_OBSERVATION).getTriggerAtMs() - now;
        // Worked example: at 10:00:30, ahead is 10:02:30 and arms for 10:02:00, 90 s away, inside
        // (60 s, 120 s]. Past is 09:58:30, already gone, so it arms for 09:58 tomorrow, one day
        // less 150 s, inside (day - 180 s, day - 120 s].
        long toBbt = alarmFor(NotificationIntentService.ACTION_START_BBT).getTriggerAtMs() - now;
        assertTrue(toObservation + "", toObservation > 60_000 && toObservation <= 120_000);
        assertTrue(toBbt + "", toBbt > AlarmManager.INTERVAL_DAY - 180_000 && toBbt <= AlarmManager.INTERVAL_DAY - 120_000);
    }

    @Test
    public void disablingDisarmsTheReminderWhileTestReminderStillPosts() throws Exception {
        HomeActivity home = Customizing.home();
        Activity reminder = Customizing.fromCustomize(home, R.id.customize_notifications);
        reminder.findViewById(R.id.customize_inapp_enabled_check_box).performClick();
        reminder.findViewById(R.id.customize_reminder_done_button).performClick();
        // One alarm after the first visit; the same click on the next visit switches the reminder
        // off again.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());

        reminder = Customizing.fromCustomize(home, R.id.customize_notifications);
        reminder.findViewById(R.id.customize_inapp_enabled_check_box).performClick();
        reminder.findViewById(R.id.customize_reminder_done_button).performClick();
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        FemmTestSupport.waitFor(() -> true);
        // A boot broadcast arms no alarm once the reminder has been disabled.
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        reminder.findViewById(R.id.customize_reminder_test_button).performClick();
        // The test button posts one notification even with no reminder armed.
        assertEquals(1, shadowOf(notifications).size());
    }

    private ScheduledAlarm alarmFor(String action) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Alarms are matched by the action of the intent saved in their PendingIntent, so
            // their order on the shadow does not matter.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        // A missing alarm fails the test with the action named.
        throw new AssertionError("no alarm for " + action);
    }

    /** Fires the alarm, runs the job its receiver schedules, and returns the notification posted. */
    private Notification fire(ScheduledAlarm alarm, int id) {
        shadowOf(alarms).fireAlarm(alarm);
        FemmTestSupport.waitFor(() -> true);
        // The receiver schedules a job under the same id as the notification; its extras are
        // handed to the service below.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(id);
        NotificationJobService service = Robolectric.setupService(NotificationJobService.class);
        // Only the id and the job's extras are filled in; the other constructor arguments are
        // null, false or 0.
        service.onStartJob(new JobParameters(null, null, id, job.getExtras(), null, null, 0, true, false, false, null, null, null));
        // Returns null if nothing was posted under the id.
        return shadowOf(notifications).getNotification(id);
    }
}
