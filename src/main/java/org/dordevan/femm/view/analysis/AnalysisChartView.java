package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Locale;

import org.dordevan.femm.R;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.ImageUtil;
import org.dordevan.femm.utils.PixelUtils;

/**
 * The Chart view, showing the individual data for each cycle.
 */
public class AnalysisChartView extends FrameLayout {
    /** The representation of no day or cycle selected. */
    private static final int NOTHING_SELECTED = -1;

    /** The format string for the label of the first day row. */
    private String dayFormatString;

    /** The text drawn at the top left. */
    private String cyclesString;

    /** Cycle label */
    private Paint cycleLabelsPaint;

    /** Cycle row background */
    private Paint cycleRowBackgroundPaint;

    /** Day Label and grid lines */
    private Paint dayLabelsPaint;

    /** Day Row background */
    private Paint rowBackgroundPaint;

    /** The width in pixels for the column of day numbers. */
    private int dayLabelWidth;

    /** The width in pixels for the column of cycles. */
    private int cycleLabelWidth;

    /** The height in pixels for the row of cycles. */
    private int cycleRowHeight;

    /** The padding between grid and bottom. */
    private int bottomPadding;

    /** The height in pixels for the row of days. */
    private int rowHeight;

    /** The padding in pixels to the right of the day labels. */
    private int dayLabelRightPadding;

    /** The Border drawn on a cycle day with no entry. */
    protected int NO_ENTRY_STROKE_THICKNESS_DP = 1;

    /** The Border drawn around a selected cycle day. */
    protected int SELECTED_ENTRY_STROKE_THICKNESS_DP = 4;

    /** The Background drawable for the chart cells */
    private Drawable backgroundDrawable;

    /** The properties of the circle background around a cycle day. */
    private ImageUtil.CycleDayBackgroundProperties backgroundProperties;

    /** The size of the center circle in pixels. */
    private int circleRadius;

    /** Paint object for drawing lines. */
    private Paint linePaint;

    /** Holds information about user gestures */
    private GestureDetector gestureDetector;

    /** Used to determine scale factor during pinch/zoom. */
    private ScaleGestureDetector scaleGestureDetector;

    /** The current scale factor for the chart. */
    private float scaleFactor;

    /** The list of all cycles. */
    private List<Cycle> cycles;
    /** The max number of days for a single cycle. */
    private int maxNumberOfDays;
    /** Current offset along the x axis on the chart (cycles) */
    private long offsetX;
    /** Current offset along the y axis on the chart (days) */
    private long offsetY;

    /** The currently selected cycle. */
    private int selectedCycle;
    /** The currently selected day. */
    private int selectedDay;

    /** Listener interested in finding out about changes to the chart. */
    private ChartListener chartListener;

    /** Controller used for getting relevant cycle related data. */
    private CycleController cycleController;

    /** The Width of the chart view. */
    private int width;

    /** The height of the chart view. */
    private int height;

    /** Tracking if this view is responding to a scroll, along the x axis. */
    private boolean scrollingAlongX;
    /** Tracking if this view is responding to a scroll, along the y axis. */
    private boolean scrollingAlongY;

    /**
     * Creates the view.
     * @param context The base/application context of the app
     */
    public AnalysisChartView(Context context) {
        super(context);
        init();
    }

