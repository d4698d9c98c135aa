/*
 * Shows a time picker dialog preset to a stored hour and minute, in the device's 12- or 24-hour
 * format, and passes the chosen time to a listener the caller supplies.
 */
package org.dordevan.femm.view.components;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import org.dordevan.femm.R;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener{
    private TimePicker.OnTimeChangedListener onTimeChangeListener;
    private int defaultHour;
    private int defaultMinutes;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Create a new instance of TimePickerDialog and return it
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The preset values are read only here, when the dialog is created, so setDefaultTime
            // must be called before the fragment is shown; otherwise the dialog opens at 0:00.
            // Below Lollipop, the FemmDatePicker style is passed as the dialog theme.
            return new TimePickerDialog(getActivity(), this, defaultHour, defaultMinutes,
                    DateFormat.is24HourFormat(getActivity()));
        } else {
            return new TimePickerDialog(getActivity(), R.style.FemmDatePicker, this, defaultHour, defaultMinutes,
                    DateFormat.is24HourFormat(getActivity()));
        }
    }

    @Override
    public void onTimeSet(TimePicker view, final int hourOfDay, final int minute) {
        // If no listener has been set, the chosen time is dropped.
        if (onTimeChangeListener != null) {
            onTimeChangeListener.onTimeChanged(view, hourOfDay, minute);
        }
    }

    public void setOnTimeChangeListener(TimePicker.OnTimeChangedListener listener) {
        onTimeChangeListener = listener;
    }

    public void setDefaultTime(int hour, int minutes) {
        defaultHour = hour;
        defaultMinutes = minutes;
    }
}
