/*
 * Calendar-cell badge that hides the month-and-year text and shows a cycle id label on the first
 * day of each cycle. Its inflate runs from the base constructor, which is why the label is looked
 * up there.
 */
package org.dordevan.femm.view.dateviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;

public class CalendarDateView extends BaseDateView {

    /**
     * Must keep no initializer, because one would run after the base constructor and overwrite the
     * value inflate set.
     */
    TextView cycleIdLabel;

    public CalendarDateView(Context context) {
        super(context);
    }

    public CalendarDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CalendarDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflate(Context context) {
        // The three-argument call resolves to View.inflate, attaching the layout to this view
        // rather than recursing into the hook.
        inflate(context, R.layout.component_calendar_date, this);

        cycleIdLabel = findViewById(R.id.cycle_id_text);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        monthAndYearText.setVisibility(GONE);
    }

    @Override
    public void setText(CycleDay cycleDay) {
        super.setText(cycleDay);

        // Only cycle day 1 with a known cycle id shows the label.
        if (cycleDay != null && cycleDay.realmGet$cycleDay() != null && cycleDay.realmGet$cycleDay() == 1 && cycleDay.realmGet$cycleId() != null) {
            cycleIdLabel.setText(getContext().getString(
                R.string.cycle_id_title,
                cycleDay.realmGet$cycleId()
            ));
            cycleIdLabel.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            cycleIdLabel.setVisibility(INVISIBLE);
        }
    }

}
