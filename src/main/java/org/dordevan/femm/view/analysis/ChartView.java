/*
 * Hosts a cycle chart: a RecyclerView grid with one column per cycle and one row per day, plus two
 * label strips kept in step with it, with cycle ids along the top and day numbers down the side.
 * setCycles must run first, because it creates the layout manager and adapter that scale and
 * gotoToday use. Horizontal scrolling of the outer scroller is copied onto the cycle labels, and
 * vertical grid scrolling onto the day labels. Pinch zoom rescales both the adapter and the day
 * label heights, and day selections reported by the adapter are passed on to an optional
 * CycleDaySelectListener.
 */
package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.ChartCycleAdapter;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.MyScaleGestures;
import org.dordevan.femm.utils.PixelUtils;
import org.dordevan.femm.view.dateviews.IndicatorDateView;

/**
 * View for all things charting.
 * Essentially a view container for a chart.
 */

public class ChartView extends PinchToZoomView implements ChartCycleAdapter.CycleDateInteractionListener {

    private RecyclerView chartRecycler;
    private HorizontalScrollView hScroll;
    private LinearLayout cycleLabelLayout, dayLabelLayout, cyclesHolder;
    private GridLayoutManager gridLayoutManager;
    private ChartCycleAdapter chartCycleAdapter;
    private MyScaleGestures scaleGestures;
    private int pxSize, cycleLabelWidth, dayLabelWidth;
    private int dayLabelPadding;
    private int marginHorizontal, marginVertical;
    /**
     * Stored by setCycles and read only by gotoToday to find today's cell.
     */
    private int numCycles, numDaysInMostRecentCycle;
    /**
     * Base, unscaled label height: zoom always multiplies this value rather than a label's current
     * height, so repeated scale calls do not compound.
     */
    private int labelHeight = 0;

    private CycleDaySelectListener cycleDaySelectListener;
    private List<IndicatorDateView> dateViews = new ArrayList<>();
    private ViewTreeObserver.OnScrollChangedListener hScrollListener;

