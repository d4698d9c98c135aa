package org.dordevan.femm.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.PixelUtils;
import org.dordevan.femm.view.DataEntryCalendarActivity;
import org.dordevan.femm.view.dateviews.CalendarDateView;

/**
 * Component that represents a month in the data entry calendar. It is made of two parts:
 * - Month label: The month and year e.g. April 2021
 * - Month days grid: a grid view of the days in that month
 */
public class MonthListItem extends LinearLayout {
    /**
     * 42 cells make 6 rows of 7 columns. That fits any month of up to 31 days with up to 6 leading
     * blank cells (31 + 6 = 37).
     */
    private static final int GRID_ITEMS = 42;
    private TextView monthLabel;
    private CalendarDateView[] dateViews = new CalendarDateView[GRID_ITEMS];
    Context context;
    private GridLayout dayGrid;
    private DateSelectedListener dateSelectListener;

    /**
     * Contrustor
     * @param context The context
     */
    public MonthListItem(Context context) {
        super(context);
        init(context);
    }

    /**
     * Contructor
     * @param context The context of this component
     * @param attrs The attributes of this component
     */
    public MonthListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     * @param defStyle
     */
    public MonthListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Constructor
     * @param context
     * @param attrs
     * @param defStyleAttr
     * @param defStyleRes
     */
    public MonthListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Init the Month view
     * @param context the context of this
     */
    private void init(Context context) {
        this.context = context;
        inflate(context, R.layout.month_list_item, this);
        dayGrid = findViewById(R.id.month_day_grid);
        monthLabel = findViewById(R.id.month_label);
        for (int i = 0; i < dateViews.length; i++) {
            dateViews[i] = new CalendarDateView(context);
            // Cells start invisible so the grid reserves their space before setData fills them.
            dateViews[i].setVisibility(View.INVISIBLE);
            dayGrid.addView(dateViews[i]);
        }
        // Calculate the margins in between the rows and columns
        calculateMargins(dayGrid, 7, 7);
    }

    /**
     * Populate the month views with the cycle days
     * @param month The month data
     */
    public void setData(DataEntryCalendarActivity.CycleMonth month) {
        monthLabel.setText(month.monthName + " " + month.year);
        // Click listener to open up a day to be populated with data entry
        View.OnClickListener onDateClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String date = (String) v.getTag();
                Log.v(getClass().getSimpleName(), date);
                // setDateSelectedListener must be called before any day is tapped, because the
                // listener is used here without a null check.
                dateSelectListener.onDateSelected(date);
            }
        };
        for (int i = 0; i < dateViews.length; i++) {
            // The leading blank count is (weekdaysOffset % 8) - 1. For example, offset 3 leaves
            // indices 0 and 1 blank and puts the first cycle day at index 2.
            if (i < (month.weekdaysOffset % 8) - 1) {
                // Make them invisible not gone so it takes up the space still
                dateViews[i].setVisibility(INVISIBLE);
                // Tag and listener are cleared so a cell filled by an earlier setData call stops
                // reporting its old date.
                dateViews[i].setTag(null);
                dateViews[i].setOnClickListener(null);
            } else if (i >= ((month.weekdaysOffset % 8) - 1) + month.cycleDays.size()) {
                // Cells after the last day are GONE rather than INVISIBLE, so unused trailing
                // cells take no space.
                dateViews[i].setVisibility(GONE); // just hide it (format)
                dateViews[i].setTag(null);
                dateViews[i].setOnClickListener(null);
            } else {
                // With offset 3, cell 2 maps to cycleDays[0] and cell 32 maps to cycleDays[30].
                int cycleDayIndex = i - ((month.weekdaysOffset % 8) - 1);
                CycleDay day = month.cycleDays.get(cycleDayIndex);
                dateViews[i].setVisibility(View.VISIBLE);
                dateViews[i].setCycleDay(day);
                // The tag carries the date string that the click listener passes on to
                // onDateSelected.
                dateViews[i].setTag(day.realmGet$date());
                dateViews[i].setOnClickListener(onDateClickListener);
            }
        }
    }

    /**
     * Calculate the margins between the date views based on screen dimensions
     * @param grid The parent grid layout of the date views
     * @param colCount The column count of the grid
     * @param rowCount The amount of rows for the grid
     */
    protected void calculateMargins(GridLayout grid, int colCount, int rowCount) {
        // This uses the full display width, not the view's measured width, so it can run from init
        // before layout.
        WindowManager wm =
                (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int realWidth = metrics.widthPixels;

        int dateSizeInPixels = Math.round(PixelUtils.pxFromDp(getContext(), 50));
        // left and right padding size
        int horizontalSpace = realWidth - (Math.round(getResources().getDimension(R.dimen.grid2)) * 2);
        int horizontalSpaceForMargin = horizontalSpace - (colCount * dateSizeInPixels);
        int horizontalMarginCount = colCount * 2; // two margins for each one unit/cell
        // Example at density 2 (cells 100 px, cap 16 px), 1080 px wide with 40 px padding: space
        // 1000, per-side margin (1000 - 700) / 14 = 21.
        int horizintalMargins = (horizontalSpace - (rowCount * dateSizeInPixels)) / (rowCount * 2);
        int childCount = grid.getChildCount();
        int maxHorizontalMargin = Math.round(PixelUtils.pxFromDp(getContext(), 8));
        int margin = 0;
        // Over the cap, the margin is set to the cap and the leftover is pushed to the outer
        // edges. In the example: 12 inner margins of 16 px, outer margin (300 - 192) / 2 = 54.
        if (horizintalMargins > maxHorizontalMargin) {
            // the two outer margins are replaced by the side margin
            horizontalMarginCount -= 2;
            horizintalMargins = maxHorizontalMargin;
            margin = (horizontalSpaceForMargin - (horizontalMarginCount * horizintalMargins)) / 2;
        } else if (rowCount > colCount) {
            // This branch runs only when there are more rows than columns; with the 7 x 7 call
            // from init it never does.
            margin = ((rowCount - colCount) * (2*horizintalMargins + dateSizeInPixels))/2;
        }
        for (int i = 0; i < childCount; i++) {
            int left = horizintalMargins;
            int right = horizintalMargins;
            // Children are assumed to be added row-major, so i % colCount gives the column. The
            // first and last columns take the outer margin.
            if (i % colCount == 0) {
                left = margin;
            }
            if ((i + 1) % colCount == 0) {
                right = margin;
            }
            View child = grid.getChildAt(i);
            GridLayout.LayoutParams lp = (GridLayout.LayoutParams) child.getLayoutParams();
            // Only horizontal margins are set; vertical spacing comes from the layout.
            lp.setMargins(left, 0, right, 0);
            child.setLayoutParams(lp);
        }
    }

    /**
     * Interface to listen to date selection
     */
    public interface DateSelectedListener {
        void onDateSelected(String date);
    }

    /**
     * Set the date selection listener
     * @param dateSelectedListener Date selection listener
     */
    public void setDateSelectedListener(DateSelectedListener dateSelectedListener) {
        this.dateSelectListener = dateSelectedListener;
    }
}
