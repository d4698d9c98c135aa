/*
 * Collects the user's cycle details, either during onboarding or when they are edited later: when
 * the last period started, the period and cycle lengths, whether cycles are irregular, and
 * hormonal birth control. Widget listeners write each choice into fields, and the done button
 * copies those fields into user.about. With the UPDATE_USER extra set, the screen is prefilled
 * from user.about, and the change is sent with updateOnboarding before the screen closes at once.
 * Otherwise userController.doOnboarding is called with this activity as its CallbackHandler, and
 * either callback closes the screen with RESULT_OK.
 */
package org.dordevan.femm.view;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.service.CallbackHandler;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.components.DatePickerFragment;

public class AboutYouActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, CallbackHandler {

    private View progress;
    private Button doneButton;

    private int periodLength;
    private int cycleLength;
    /**
     * Either a date string from DateUtils.getDateString, or the marker "none" for an unknown date,
     * or "999" for more than a year ago.
     */
    private String periodStarted;
    private boolean updateExistingUser;
    /**
     * These defaults match unchecked boxes; cyclesRegular is kept as the inverse of the irregular
     * checkbox.
     */
    private boolean cyclesRegular = true;
    private boolean hormonalBirthControl = false;

    private Spinner periodLengthSpinner;
    private Spinner cycleLengthSpinner;
    private TextView lastPeriodEditText;
    private TextView lastPeriodLabelText;
    private CheckBox cycleIrregularCheck;
    private CheckBox hormonalBirthControlCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_you);
        // A picker restored with the screen has lost its listener; its date comes back with its state.
        DatePickerFragment restoredPicker = (DatePickerFragment) getSupportFragmentManager().findFragmentByTag("datePicker");
        if (restoredPicker != null) {
            restoredPicker.setOnDateSetListener(this);
        }

        updateExistingUser = getIntent().getBooleanExtra(UPDATE_USER, false);

        progress = findViewById(R.id.progress);
        doneButton = findViewById(R.id.about_you_done_button);
        periodLengthSpinner = findViewById(R.id.period_length_spinner);
        cycleLengthSpinner = findViewById(R.id.cycle_length_spinner);
        lastPeriodEditText = findViewById(R.id.last_period_edit_text);
        lastPeriodLabelText = findViewById(R.id.last_period_label_text);

        cycleIrregularCheck = findViewById(R.id.cycles_irregular_checkbox);
        cycleIrregularCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                cyclesRegular = !isChecked;
            }
        });
        hormonalBirthControlCheck = findViewById(R.id.birth_control_checkbox);
        hormonalBirthControlCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hormonalBirthControl = isChecked;
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doneButtonClick();
            }
        });

        lastPeriodEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // The spinners get their default selections here, before the prefill below, so stored
        // values replace the defaults.
        initSpinners();

        if (!updateExistingUser) {
            setPeriodStartFromDate(getDefaultDate());
        } else {
            if (user.about.periodStarted == null || "none".equals(user.about.periodStarted)) {
                setPeriodStartIdontKnow();
            } else if (user.about.periodStarted.equals(Integer.toString(999))) {
                setPeriodStartGreaterThanYear();
            } else {
                try {
                    Calendar calendar = DateUtils.getCalendar();
                    calendar.setTime(DateUtils.getDateFromDateString(user.about.periodStarted));
                    setPeriodStartFromDate(calendar.getTime());
                } catch (ParseException e) {
                    setPeriodStartFromDate(getDefaultDate());
                }
            }
            if (user.about.periodLength != null) {
                // Stored lengths map back to spinner indexes. Any value above 10, such as the 99
                // written for "greater than 10 days", selects index 11, the last entry, while a
                // stored 5 selects index 5, "5 days".
                int selection = user.about.periodLength > 10 ? 11 : user.about.periodLength;
                periodLengthSpinner.setSelection(selection);
            }
            if (user.about.cycleLength != null) {
                // Cycle lengths use the same mapping with a limit of 45: above 45 selects index
                // 46, and 28 selects "28 days".
                int selection = user.about.cycleLength > 45 ? 46 : user.about.cycleLength;
                cycleLengthSpinner.setSelection(selection);
            }
            if (user.about.cyclesRegular != null) {
                cycleIrregularCheck.setChecked(!user.about.cyclesRegular);
            }
            if (user.about.hormonalBirthControl != null) {
                hormonalBirthControlCheck.setChecked(user.about.hormonalBirthControl);
            }
        }
    }

    /**
     * Keeps the date string in periodStarted for storage and shows the full formatted date in the
     * field.
     */
    private void setPeriodStartFromDate(Date date) {
        periodStarted = DateUtils.getDateString(date);
        String formatted = DateUtils.getFullDateFormat(date);
        lastPeriodLabelText.setVisibility(View.VISIBLE);
        lastPeriodEditText.setText(formatted);
    }

    private void setPeriodStartIdontKnow() {
        lastPeriodLabelText.setVisibility(View.VISIBLE);
        lastPeriodEditText.setText(R.string.picker_option_i_dont_know);
        periodStarted = "none";
    }

    private void setPeriodStartGreaterThanYear() {
        lastPeriodLabelText.setVisibility(View.VISIBLE);
        lastPeriodEditText.setText(R.string.picker_option_greater_than_a_year_ago);
        periodStarted = Integer.toString(999);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initSpinners() {
        List<String> list = new ArrayList<String>();
        list.add(getString(R.string.picker_option_i_dont_know));
        list.add(getString(R.string.picker_option_one_day));
        for (int i = 2; i <= 10; i++) {
            list.add(getString(R.string.picker_option_days, Integer.toString(i)));
        }
        list.add(getString(R.string.picker_option_greater_than_days, "10"));
        String[] listOfPeriodLength = list.toArray(new String[list.size()]);

        list = new ArrayList<String>();
        list.add(getString(R.string.picker_option_i_dont_know));
        list.add(getString(R.string.picker_option_one_day));
        for (int i = 2; i <= 45; i++) {
            list.add(getString(R.string.picker_option_days, Integer.toString(i)));
        }
        list.add(getString(R.string.picker_option_greater_than_days, "45"));
        String[] listOfCycleLength = list.toArray(new String[list.size()]);

        ArrayAdapter<String> periodLengthAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item_left, listOfPeriodLength);
        periodLengthSpinner.setAdapter(periodLengthAdapter);
        periodLengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 11 is stored as 99 rather than 11, which keeps "more than 10 days" apart
                // from a real length.
                periodLength = i > 10 ? 99 : i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Default selection is index 4, so periodLength becomes 4 days.
        periodLengthSpinner.setSelection(4);


        ArrayAdapter<String> cycleLengthAdapter = new ArrayAdapter<String>(this,
                R.layout.spinner_item_left, listOfCycleLength);
        cycleLengthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 46 becomes 99; any other index is stored as is, so the default of 28
                // stores 28.
                cycleLength = i > 45 ? 99 : i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        cycleLengthSpinner.setAdapter(cycleLengthAdapter);
        cycleLengthSpinner.setSelection(28);
    }

    /**
     * The picker reports three outcomes: a null view, all three arguments equal to
     * GREATER_THAN_YEAR, or a real date whose month is zero-based as Calendar uses it.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        lastPeriodEditText.clearFocus();
        if (view == null) {
            // user selected I Don't Know from date picker
            setPeriodStartIdontKnow();
        } else if (year == DatePickerFragment.GREATER_THAN_YEAR && month == DatePickerFragment.GREATER_THAN_YEAR && day == DatePickerFragment.GREATER_THAN_YEAR) {
            // user selected "greater than 1 year ago" from date picker
            setPeriodStartGreaterThanYear();
        } else {
            setPeriodStartFromDate(getDateFromSelection(year, month, day));
        }
    }

    /**
     * Builds the chosen day at noon with minutes and seconds zeroed, the same time of day that
     * getDefaultDate and showDatePicker use.
     */
    private Date getDateFromSelection(int year, int month, int day) {
        Calendar calendar = DateUtils.getCalendar();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    private Date getDefaultDate() {
        // set default period start date to 28 days before today
        Calendar cal = DateUtils.getCalendar();
        cal.add(Calendar.DAY_OF_YEAR, -28);
        cal.set(Calendar.HOUR_OF_DAY, 12);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        return cal.getTime();
    }


    /**
     * Opens the picker on the stored date. If periodStarted does not parse, the picker starts 28
     * days back from the calendar's current time instead.
     */
    private void showDatePicker() {
        Calendar calendar = DateUtils.getCalendar();
        try {
            calendar.setTime(DateUtils.getDateFromDateString(periodStarted));
        } catch (ParseException e) {
            calendar.add(Calendar.DAY_OF_YEAR, -28);
        }
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        DatePickerFragment dialog = new DatePickerFragment();
        dialog.setDefaultDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
        );
        // The listener is set on every new dialog; a dialog recreated with the screen gets it
        // again in onCreate through the "datePicker" tag used here.
        dialog.setOnDateSetListener(AboutYouActivity.this);
        dialog.show(getSupportFragmentManager(), "datePicker");
    }

    private void doneButtonClick() {
        // user.about is written on both paths before any controller call, so the in-memory user
        // already holds the new values.
        user.about.periodStarted = periodStarted;
        user.about.cyclesRegular = cyclesRegular;
        user.about.hormonalBirthControl = hormonalBirthControl;
        user.about.cycleLength = cycleLength;
        user.about.periodLength = periodLength;

        if (updateExistingUser) {
            // On the update path the screen closes without waiting for a result and without
            // showing the progress view.
            userController.updateOnboarding(periodStarted, cyclesRegular, hormonalBirthControl, cycleLength, periodLength);
            finish();
        } else {
            showBusy();
            track(AnalyticsEvent.ONBOARDING_ABOUT_YOU_DONE, new Bundle());
            // This activity is the callback, so dataLoaded or dataDidNotLoad below decides how the
            // screen ends.
            userController.doOnboarding(this);
        }
    }

    private void showBusy() {
        progress.setVisibility(View.VISIBLE);
    }

    private void finishActivityChain() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void dataLoaded() {
        finishActivityChain();
    }

    @Override
    public void dataDidNotLoad(String errorMessage) {
        progress.setVisibility(View.INVISIBLE);
        finishActivityChain();
    }
}
