/*
 * Draws one cycle for a PDF chart as a grid of day cells, with a label giving the cycle ID and its
 * date range. The constructors inflate the layout and bind the views. setLayoutOrientation should
 * then be called, because it installs the grid's layout manager and sets the orientation that
 * setCycle reads to choose the adapter mode and the label format.
 */
package org.dordevan.femm.view.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.PDFChartCycleDayAdapter;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.DateUtils;

public class ChartCycleView extends FrameLayout {

    private TextView cycleLabel;
    private TextView cycleSubLabel;
    private RecyclerView cycleRecycler;
    /**
     * Holds RecyclerView.HORIZONTAL, which is 0, or RecyclerView.VERTICAL; the default 0 counts as
     * horizontal until it is set.
     */
    private int layoutOrientation;

    public ChartCycleView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ChartCycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChartCycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChartCycleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.pdf_chart_cycle, this);

        cycleLabel = findViewById(R.id.chart_cycle_label);
        cycleSubLabel = findViewById(R.id.chart_cycle_sub_label);
        cycleRecycler = findViewById(R.id.chart_cycle_recycler);
    }

    public void setCycle(Cycle cycle) {
        // The adapter gets true for every orientation other than horizontal.
        cycleRecycler.setAdapter(new PDFChartCycleDayAdapter(getContext(), cycle.realmGet$cycleDays(), layoutOrientation != 0));

        // The cycle needs at least one day: the first and last days give the range, each formatted
        // as month and day and joined with "-".
        CycleDay start = cycle.realmGet$cycleDays().get(0);
        CycleDay end = cycle.realmGet$cycleDays().get(cycle.realmGet$cycleDays().size() - 1);
        String monthAndYearString = "";
        try {
            monthAndYearString = DateUtils.dateStringToMonthAndDayFormat(start.realmGet$date()) + "-"
                    + DateUtils.dateStringToMonthAndDayFormat(end.realmGet$date());
        } catch (ParseException e) {
            // If a date fails to parse, the range stays empty and both labels are still set below.
            e.printStackTrace();
        }

        String cycleLabelValue = getContext().getString(R.string.cycle_id_title, cycle.realmGet$cycleId());
        // Horizontal puts the range in the main label and the cycle ID in parentheses in the
        // sub-label, which setLayoutOrientation made visible. Vertical puts both on a single line.
        if (layoutOrientation == 0) {
            cycleLabel.setText(monthAndYearString);
            cycleSubLabel.setText("(" + cycleLabelValue + ")");
        } else {
            cycleLabel.setText(cycleLabelValue + " (" + monthAndYearString + ")");
        }
    }

    public void setLayoutOrientation(int layoutOrientation) {
        // use RecyclerView.HORIZONTAL Or RecyclerView.VERTICAL
        this.layoutOrientation = layoutOrientation;
        if (layoutOrientation == RecyclerView.HORIZONTAL) {
            cycleLabel.setTextAlignment(TEXT_ALIGNMENT_CENTER);
            cycleSubLabel.setVisibility(VISIBLE);
        }

        // 28 spans along the given orientation, so each row or column holds 28 day cells. This
        // matches the 28-day rows ChartLandscapeView counts when it splits cycles into pages.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 28, layoutOrientation, false) {
        };
        cycleRecycler.setLayoutManager(layoutManager);
    }
}