    /**
     * For any context needed for the view. This is used so this view can be used when inflating it with XML
     * @param context The base/application context of the app
     * @param attrs The attribute set for the view
     */
    public AnalysisChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * For any context needed for the view. This is used so this view can be used when inflating it with XML
     * @param context The base/application context of the app
     * @param attrs The attribute set for the view
     * @param defStyle The default style definition
     */
    public AnalysisChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Initializes the view.
     */
    private void init() {
        // FrameLayout skips onDraw by default, so without this call the chart would never be
        // painted.
        setWillNotDraw(false);

        dayFormatString = getContext().getString(R.string.analysis_chart_day_label);
        cyclesString = getContext().getString(R.string.calendar_cycle_text);

        // These dp sizes are converted to pixels once. rowHeight and circleRadius are later
        // recomputed by scale.
        dayLabelWidth = Math.round(PixelUtils.pxFromDp(getContext(), 72));
        cycleLabelWidth = Math.round(PixelUtils.pxFromDp(getContext(), 40));
        cycleRowHeight = Math.round(PixelUtils.pxFromDp(getContext(), 24));
        bottomPadding = Math.round(PixelUtils.pxFromDp(getContext(), 72));
        rowHeight = Math.round(PixelUtils.pxFromDp(getContext(), 24));
        circleRadius = Math.round(PixelUtils.pxFromDp(getContext(), 14));
        dayLabelRightPadding = Math.round(PixelUtils.pxFromDp(getContext(), 4));

        cycleLabelsPaint = new Paint();
        cycleLabelsPaint.setAntiAlias(true);
        cycleLabelsPaint.setTextAlign(Paint.Align.CENTER);
        cycleLabelsPaint.setTypeface(Typeface.DEFAULT_BOLD);
        cycleLabelsPaint.setTextSize(PixelUtils.pxFromDp(getContext(), 12));
        cycleLabelsPaint.setColor(ContextCompat.getColor(getContext(), R.color.femmDark));

        dayLabelsPaint = new Paint();
        dayLabelsPaint.setAntiAlias(true);
        dayLabelsPaint.setTextAlign(Paint.Align.CENTER);
        dayLabelsPaint.setTypeface(Typeface.DEFAULT_BOLD);
        dayLabelsPaint.setTextSize(PixelUtils.pxFromDp(getContext(), 12));
        dayLabelsPaint.setColor(ContextCompat.getColor(getContext(), R.color.chartGridline));
        dayLabelsPaint.setStrokeWidth(0);

        cycleRowBackgroundPaint = new Paint();
        cycleRowBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        cycleRowBackgroundPaint.setStyle(Paint.Style.FILL);

        rowBackgroundPaint = new Paint();
        rowBackgroundPaint.setColor(ContextCompat.getColor(getContext(), R.color.chartBackground));
        rowBackgroundPaint.setStyle(Paint.Style.FILL);

        backgroundProperties = new ImageUtil.CycleDayBackgroundProperties();
        backgroundProperties.showOtherColorsWhenPeak = false;
        backgroundProperties.inerCirclePaddingPercentage = .30f;
        // The shadow and border start transparent and with zero thickness. drawGrid then
        // overwrites the border for each cell.
        backgroundProperties.shadowColor = Color.TRANSPARENT;
        backgroundProperties.borderColor = Color.TRANSPARENT;

        ImageUtil.CircleBorder circleBorder = new ImageUtil.CircleBorder();
        circleBorder.strokeThicknessTopPx = 0;
        circleBorder.strokeThicknessSidePx = 0;
        circleBorder.strokeThicknessBottomPx = 0;

        ImageUtil.CircleShadow circleShadow = new ImageUtil.CircleShadow();
        circleShadow.shadowThicknessTopPx = 0;
        circleShadow.shadowThicknessSidePx = 0;
        circleShadow.shadowThicknessBottomPx = 0;

        backgroundProperties.circleBorder = circleBorder;
        backgroundProperties.circleShadow = circleShadow;

        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(final MotionEvent e) {
                // Returning true from onDown is what makes the detector deliver the later scroll
                // and tap events.
                return true;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
                // The first scroll event of a gesture locks the axis that moved more, and the
                // chart then moves only along that axis until ACTION_UP.
                if (!scrollingAlongX && !scrollingAlongY) {
                    // Only allow scrolling in one direction, either x or y axes:
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        scrollingAlongX = true;
                    } else {
                        scrollingAlongY = true;
                    }
                }
                if(scrollingAlongX) {
                    offsetX += distanceX;
                }
                if(scrollingAlongY) {
                    offsetY += distanceY;
                }

                clampOffsetToBounds();

                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
                e.getPointerCoords(0, pointerCoords);
                float x = pointerCoords.getAxisValue(MotionEvent.AXIS_X);
                // onDraw shifts the chart down by the details height, so the tap is moved into the
                // same chart coordinates before it is hit-tested.
                float y = pointerCoords.getAxisValue(MotionEvent.AXIS_Y) - getDetailsHeight();

                // This turns the tap into column and row indices. With offsetX 50, x 150,
                // dayLabelWidth 72 and cycleLabelWidth 40, (50 + 150 - 72) / 40 = 3.2, which
                // floors to cycle 3. Taps on the label column or row floor to a negative index.
                int cycle = (int) Math.floor((offsetX + x - dayLabelWidth) / (float) cycleLabelWidth);
                int day = (int) Math.floor((offsetY + y - cycleRowHeight) / (float) rowHeight);

                // A tap on the labels changes nothing and is not consumed.
                if ((cycle >= 0) && (day >= 0)) {
                    // Tapping the selected cell again clears the selection. Tapping past the end
                    // of the data keeps the old selection, but the listener is still notified.
                    if ((cycle == selectedCycle)
                                && (day == selectedDay)) {
                        selectedCycle = NOTHING_SELECTED;
                        selectedDay = NOTHING_SELECTED;
                    } else if ((cycle < cycles.size())
                                && (day < cycles.get(cycle).getCycleDays().size())) {
                        selectedCycle = cycle;
                        selectedDay = day;
                    }

                    CycleDay cycleDay = null;
                    // The selection may be NOTHING_SELECTED here, and then the listener gets a
                    // null CycleDay with indices of -1.
                    if (selectedCycle >= 0 && selectedDay >= 0 && selectedCycle < cycles.size() && selectedDay < cycles.get(selectedCycle).getCycleDays().size()) {
                        cycleDay = cycles.get(selectedCycle).getCycleDays().get(selectedDay);
                    }
                    if (chartListener != null) {
                        chartListener.cycleDaySelected(cycleDay, selectedCycle, selectedDay);
                    }

                    invalidate();

                    return true;
                }
                return false;
            }
        });
        scaleGestureDetector =
                new ScaleGestureDetector(getContext(),
                        new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                            @Override
                            public boolean onScale(final ScaleGestureDetector detector) {
                                // The scale is cumulative across pinches and is held between 1 and
                                // 2.
                                scaleFactor *= detector.getScaleFactor();

                                // Don't let the chart view go too small or too big.
                                scaleFactor = Math.max(1.0f, Math.min(scaleFactor, 2.0f));

                                scale(scaleFactor);

                                // Rescaling changes rowHeight and so the vertical limit, so the
                                // offsets are clamped again.
                                clampOffsetToBounds();

                                invalidate();
                                return true;
                            }});

        offsetX = 0;
        offsetY = 0;
        // The chart starts with no cell selected.
        selectedDay = NOTHING_SELECTED;
        selectedCycle = NOTHING_SELECTED;
        scaleFactor = 1;
    }

    /**
     * Sets the CycleController for the Chart View.
     * @param cycleController The controller to use for the View.
     */
    public void setCycleController(final CycleController cycleController) {
        this.cycleController = cycleController;
        // The cycle list and its longest length are taken once here. Drawing, touch and goToToday
        // read cycles without a null check, so this must run before any of them.
        this.cycles = cycleController.getCycles();
        this.maxNumberOfDays = maxNumberOfDays(cycles);
    }

    /**
     * Sets the ChartListener for the Chart View.
     * @param chartListener The listener to use for the View.
     */
    public void setChartListener(final ChartListener chartListener) {
        this.chartListener = chartListener;
    }

    /**
     * Setter for selected day. Should be used to set what day is this in the cycle.
     * @param cycleNumber The cycle number (starting with 0)
     * @param dayNumber The day of cycle (starting with 0)
     */
    public void setSelectedDay(final int cycleNumber, final int dayNumber) {
        // A selection is accepted only when both indices are 0 or greater and in range. Anything
        // else clears the selection without notifying the listener.
        if (cycleNumber >= 0 && dayNumber >= 0 && cycles.size() > cycleNumber && cycles.get(cycleNumber).getCycleDays().size() > dayNumber) {
            this.selectedCycle = cycleNumber;
            this.selectedDay = dayNumber;
            if (chartListener != null) {
                chartListener.cycleDaySelected(cycles.get(cycleNumber).getCycleDays().get(dayNumber), cycleNumber, dayNumber);
            }
        } else {
            this.selectedCycle = NOTHING_SELECTED;
            this.selectedDay = NOTHING_SELECTED;
        }
    }

    /**
     * Goes to the current day (today).
     */
    public void goToToday() {
        selectedCycle = 0; //current cycle entry
        CycleDay today = cycleController.getToday();
        if (today != null && today.getCycleDay() != null) {
            // getCycleDay is 1-based and rows are 0-based.
            selectedDay = today.getCycleDay() - 1;
        } else {
            Cycle currentCycle = cycleController.getCycleByPos(selectedCycle);
            if (currentCycle != null && currentCycle.getCycleDays() != null && currentCycle.getCycleDays().size() > 0) {
                selectedDay = currentCycle.getCycleDays().size() - 1;
            } else {
                selectedDay = 0;
            }
        }

        // This scrolls the selected cell to the top left and then clamps it.
        offsetX = selectedCycle * cycleLabelWidth;
        offsetY = selectedDay * rowHeight;
        clampOffsetToBounds();
        invalidate();
    }

    /**
     * Keeps the scroll offsets within the bounds of the chart.
     */
    private void clampOffsetToBounds() {
        Log.d("onScroll", "offsetX: " + offsetX + ", offsetY: " + offsetY);
        int maxOffsetX = dayLabelWidth + (cycles.size() * cycleLabelWidth) - width;
        // This includes bottomPadding so the last row can scroll clear of the bottom edge. For
        // example, 24 + 40 days * 24 - 800 + 72 = 256.
        int maxOffsetY = cycleRowHeight + (maxNumberOfDays * rowHeight) - height + bottomPadding;
        Log.d("onScroll", "maxOffsetX: " + maxOffsetX + ", maxOffsetY: " + maxOffsetY);
        if (offsetX > maxOffsetX) {
            offsetX = maxOffsetX;
        }
        // The lower bound is applied after the upper one. When all cycles fit on screen,
        // maxOffsetX is negative and the offset still ends at 0.
        if (offsetX < 0) {
            offsetX = 0;
        }

        if (offsetY > maxOffsetY) {
            offsetY = maxOffsetY;
        }
        if (offsetY < 0) {
            offsetY = 0;
        }
    }

    /**
     * Helper method that takes in list of cycles, finds and returns max number of days.
     * @param cycles List of cycles
     * @return max number of days in any of the cycles
     */
    private int maxNumberOfDays(List<Cycle> cycles) {
        // An empty list gives 0. Every cycle must return a non-null day list.
        int max = 0;
        for (Cycle cycle: cycles) {
            if (cycle.getCycleDays().size() > max) { max = cycle.getCycleDays().size(); }
        }
        return max;
    }

    /**
     * Scales the entire chart based on the passed in scale factor (this is the value of the zoom percentage).
     * @param scaleFactor The scale factor
     */
    protected void scale(final float scaleFactor) {
        rowHeight = Math.round(PixelUtils.pxFromDp(getContext(), 24 * scaleFactor));
        // At scale 1 the size is 14 dp, at 1.5 it is lerp(14, 30, 0.5) = 22 dp, and at 2 it is 30
        // dp. rowHeight goes from 24 dp to 48 dp over the same range.
        circleRadius = Math.round(PixelUtils.pxFromDp(getContext(), lerp(14, 30, scaleFactor - 1)));
        // A listener must be set before any scaling, because it is called here with no null check.
        chartListener.setScaleFactor(scaleFactor);
    }

    /**
     * Sets the scale factor.
     * @param newScaleFactor The scale factor.
     */
    public void setScaleFactor(final float newScaleFactor) {
        // Values of zero or below are ignored. The pinch field scaleFactor is updated too.
        if (newScaleFactor > 0) {
            scaleFactor = newScaleFactor;
            scale(newScaleFactor);
            if (cycles != null) {
                clampOffsetToBounds();
            }
            invalidate();
        }
    }

    @Override
    protected int computeHorizontalScrollRange() {
        // The scroll range is the full content width, and the extent is the view width.
        return dayLabelWidth + (cycles.size() * cycleLabelWidth);
    }

    @Override
    protected int computeHorizontalScrollExtent() {
        return width;
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return (int) offsetX;
    }

    @Override
    protected int computeVerticalScrollRange() {
        // The vertical range does not include bottomPadding, unlike the scroll clamp.
        return cycleRowHeight + (maxNumberOfDays * rowHeight);
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return height;
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return (int) offsetY;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent e) {
        // The gesture detector is called before the || so it always sees the event, even when the
        // scale detector has already consumed it.
        boolean retVal = scaleGestureDetector.onTouchEvent(e);
        retVal = gestureDetector.onTouchEvent(e) || retVal;
        // Lifting the finger releases the scroll direction lock set in onScroll.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            Log.d("DateScroller", "Action UP");
            scrollingAlongX = false;
            scrollingAlongY = false;
            retVal = true;
        }
        return retVal;
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both sizes stay 0 until the first layout, and the clamp and draw math depend on them.
        width = w;
        height = h;
    }

    /**
     * Draw text centered vertically in it's bounds.
     * @param canvas canvas to draw on
     * @param text text to draw
     * @param x coordinate of the horizontal center
     * @param y coordinate of the vertical center
     * @param paint paint object to be used
     */
    private void drawVerticallyCenteredText(final Canvas canvas, final String text, final int x, final int y, final Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // drawText takes a baseline, so half the text height is added to centre the text on y.
        canvas.drawText(text, x, y + bounds.height() / 2f, paint);
    }

    /**
     * Draw text centered vertically it's bounds, but with x being propagated as a right anchor instead of a normal left anchor.
     * @param canvas canvas to draw on
     * @param text text to draw
     * @param x coordinate of the right side
     * @param y coordinate of the vertical center
     * @param paint paint object to be used
     */
    private void drawVerticallyCenteredRightAnchoredText(final Canvas canvas, final String text, final int x, final int y, final Paint paint) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        canvas.drawText(text, x - bounds.width() / 2, y + bounds.height() / 2, paint);
    }

    /**
     * Draws the cycle labels (1..n)
     * @param canvas canvas to draw on
     * @param numberOfCycles number of cycles
     * @param firstCycleNumber number of first cycle
     * @param xRemainder remainder for x
     */
    private void drawCycleLables(final Canvas canvas, final int numberOfCycles, final int firstCycleNumber, final int xRemainder) {
        // draw row for cycles background
        canvas.drawRect(0, 0, width, cycleRowHeight, cycleRowBackgroundPaint);
        // draw cycles text at top left corner
        drawVerticallyCenteredText(canvas, cyclesString, dayLabelWidth / 2, cycleRowHeight / 2, cycleLabelsPaint);
        // draw line above row
        canvas.drawLine(0, 0, width, 0, dayLabelsPaint);

        // draw cycle labels
        canvas.save();
        // The clip stops partly scrolled labels from drawing over the day label column.
        canvas.clipRect(dayLabelWidth, 0, width, cycleRowHeight);
        for (int i = 0; i < numberOfCycles; i++) {
            int currentCycle = firstCycleNumber + i;
            if (currentCycle >= 0 && currentCycle < cycles.size()) {
                // The label shows the cycle id rather than the column index.
                String text = String.valueOf(cycles.get(currentCycle).getCycleId());
                drawVerticallyCenteredText(canvas, text, dayLabelWidth + (i * cycleLabelWidth) + (cycleLabelWidth / 2) - xRemainder, cycleRowHeight / 2, cycleLabelsPaint);
            }
        }
        canvas.restore();
        // draw line below row
        canvas.drawLine(0, cycleRowHeight, width, cycleRowHeight, dayLabelsPaint);
    }

    /**
     * Draws the day labels (1..n)
     * @param canvas canvas to draw on
     * @param numberOfDays number of days
     * @param firstDay number of first day
     * @param yRemainder remainder of y
     */
    private void drawDayLabels(final Canvas canvas, final int numberOfDays, final int firstDay, final int yRemainder) {
        // draw day row background
        canvas.drawRect(0, cycleRowHeight + 1, width, height, rowBackgroundPaint);

        // draw day labels
        canvas.save();
        // The clip stops partly scrolled day labels from drawing over the cycle row.
        canvas.clipRect(0, cycleRowHeight, dayLabelWidth, height);
        for (int i = 0; i < numberOfDays; i++) {
            // Only the first row uses the day format string. The other rows show the plain 1-based
            // day number.
            String text = String.format(Locale.getDefault(), (i + firstDay == 0) ? dayFormatString : "%1$d", i + firstDay + 1);
            drawVerticallyCenteredRightAnchoredText(canvas, text, dayLabelWidth - dayLabelRightPadding, cycleRowHeight + (i * rowHeight) + (rowHeight / 2) - yRemainder, dayLabelsPaint);
        }
        canvas.restore();

        // draw vertical line
        canvas.drawLine(dayLabelWidth, 0, dayLabelWidth, height, dayLabelsPaint);
    }

    /**
     * Computes whether a border should be shown on the cell.
     * When the day has no bleeding or mucus.
     * @param cycle cycle number
     * @param day day number
     * @return true, if this cycle day data has no bleeding and mucus information available.
     */
    private boolean shouldShowBorder(int cycle, int day) {
        CycleDay cycleDay = cycles.get(cycle).getCycleDays().get(day);
        // The border marks days whose bleeding and mucus are both null or empty.
        return TextUtils.isEmpty(cycleDay.getBleeding()) && TextUtils.isEmpty(cycleDay.getMucus());
    }

    /**
     * Draws the main grid of the chart.
     * @param canvas canvas to draw on
     * @param numberOfCycles number of cycles
     * @param firstCycleNumber number of first cycle
     * @param xRemainder x remainder
     * @param numberOfDays number of days
     * @param firstDay number of first day
     * @param yRemainder y remainder
     */
    private void drawGrid(final Canvas canvas, final int numberOfCycles, final int firstCycleNumber, final int xRemainder, final int numberOfDays, final int firstDay, final int yRemainder) {
        for (int j = 0; j < numberOfDays; j++) {
            canvas.save();
            canvas.clipRect(dayLabelWidth, cycleRowHeight, width, height);
            for (int i = 0; i < numberOfCycles; i++) {
                int currentCycle = firstCycleNumber + i;
                // Cycles shorter than the visible rows leave their lower cells empty.
                if (currentCycle >= 0 && currentCycle < cycles.size() && (firstDay + j < cycles.get(currentCycle).getCycleDays().size())) {
                    int gridCircleDiameter;
                    // backgroundProperties is shared by every cell and changed in place, so each
                    // branch must set all three thicknesses and the border colour.
                    if (currentCycle == selectedCycle && (firstDay + j) == selectedDay) {
                        backgroundProperties.circleBorder.strokeThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.borderColor = ContextCompat.getColor(getContext(), R.color.femmDark);
                        // The selected cell grows by twice the stroke, so its thick border sits
                        // around a circle of the normal size.
                        gridCircleDiameter = circleRadius + (backgroundProperties.circleBorder.strokeThicknessTopPx * 2);
                    } else if (shouldShowBorder(currentCycle, firstDay + j)) {
                        backgroundProperties.circleBorder.strokeThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.borderColor = ContextCompat.getColor(getContext(), R.color.femmDark);
                        gridCircleDiameter = circleRadius;
                    } else {
                        backgroundProperties.circleBorder.strokeThicknessTopPx = 0;
                        backgroundProperties.circleBorder.strokeThicknessSidePx = 0;
                        backgroundProperties.circleBorder.strokeThicknessBottomPx = 0;
                        backgroundProperties.borderColor = Color.TRANSPARENT;
                        gridCircleDiameter = circleRadius;
                    }
                    // A new drawable is built for each visible cell on every frame.
                    backgroundDrawable =
                            ImageUtil.createCycleDayBackground(getContext(), cycles.get(currentCycle).getCycleDays().get(firstDay + j),
                                                                gridCircleDiameter, gridCircleDiameter, backgroundProperties);
                    // This centres the circle in its cell. A 40 px column with a 14 px circle
                    // gives a left inset of (40 - 14) / 2 = 13, and the result is shifted left by
                    // the partial scroll.
                    int left = dayLabelWidth + (i * cycleLabelWidth) + ((cycleLabelWidth - gridCircleDiameter) / 2) - xRemainder;
                    int top = cycleRowHeight + (j * rowHeight) + ((rowHeight - gridCircleDiameter) / 2) - yRemainder;
                    int right = left + gridCircleDiameter;
                    int bottom = top + gridCircleDiameter;
                    backgroundDrawable.setBounds(left, top, right, bottom);
                    backgroundDrawable.draw(canvas);
                }
            }
            canvas.restore();
            canvas.save();
            canvas.clipRect(0, cycleRowHeight, width, height);
            canvas.drawLine(0, cycleRowHeight + (rowHeight * (j + 1)) - yRemainder, width, cycleRowHeight + (rowHeight * (j + 1)) - yRemainder, dayLabelsPaint);
            canvas.restore();
        }
    }

    /**
     * Draws the days above the first visible day inside the details area at the top.
     * @param canvas canvas to draw on
     * @param numberOfCycles number of cycles
     * @param firstCycleNumber number of first cycle
     * @param xRemainder x remainder
     * @param numberOfDays number of days
     * @param firstDay number of first day
     * @param yRemainder y remainder
     * @param detailsHeight height of the details view
     */
    private void drawBlurredGrid(final Canvas canvas, final int numberOfCycles, final int firstCycleNumber, final int xRemainder, final int numberOfDays, final int firstDay, final int yRemainder, final int detailsHeight) {
        for (int j = -1; j >= -numberOfDays; j--) {
            canvas.save();
            canvas.clipRect(0, 0, width, detailsHeight);
            // Day indices below 0 do not exist, so the rows above stop at day 0.
            if (firstDay + j < 0) {
                canvas.restore();
                break;
            }
            for (int i = 0; i < numberOfCycles; i++) {
                int currentCycle = firstCycleNumber + i;
                if (currentCycle >= 0 && currentCycle < cycles.size() && (firstDay + j < cycles.get(currentCycle).getCycleDays().size())) {
                    int gridCircleDiameter;
                    if ((currentCycle == selectedCycle)
                            && (firstDay + j == selectedDay)) {
                        backgroundProperties.circleBorder.strokeThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.borderColor = ContextCompat.getColor(getContext(), R.color.femmDark);
                        gridCircleDiameter = circleRadius + (backgroundProperties.circleBorder.strokeThicknessTopPx * 2);
                    } else if (shouldShowBorder(currentCycle, firstDay + j)) {
                        backgroundProperties.circleBorder.strokeThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.circleBorder.strokeThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                        backgroundProperties.borderColor = ContextCompat.getColor(getContext(), R.color.femmDark);
                        gridCircleDiameter = circleRadius;
                    } else {
                        backgroundProperties.circleBorder.strokeThicknessTopPx = 0;
                        backgroundProperties.circleBorder.strokeThicknessSidePx = 0;
                        backgroundProperties.circleBorder.strokeThicknessBottomPx = 0;
                        backgroundProperties.borderColor = Color.TRANSPARENT;
                        gridCircleDiameter = circleRadius;
                    }
                    backgroundDrawable = ImageUtil.createCycleDayBackground(getContext(), cycles.get(currentCycle).getCycleDays().get(firstDay + j),
                            gridCircleDiameter, gridCircleDiameter, backgroundProperties);
                    int left = dayLabelWidth + (i * cycleLabelWidth) + ((cycleLabelWidth - gridCircleDiameter) / 2) - xRemainder;
                    // The canvas is not translated here, so detailsHeight is added by hand, and a
                    // negative j puts each row above the first visible grid row.
                    int top = cycleRowHeight + detailsHeight + (j * rowHeight) + ((rowHeight - gridCircleDiameter) / 2) - yRemainder;
                    int right = left + gridCircleDiameter;
                    int bottom = top + gridCircleDiameter;
                    backgroundDrawable.setBounds(left, top, right, bottom);
                    backgroundDrawable.draw(canvas);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Returns the top draw detail view height.
     * @return height of top detail view
     */
    private int getDetailsHeight() {
        // Only the first child counts, and it counts only while VISIBLE. INVISIBLE and GONE both
        // give 0.
        return (getChildCount() > 0 && getChildAt(0).getVisibility() == VISIBLE) ? getChildAt(0).getHeight() : 0;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        int detailsHeight = getDetailsHeight();
        // number of visible cycle columns
        int numberOfCycles = ((width - dayLabelWidth) / cycleLabelWidth) + 1;
        // first cycle
        int firstCycleNumber = (int) (offsetX / cycleLabelWidth);
        // The remainder is the part of a column already scrolled off, and every x position is
        // shifted left by it.
        int xRemainder = (int) (offsetX % cycleLabelWidth);

        // first day
        int firstDay = (int) (offsetY / rowHeight);
        int yRemainder = (int) (offsetY % rowHeight);
        // number of visible days
        int numberOfDays = Math.min(((height - rowHeight) / rowHeight) + 1, maxNumberOfDays - firstDay);

        //Save canvas position
        canvas.save();
        // Everything up to the restore is drawn below the child details view.
        canvas.translate(0, detailsHeight);

        //Draw cycle labels along top and day labels along side
        drawCycleLables(canvas, numberOfCycles, firstCycleNumber, xRemainder);
        drawDayLabels(canvas, numberOfDays, firstDay, yRemainder);

        // Draw the grid
        drawGrid(canvas, numberOfCycles, firstCycleNumber, xRemainder, numberOfDays, firstDay, yRemainder);
        // Restore the originally saved canvas position and size
        canvas.restore();

        // The blurred rows are drawn after the restore, in untranslated view coordinates and
        // clipped to the details area. For example, a cycle row of 24, a details height of 120 and
        // a row height of 24 give 144 / 24 + 1 = 7 rows.
        int numberOfDaysToBlur = (cycleRowHeight + detailsHeight) / rowHeight + 1;
        drawBlurredGrid(canvas, numberOfCycles, firstCycleNumber, xRemainder, numberOfDaysToBlur, firstDay, yRemainder, detailsHeight);
    }

    /**
     * Linear interpolation.
     * Linearly interpolates between a and b by k. This does not clamp k.
     *
     * @param a starting point of the interpolation.
     * @param b ending point of the interpolation.
     * @param k the percent the interpolation between a and b.
     * @return the interpolated float value.
     */
    float lerp(final float a, final float b, final float k) {
        // For example, lerp(14, 30, 0.5) = 0.5 * 14 + 0.5 * 30 = 22. A k outside 0 to 1
        // extrapolates.
        return ((1 - k) * a) + (k * b);
    }

    /**
     * Listener interested in some events that the AnalysisChartView fires.
     */
    public interface ChartListener {
        /**
         * Called when a cycle day is selected.
         * @param cycleDay The CycleDay selected.
         * @param cycle The cycle's number of the CycleDay (index 0).
         * @param day The day's number of the CycleDay (index 0).
         */
        void cycleDaySelected(CycleDay cycleDay, int cycle, int day);

        /**
         * Sets the scale factor such that an observer of the chart view will be able to keep track of the change.
         * @param newScaleFactor The new scale factor value.
         */
        void setScaleFactor(float newScaleFactor);
    }
}
