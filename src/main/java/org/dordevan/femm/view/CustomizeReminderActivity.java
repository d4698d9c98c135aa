/*
 * Edits the reminder time and the in-app reminder toggle, with a button that fires a test
 * notification. configureCurrentSettings loads one ReminderPreferences object from userController,
 * and later edits change only that object: a time chosen in TimePickerFragment comes back through
 * onTimeChanged, and the checkbox listener sets its flags. Nothing is written back until Done
 * calls saveReminderPreferences, which also closes the screen. The mode extra only decides which
 * notification the test button fires; the titles are the same for both modes.
 */
package org.dordevan.femm.view;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.Calendar;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.model.vo.ReminderPreferences;
import org.dordevan.femm.service.notifications.FemmNotificationManager;
import org.dordevan.femm.service.notifications.NotificationIntentService;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.components.TimePickerFragment;

public class CustomizeReminderActivity extends BaseActivity implements TimePicker.OnTimeChangedListener {

    public static final int MODE_DAILY_OBSERVATIONS = 1;
    public static final int MODE_BASAL_BODY_TEMPERATURE = 2;

    public static final String EXTRA_REMINDER_MODE = "org.dordevan.femm.view.CustomizeReminderActivity.EXTRA_REMINDER_MODE";
    private TextView reminderTitle;
    private TextView reminderEditText;
    private AppCompatCheckBox enableInAppCheckBox;

    /**
     * Only the hour and minute fields matter; the calendar exists so the chosen time can be
     * formatted as a Date.
     */
    private Calendar cal;

    /**
     * Start values for the picker; configureCurrentSettings replaces them with the stored time
     * before the user can open it.
     */
    int chosenHour = 20;
    int chosenMinutes = 0;
    private int mode;
    private ReminderPreferences reminderPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_reminder);
        // A picker restored with the screen has lost its listener; its time comes back with its state.
        TimePickerFragment restoredPicker = (TimePickerFragment) getSupportFragmentManager().findFragmentByTag("timePicker");
        if (restoredPicker != null) {
            restoredPicker.setOnTimeChangeListener(this);
        }


        // Hides the up and home affordances, so Done is the intended way out.
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
            supportActionBar.setHomeButtonEnabled(false);
            supportActionBar.setDisplayShowHomeEnabled(false);
        }

        // Defaults to 0 when the extra is missing; then the test button does nothing.
        mode = getIntent().getIntExtra(EXTRA_REMINDER_MODE, 0);
        cal = DateUtils.getCalendar();

        reminderTitle = findViewById(R.id.customize_reminder_title);
        reminderEditText = findViewById(R.id.customize_reminder_edit_text);
        enableInAppCheckBox = findViewById(R.id.customize_inapp_enabled_check_box);

        reminderEditText.setOnClickListener(v -> {
            showTimePicker();
        });

        findViewById(R.id.customize_reminder_done_button).setOnClickListener(v -> {
            track(AnalyticsEvent.CUSTOMIZE_BBT_SCREEN_DONE, new Bundle());
            saveReminderPreferences();
        });
        findViewById(R.id.customize_reminder_test_button).setOnClickListener(v -> testReminder());

        // One checkbox drives two flags, so turning it off disables both in-app messages and the
        // observation reminder.
        enableInAppCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            reminderPreferences.inAppMessagesEnabled = isChecked;
            reminderPreferences.observationReminderEnabled = isChecked;
        });
        // Must run after the views are found and the listeners are set, because onTimeChanged
        // writes to reminderEditText and setChecked can fire the checkbox listener.
        configureCurrentSettings();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void configureCurrentSettings() {
        // Loaded first, because onTimeChanged and the checkbox listener both write into this
        // object.
        reminderPreferences = userController.getReminderPreferences();
        setActionBarTitle(getString(R.string.notification_enable));
        reminderTitle.setText(R.string.reminder_enter_data);
        // Reuses the picker callback with a null picker to fill the chosen fields, the calendar
        // and the label from the stored time; for example, a stored 7 and 5 sets chosenHour 7,
        // chosenMinutes 5 and shows the result of DateUtils.dateToHourAndMinutes.
        onTimeChanged(null, reminderPreferences.observationReminderHour, reminderPreferences.observationReminderMinutes);
        // If this changes the box's state, the listener also copies the value into
        // observationReminderEnabled.
        this.enableInAppCheckBox.setChecked(reminderPreferences.inAppMessagesEnabled);
    }

    /**
     * The picker opens at the last chosen time, and its "timePicker" tag is what onCreate searches
     * for after a restore.
     */
    private void showTimePicker() {
        TimePickerFragment fragment = new TimePickerFragment();
        fragment.setDefaultTime(chosenHour, chosenMinutes);
        fragment.setOnTimeChangeListener(this);
        fragment.show(getSupportFragmentManager(), "timePicker");
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        this.chosenHour = hourOfDay;
        this.chosenMinutes = minute;
        this.cal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        this.cal.set(Calendar.MINUTE, minute);

        reminderPreferences.observationReminderHour = hourOfDay;
        reminderPreferences.observationReminderMinutes = minute;

        String hoursAndMinutes = DateUtils.dateToHourAndMinutes(cal.getTime());
        reminderEditText.setText(hoursAndMinutes);
        reminderEditText.clearFocus();
    }

    /**
     * The only place the edited preferences are persisted; finishing right after means Done both
     * saves and exits.
     */
    private void saveReminderPreferences() {
        userController.setReminderPreferences(reminderPreferences);
        finish();
    }

    /**
     * Fires the notification straight away with the application context; modes other than the two
     * constants do nothing.
     */
    private void testReminder() {
        if (mode == MODE_DAILY_OBSERVATIONS) {
            FemmNotificationManager.startNotification(NotificationIntentService.NOTIFICATION_OBSERVATION_ID, getApplicationContext(), cycleController);
        } else if (mode == MODE_BASAL_BODY_TEMPERATURE) {
            FemmNotificationManager.startNotification(NotificationIntentService.NOTIFICATION_BBT_ID, getApplicationContext(), cycleController);
        }
    }
}