    public ChartView(Context context) {
        super(context);
        init(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Receives the new zoom factor. Both the adapter and the day labels get it, so grid rows and
     * side labels keep matching heights; setCycles must already have built the adapter.
     */
    @Override
    protected void scale(float scale) {
        Log.v(this.getClass().getSimpleName(), "scaleFactor: " + scale);
        chartCycleAdapter.changeScaleFactor(scale);
        scaleDayLabels(scale);
    }

    private void scaleDayLabels(float scale) {
        // set day label heights
        for (int i = 0; i < dayLabelLayout.getChildCount(); i++) {
            TextView dayLabel = (TextView) dayLabelLayout.getChildAt(i);
            // For example, a labelHeight of 72 px at scale 1.5 gives 108 px; the cycle labels
            // along the top keep labelHeight.
            int newHeight = Math.round(labelHeight * scale);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dayLabel.getLayoutParams();
            params.height = newHeight;
            // Setting the params again is what makes the label lay out with the changed height.
            dayLabel.setLayoutParams(params);
        }
    }

    /**
     * The counts are saved before the grid is built. With a cycleCount of zero, initRecycler
     * builds nothing and any earlier adapter stays in place.
     */
    public void setCycles(List<CycleDay> cycleDays, int cycleCount, int daysInMostRecentCycle) {
        this.numCycles = cycleCount;
        this.numDaysInMostRecentCycle = daysInMostRecentCycle;
        // populate the data for the recycler view
        initRecycler(cycleDays, cycleCount);
    }

    /**
     * Rebuilds the header strip from scratch with one fixed-width label per cycle, in list order,
     * showing the cycle id as an integer; that order has to match the grid's columns.
     */
    public void createCycleLabels(List<Cycle> cycles) {
        cycleLabelLayout.removeAllViews();
        for (int i = 0; i < cycles.size(); i++) {
            Cycle cycle = cycles.get(i);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(cycleLabelWidth, labelHeight);
            TextView cycleLabelIdText = new TextView(getContext());
            cycleLabelIdText.setLayoutParams(params);
            cycleLabelIdText.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
            cycleLabelIdText.setGravity(Gravity.CENTER_VERTICAL);
            cycleLabelIdText.setTextAppearance(getContext(), R.style.ChartCycleLabelText);
            cycleLabelIdText.setText(Integer.toString(cycle.realmGet$cycleId().intValue()));
            cycleLabelLayout.addView(cycleLabelIdText);
        }
    }

    /**
     * Requires an earlier setCycles call with a positive count. Today's cell is taken as the first
     * column of the last day's row: with 3 cycles and 10 days in the latest cycle, position 3 *
     * (10 - 1) = 27 is row 9, column 0, so the horizontal scroller is reset to the left to bring
     * that column into view.
     */
    public void gotoToday() {
        // scroll horizontal to beginning of cycles
        hScroll.setScrollX(0);

        // get position of today in the grid
        final int todayPosition = numCycles * (numDaysInMostRecentCycle - 1);

        // scroll to position of today
        gridLayoutManager.scrollToPosition(todayPosition);

        // make sure today is selected
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // findViewByPosition only finds views that are already laid out, so this lookup
                // waits 100 ms after scrollToPosition to give the grid time to lay out the target
                // row.
                IndicatorDateView todayIndicatorView =
                        (IndicatorDateView) gridLayoutManager.findViewByPosition(todayPosition);

                chartCycleAdapter.selectDay(todayIndicatorView, todayPosition);
            }
        }, 100);
    }

    /**
     * Reads sizes from PixelUtils and the display width, finds the child views, wires scroll
     * syncing and sets up pinch zoom; the grid's adapter is created later, in setCycles.
     */
    private void init(Context context) {
        inflate(context, R.layout.component_chart_view, this);

        // get pixel values of margin sizes
        pxSize = (int) PixelUtils.pxFromDp(getContext(), 20);
        marginHorizontal = (int) PixelUtils.pxFromDp(getContext(), 10);
        marginVertical = (int) PixelUtils.pxFromDp(getContext(), 2);

        cycleLabelWidth = (int) PixelUtils.pxFromDp(getContext(), 40);
        dayLabelWidth = (int) PixelUtils.pxFromDp(getContext(), 72);
        int dayLabelHorizontalPaddingDp = (int) PixelUtils.pxFromDp(getContext(), 8);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Right padding for the end-aligned day labels, so their text sits near the left edge: a
        // 1080 px wide screen, a dayLabelWidth of 216 and an extra 24 give 1080 - 216 + 24 = 888
        // px.
        dayLabelPadding = metrics.widthPixels - dayLabelWidth + dayLabelHorizontalPaddingDp;

        labelHeight = (int) PixelUtils.pxFromDp(getContext(), 24);

        dayLabelLayout = (LinearLayout) findViewById(R.id.day_label_layout);
        cycleLabelLayout = (LinearLayout) findViewById(R.id.cycle_id_holder);
        chartRecycler = (RecyclerView) findViewById(R.id.chart_scalable_recycler);
        hScroll = (HorizontalScrollView) findViewById(R.id.cycle_horizontal_scroll);

        // initScroll uses chartRecycler, so it must follow the findViewById calls above.
        initScroll();

        // set up pinch to zoom
        initPinchZoom(1, 1, 2);
    }

    /**
     * Populate the data in the {@link #chartRecycler}
     *
     * @param cycleDays List of cycle days to show in chart
     */
    private void initRecycler(List<CycleDay> cycleDays, int numCycles) {
        // With zero cycles nothing is built, which also keeps the division below from dividing by
        // zero.
        if (numCycles > 0) {
            // configure gridLayout
            gridLayoutManager = new GridLayoutManager(getContext(), numCycles, GridLayoutManager.VERTICAL, false);
            chartRecycler.setLayoutManager(gridLayoutManager);
            // Attach the adapter to the recyclerview to populate items
            chartCycleAdapter = new ChartCycleAdapter(getContext(), cycleDays, numCycles, this);
            chartRecycler.setAdapter(chartCycleAdapter);
            // set up day labels
            int dayCount = (cycleDays.size() / numCycles);
            createDayLabels(dayCount);
        }
    }

    /**
     * Create the day "labels".
     * Days are just cells on a grid, so the labels are separate TextViews
     * kept in sync with the grid's scroll position.
     *
     * @param dayCount Number of days to create labels for
     */
    private void createDayLabels(int dayCount) {
        dayLabelLayout.removeAllViews();
        for (int i = 0; i < dayCount; i++) {
            // shift padding everything to the left to align it just right of the drag scroller instead of
            // all the way to the right of this view
            TextView dayLabelDate = new TextView(getContext());
            // Height starts at the unscaled labelHeight, the same as the cycle labels;
            // scaleDayLabels changes it later.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    labelHeight
            );
            dayLabelDate.setLayoutParams(params);
            dayLabelDate.setTextAlignment(TextView.TEXT_ALIGNMENT_TEXT_END);
            dayLabelDate.setGravity(Gravity.CENTER_VERTICAL);
            dayLabelDate.setTextAppearance(getContext(), R.style.ChartDayLabelText);
            dayLabelDate.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.grid_bottom));
            dayLabelDate.setPadding(0, 0, dayLabelPadding, 0);

            // Only the first label carries the word Day; the rest show just their 1-based number,
            // such as 2, 3, 4.
            String dayText = Integer.toString(i + 1);
            if (i == 0) {
                dayText = "Day 1";
            }
            dayLabelDate.setText(dayText);

            dayLabelLayout.addView(dayLabelDate);
        }
    }

    /**
     * Builds both scroll mirrors. The tree listener is only created here; it is added and removed
     * along with window attachment below.
     */
    private void initScroll() {
        hScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // sync the position of the cycle labels header with that of the chart
                int scrollX = hScroll.getScrollX();
                cycleLabelLayout.setScrollX(scrollX);
            }
        };

        chartRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // sync the scroll position for the day labels
                int y = recyclerView.computeVerticalScrollOffset();
                // computeVerticalScrollOffset is the grid's total offset, so setting an absolute
                // scrollY keeps the labels aligned no matter how dy was split across calls.
                dayLabelLayout.setScrollY(y);
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tree observer reports scroll changes from any view in the tree, and the listener
        // always reads hScroll, so it is registered only while attached and taken off again on
        // detach.
        getViewTreeObserver().addOnScrollChangedListener(hScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(hScrollListener);
        super.onDetachedFromWindow();
    }

    /**
     * Callback from ChartCycleAdapter, which receives this view as its listener in initRecycler.
     */
    @Override
    public void onCycleDateSelected(CycleDay cycleDay) {
        // notify listeners that a cycle date has been selected
        notifyCycleDaySelectListener(cycleDay);
    }

    public void setCycleDaySelectListener(CycleDaySelectListener listener) {
        this.cycleDaySelectListener = listener;
    }

    private void notifyCycleDaySelectListener(CycleDay cycleDay) {
        // With no listener set, the selection is simply dropped.
        if (this.cycleDaySelectListener != null) {
            this.cycleDaySelectListener.cycleDaySelected(cycleDay);
        }
    }


    /**
     * Implemented by the code embedding the chart to learn which CycleDay the adapter reported as
     * selected.
     */
    public interface CycleDaySelectListener {
        void cycleDaySelected(CycleDay cycleDay);
    }
}
