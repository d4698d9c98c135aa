/*
 * Draws a horizontally scrollable strip of days laid along an arc, enlarges the day nearest the
 * centre and labels it with month and year, and keeps a CycleController's current day in step with
 * the centred date. Scrolling is tracked as a pixel offset from an anchor date held in calendar.
 * Drags, flings, taps and programmatic calls change that offset, ValueAnimators driven by a
 * Scroller interpolate it, and onDraw turns it into which dates to draw and where. After a gesture
 * the strip settles on a multiple of dateItemWidth and the date at that offset is pushed to the
 * controller, whose change callbacks trigger redraws. Offsets map to dates only after
 * onSizeChanged has set dateItemWidth, and a controller must be set before the view is drawn or
 * touched.
 */
package org.dordevan.femm.view.components;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.dordevan.femm.R;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.DeviceUtil;
import org.dordevan.femm.utils.ImageUtil;
import org.dordevan.femm.utils.LocaleUtils;
import org.dordevan.femm.utils.PixelUtils;

public class DateScroller extends View implements CycleController.CycleDateChangeListener {
    private Paint dayPaint;
    private Paint monthYearPaint;

    private int circleRadius;
    private int selectedCircleRadius;
    private Paint cycleDayPaint;
    private int grayTextColor;

    /**
     * Supplies the CycleDay for each drawn date and receives the centred day; onDraw, both snap
     * methods and scrollToOffset call it without a null check, so setCycleController must run
     * first.
     */
    private CycleController cycleController;
    /**
     * Shared by every drawn circle; onDraw rewrites shadowColor for each day before drawing its
     * background, so its state reflects the last item drawn.
     */
    private ImageUtil.CycleDayBackgroundProperties backgroundProperties;



    private Drawable backgroundDrawable;
    private Scroller scroller;
    /**
     * Both animators serve only as frame ticks: the offset itself is read from scroller, and each
     * animator cancels itself once the scroller has finished.
     */
    private ValueAnimator flingAnimator;
    private ValueAnimator scrollAnimator;
    /**
     * Pixel width of one day slot, 0 until onSizeChanged runs; while it is 0, offsets cannot be
     * turned into dates and getDateByOffset falls back to selectedDate.
     */
    private int dateItemWidth;
    /**
     * Anchor date for offset 0; onDraw moves it while walking the visible days and then moves it
     * back by the same number of days.
     */
    private Calendar calendar;
    private SimpleDateFormat dayMonthFormat;
    private int width;
    private int height;
    /**
     * init replaces this with a count derived from the screen width, and that count always ends
     * odd so that one item sits in the middle.
     */
    private int numberOfItems = 7;
    private int centerItem = 4;
    private int darkTextColor;
    private int lightTextColor;
    private GestureDetector gestureDetector;
    /**
     * Day being painted; onDraw sets it for each item, and getDayColor and getCycleDayColor read
     * it.
     */
    private CycleDay cycleDay;
    /**
     * These four positions, in units of dateItemWidth from the left edge, bound the size, offset
     * and fade ramps in the per-item layout and colour methods; init recomputes them from
     * centerItem.
     */
    private int twoToTheLeft = 2;
    private int oneToTheLeft = 3;
    private int oneToTheRight = 4;
    private int twoToTheRight = 5;

    /**
     * Date requested through setSelectedDate before layout; onSizeChanged hands it to the
     * controller and clears it.
     */
    private Date selectedDate;

    /**
     * Offset may be negative, we are scrolling
     */
    private long offset;

    /**
     * Bounds, in slot widths, of the band around the centre column in which getCycleDayColor uses
     * the day's own text colour; with centerItem 4 they are 2.5 and 3.5.
     */
    private float halfLeft;
    private float halfRight;
    private float MIN_ITEM_WIDTH_DP = 52f;
    private float IDEAL_ITEM_WIDTH_DP = 60f;
    protected static final int CIRCLE_RADIUS_DP = 44;
    /**
     * Fling velocity is divided by this before it reaches the Scroller, so a 2800 px/s fling
     * starts at 200 px/s.
     */
    protected static final int FLING_FACTOR = 14;
    protected static final int SELECTED_CIRCLE_RADIUS_DP = 71;
    protected int DEFAULT_SHADOW_THICKNESS_TOP_DP = 1;
    protected int DEFAULT_SHADOW_THICKNESS_SIDE_DP = 1;
    protected int DEFAULT_SHADOW_THICKNESS_BOTTOM_DP = 3;


    protected int DEFAULT_STROKE_THICKNESS_TOP_DP = 0;
    protected int DEFAULT_STROKE_THICKNESS_SIDE_DP = 0;
    protected int DEFAULT_STROKE_THICKNESS_BOTTOM_DP = 0;

    /**
     * onSizeChanged compares dateItemWidth with this width to decide whether the circles must
     * shrink.
     */
    private int idealItemWidthPx;

    public DateScroller(Context context) {
        super(context);
        init();
    }

    public DateScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Month and year label pattern, in the app's locale rather than the system's.
        dayMonthFormat = new SimpleDateFormat("MMM yyyy", LocaleUtils.getAppLocale(getContext()));

        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        // Works out how many slots fit across the screen in dp, using the 52 dp width on devices
        // that DeviceUtil rates below 2 and 60 dp otherwise; for example, 360 dp / 52 = 6.92.
        float numberOfItemsFloat = Math.round(PixelUtils.dpFromPx(getContext(), displayMetrics.widthPixels)) / (( DeviceUtil.getDeviceSizeBasedOnDpWidth(getContext()) < 2 )  ?  (MIN_ITEM_WIDTH_DP) : IDEAL_ITEM_WIDTH_DP);

        idealItemWidthPx = Math.round(PixelUtils.pxFromDp(getContext(), IDEAL_ITEM_WIDTH_DP));

        // Forces an odd count: 6.92 gives floor 6, which is even, so ceil 7; an exact 6.0 equals
        // its ceiling and becomes 7; an exact 7.0 becomes 8, is even, and so drops back to 7.
        // Every path ends odd, which onDraw needs to restore calendar.
        numberOfItems = (int) Math.floor(numberOfItemsFloat);
        if(numberOfItems == Math.ceil(numberOfItemsFloat)) {
            numberOfItems++;
        }
        //if it's an even number, make it odd
        if(numberOfItems % 2 == 0) {
            numberOfItems = (int) Math.ceil(numberOfItemsFloat);
        }
        // For 7 items the centre is 4 and the ramp positions are 2, 3, 5 and 6.
        centerItem = (numberOfItems + 1) / 2;
        twoToTheLeft = centerItem - 2;
        oneToTheLeft = centerItem - 1;
        oneToTheRight = centerItem + 1;
        twoToTheRight = centerItem + 2;

        halfLeft = centerItem - 1.5f;
        halfRight = centerItem - 0.5f;

        dayPaint = new Paint();
        dayPaint.setAntiAlias(true);
        dayPaint.setTextAlign(Paint.Align.CENTER);
        dayPaint.setTextSize(Math.round(PixelUtils.pxFromDp(getContext(), 18)));

        monthYearPaint = new Paint();
        monthYearPaint.setAntiAlias(true);
        monthYearPaint.setTextAlign(Paint.Align.CENTER);
        monthYearPaint.setTextSize(Math.round(PixelUtils.pxFromDp(getContext(), 10)));

        cycleDayPaint = new Paint();
        cycleDayPaint.setAntiAlias(true);
        cycleDayPaint.setTextAlign(Paint.Align.CENTER);
        cycleDayPaint.setTextSize(Math.round(PixelUtils.pxFromDp(getContext(), 10)));

        darkTextColor = ContextCompat.getColor(getContext(), R.color.femmDark);
        lightTextColor = ContextCompat.getColor(getContext(), R.color.colorWhite);
        grayTextColor = ContextCompat.getColor(getContext(), R.color.calendarCycleDayText);

        selectedCircleRadius = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_CIRCLE_RADIUS_DP));
        circleRadius = Math.round(PixelUtils.pxFromDp(getContext(), CIRCLE_RADIUS_DP));

        // All circles share this styling: a transparent border, zero stroke thickness, and a
        // shadow of 1 dp at the top and sides and 3 dp at the bottom.
        backgroundProperties = new ImageUtil.CycleDayBackgroundProperties();
        backgroundProperties.showOtherColorsWhenPeak = true;
        backgroundProperties.shadowColor = ContextCompat.getColor(getContext(), R.color.femmFormAccentLight2);
        backgroundProperties.borderColor = ContextCompat.getColor(getContext(), R.color.colorTransparent);

        ImageUtil.CircleBorder circleBorder = new ImageUtil.CircleBorder();

        circleBorder.strokeThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_STROKE_THICKNESS_TOP_DP));
        circleBorder.strokeThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_STROKE_THICKNESS_SIDE_DP));
        circleBorder.strokeThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_STROKE_THICKNESS_BOTTOM_DP));


        ImageUtil.CircleShadow circleShadow = new ImageUtil.CircleShadow();
        circleShadow.shadowThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_SHADOW_THICKNESS_TOP_DP));
        circleShadow.shadowThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_SHADOW_THICKNESS_SIDE_DP));
        circleShadow.shadowThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_SHADOW_THICKNESS_BOTTOM_DP));
        backgroundProperties.circleBorder = circleBorder;
        backgroundProperties.circleShadow = circleShadow;

        // Today's date becomes the anchor, so offset 0 centres today.
        calendar = DateUtils.getCalendar();
        calendar.setTime(DateUtils.getTodayDate());
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown lets the detector go on to report scrolls, flings and
                // taps for this gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the finger's movement reversed, so subtracting it makes the strip
                // follow the finger: dragging right raises offset and shows earlier days.
                offset -= distanceX;
                invalidate();
                return true;
            }

            @Override
            public boolean onFling(final MotionEvent e1, MotionEvent e2, final float velocityX, float velocityY) {
                // The fling is computed from 0, and its current x is added to the offset captured
                // when the fling starts.
                scroller.fling(0,0,Math.round(velocityX / FLING_FACTOR),0,Integer.MIN_VALUE, Integer.MAX_VALUE,0,0);
                final long scrollStartOffset = offset;
                flingAnimator = ValueAnimator.ofFloat(0,1);
                flingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // The fling follows the scroller until it finishes or the animator reaches
                        // its end (300 ms by ValueAnimator default), whichever comes first, and
                        // then snaps in the direction of the fling.
                        if (!scroller.isFinished() && animation.getAnimatedFraction() < 1f) {
                            scroller.computeScrollOffset();
                            offset = scrollStartOffset + scroller.getCurrX();
                            invalidate();
                        } else {
                            flingAnimator.cancel();
                            snapToClosestDate(velocityX);
                        }
                    }
                });
                flingAnimator.start();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollToOffset(getNewOffsetForTapEvent(e));
                return true;
            }
        });

        offset = 0;
        // A null interpolator gives the Scroller its default; the last argument enables flywheel
        // behaviour, so successive flings add their velocity.
        scroller = new Scroller(getContext(),null,true);
    }

    /**
     * Turns a tap into a target offset that brings the tapped day to the centre, rounded to a
     * whole slot.
     */
    private long getNewOffsetForTapEvent(MotionEvent e) {
        MotionEvent.PointerCoords pointerCoords = new MotionEvent.PointerCoords();
        e.getPointerCoords(0, pointerCoords);
        // Horizontal tap position measured from the view's centre, positive to the right.
        int tapX = Math.round(pointerCoords.getAxisValue(MotionEvent.AXIS_X) - (getLeft() + this.width / 2));

        // On devices rated below 2, a tap right of centre is pushed half a slot further right
        // before rounding.
        if (DeviceUtil.getDeviceSizeBasedOnDpWidth(getContext()) < 2)
            if (tapX > 0)
                tapX += this.dateItemWidth / 2;
        // Bringing the tapped point to the centre shifts the strip by -tapX.
        long newOffset = offset - tapX;

        // Rounds to a multiple of dateItemWidth, and Java's % keeps the sign of newOffset. With
        // width 100 and offset 0, a tap 130 px right gives -130, dif -30, result -100 (the next
        // day); a tap 160 px left gives 160, dif 60, result 200 (two days earlier).
        int dif = (int) (newOffset % this.dateItemWidth);
        if (dif >= this.dateItemWidth / 2) {
            newOffset += this.dateItemWidth;
        }
        newOffset -= dif;
        return newOffset;
    }

    public void setCycleController(CycleController cycleController) {
        // Registering means every controller date change redraws the strip.
        this.cycleController = cycleController;
        cycleController.addOnCycleDateChangeListener(this);
        invalidate();
    }

    public void goToToday() {
        goToToday(true);
    }

    /**
     * Resets the anchor itself to today, not only the offset, so today is at offset 0 again; with
     * animate the strip scrolls there from the current offset, otherwise it jumps.
     */
    public void goToToday(boolean animate) {
        calendar = DateUtils.getCalendar();
        calendar.setTime(DateUtils.getTodayDate());
        if(animate) {
            scrollToOffset(0);
        } else {
            offset = 0;
            invalidate();
        }
    }

    /**
     * Before layout the date is kept for onSizeChanged, and the offset still gets set but comes
     * out 0 because dateItemWidth is 0. After layout the offset is the day difference from the
     * anchor times the slot width.
     */
    public void setSelectedDate(Date selectedDate, boolean animate) {
        if(dateItemWidth == 0) {
            this.selectedDate = selectedDate;
        }
        int diff = DateUtils.compare(calendar.getTime(), selectedDate);
        if(animate) {
            scrollToOffset(diff * dateItemWidth);
        } else {
            offset = diff * dateItemWidth;
            invalidate();
        }
    }

    public void setSelectedDate(String selectedDate) {
        setSelectedDate(selectedDate, true);
    }

    /**
     * On a ParseException the stack trace is printed and the view is left unchanged.
     */
    public void setSelectedDate(String selectedDate, boolean animate) {
        try {
            setSelectedDate(DateUtils.getDateFromDateString(selectedDate), animate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public String getSelectedDateAsString() {
        return DateUtils.getDateString(getSelectedDate());
    }

    /**
     * Date centred at the current offset, or the pending selectedDate before layout.
     */
    public Date getSelectedDate() {
        return getDateByOffset(offset);
    }

    /**
     * Integer division truncates toward zero: with width 100, offset -250 gives 2 days after the
     * anchor and 250 gives 2 days before. Results are exact only on slot multiples, which the snap
     * methods produce.
     */
    private Date getDateByOffset(long offset) {
        if(dateItemWidth == 0) {
            return selectedDate;
        }
        int daysDiff = (int)(-offset / dateItemWidth);
        Calendar c = DateUtils.getCalendar();
        c.setTime(calendar.getTime());
        c.add(Calendar.DAY_OF_YEAR, daysDiff);
        return c.getTime();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Spaces the slots so that the first and last of numberOfItems sit at the edges: 1080 px
        // and 7 items give 180 px. max(1, …) keeps the divisor non-zero.
        dateItemWidth = w / Math.max(1, (numberOfItems - 1));
        // When a strip of at most 7 items gets slots narrower than ideal, circles shrink in
        // proportion: an ideal of 180 px and an actual 150 px give a scale of 0.833, so a 213 px
        // selected size becomes 178. Otherwise the scale stays 1.
        float scaleFactor = 1f;
        if(numberOfItems <= 7 && dateItemWidth < idealItemWidthPx) {
            scaleFactor = (float) dateItemWidth / (float) idealItemWidthPx;
            selectedCircleRadius = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_CIRCLE_RADIUS_DP) * scaleFactor);
            circleRadius = Math.round(PixelUtils.pxFromDp(getContext(), CIRCLE_RADIUS_DP) * scaleFactor);
        }
        selectedCircleRadius = Math.round(PixelUtils.pxFromDp(getContext(), SELECTED_CIRCLE_RADIUS_DP) * scaleFactor);
        circleRadius = Math.round(PixelUtils.pxFromDp(getContext(), CIRCLE_RADIUS_DP) * scaleFactor);


        this.width = w;
        this.height = h;
        // Offsets only mean something once dateItemWidth is known, so the selected day is resolved
        // here. A date stored by setSelectedDate before layout wins (it becomes the current day and
        // is cleared), then the controller's current day, otherwise whatever the current offset shows.
        if (cycleController != null) {
            if (selectedDate != null) {
                cycleController.setCurrentCycleDay(cycleController.getCycleDayByDate(selectedDate));
                selectedDate = null;
            }
            if (cycleController.getCurrentCycleDay() != null) {
                //set offset
                try {
                    // If the stored date string fails to parse, the previous offset is kept.
                    offset = DateUtils.compare(calendar.getTime(), DateUtils.getDateFromDateString(cycleController.getCurrentCycleDay().realmGet$date())) * dateItemWidth;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                cycleController.setCurrentCycleDay(cycleController.getCycleDayByDate(getSelectedDate()));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On ACTION_UP the detector consumes taps and flings. An up event it does not consume,
        // such as the end of a slow drag, is snapped here to the nearest day.
        boolean intercepted = gestureDetector.onTouchEvent(event);

        if (!intercepted && event.getAction() == MotionEvent.ACTION_UP) {
            snapToClosestDate();
            intercepted = true;
        }
        return intercepted;
    }

    /**
     * Unlike %, the result stays in [0, y) for positive y: floorMod(-230, 100) = (-30 + 100) % 100
     * = 70. y must be non-zero, so snapping needs a laid-out view.
     */
    private long floorMod(long x, long y) {
        return ((x % y) + y) % y;
    }

    /**
     * Settles on a slot boundary in the fling's direction. With width 100 and offset -230, dif is
     * 70: a negative velocity scrolls -70 to -300, otherwise +30 to -200. The controller learns
     * the new date only when the scroll ends.
     */
    private void snapToClosestDate(float flingVelocityX) {
        int dif = (int) floorMod(offset, dateItemWidth);
        if (dif == 0) {
            //no snap animation required
            cycleController.setCurrentCycleDay(cycleController.getCycleDayByDate(getSelectedDate()));
        } else {
            if(flingVelocityX < 0) {
                //snap right
                scroller.startScroll(0, 0, -dif, 0);

            } else {
                //snap left
                scroller.startScroll(0, 0, dateItemWidth - dif, 0);
            }
            // Scroller positions are relative to 0, so the offset at the start of the snap is
            // captured and added to them.
            final long scrollStartOffset = this.offset;
            scrollAnimator = ValueAnimator.ofFloat(0, 1);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!scroller.isFinished()) {
                        Log.d("DateScroller", "snap !finished");
                        scroller.computeScrollOffset();
                        offset = scrollStartOffset + scroller.getCurrX();
                        invalidate();
                    } else {
                        Log.d("DateScroller", "snap is finished");
                        scrollAnimator.cancel();
                        cycleController.setCurrentCycleDay(cycleController.getCycleDayByDate(getSelectedDate()));
                    }
                }
            });
            scrollAnimator.start();
        }
    }

    /**
     * Settles like the fling version but toward the nearer boundary: dif below half a slot scrolls
     * down to the lower multiple, otherwise up. Offset -230 with width 100 gives dif 70, so the
     * strip moves +30 to -200.
     */
    private void snapToClosestDate() {
        int dif = (int) floorMod(offset, dateItemWidth);
        if (dif == 0) {
            //no snap animation required
            cycleController.setCurrentCycleDay(cycleController.getCycleDayByDate(getSelectedDate()));
        } else {
            if(dif < dateItemWidth / 2) {
                //snap right
                scroller.startScroll(0, 0, -dif, 0);

            } else {
                //snap left
                scroller.startScroll(0, 0, dateItemWidth - dif, 0);
            }
            final long scrollStartOffset = this.offset;
            scrollAnimator = ValueAnimator.ofFloat(0, 1);
            scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!scroller.isFinished()) {
                        Log.d("DateScroller", "snap !finished");
                        scroller.computeScrollOffset();
                        offset = scrollStartOffset + scroller.getCurrX();
                        invalidate();
                    } else {
                        Log.d("DateScroller", "snap is finished");
                        scrollAnimator.cancel();
                        cycleController.setCurrentCycleDay(cycleController.getCycleDayByDate(getSelectedDate()));
                    }
                }
            });
            scrollAnimator.start();
        }
    }

    /**
     * Animates offset to newOffset. Unlike the snap methods, it tells the controller the target
     * date before the animation starts; before layout getDateByOffset may return null, and then
     * the controller is not told.
     */
    private void scrollToOffset(final long newOffset) {
        scroller.startScroll(0, 0, (int)(newOffset - offset), 0);
        final long scrollStartOffset = this.offset;
        scrollAnimator = ValueAnimator.ofFloat(0, 1);
        scrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!scroller.isFinished()) {
                    scroller.computeScrollOffset();
                    offset = scrollStartOffset + scroller.getCurrX();
                    invalidate();
                } else {
                    scrollAnimator.cancel();
                }
            }
        });
        Date d = getDateByOffset(newOffset);
        if(d != null) {
            cycleController.setCurrentCycleDay(cycleController.getCycleDayByDate(d));
        }
        scrollAnimator.start();
    }

    /**
     * Builds a new background drawable for the day on each call and draws it in a square of side
     * circleDiameter whose corner is topLeft.
     */
    private void drawDayBackground(Canvas canvas, CycleDay cycleDay, Point topLeft, int circleDiameter) {
        backgroundDrawable = ImageUtil.createCycleDayBackground(getContext(), cycleDay, circleDiameter, circleDiameter, backgroundProperties);
        backgroundDrawable.setBounds(topLeft.x, topLeft.y, topLeft.x + circleDiameter, topLeft.y + circleDiameter);
        backgroundDrawable.draw(canvas);

    }

    /**
     * The result is used as the circle's diameter. Between slots twoToTheLeft and oneToTheLeft it
     * grows linearly to selectedCircleRadius, and by slot centerItem it has shrunk back; with
     * width 100 and 7 items, x 250 is halfway up and x 300, the centre, gets the full selected
     * size.
     */
    private int getCircleSize(int xItemPos) {
        if (xItemPos < dateItemWidth * twoToTheLeft) {
            return circleRadius;
        }
        else if (xItemPos < dateItemWidth * oneToTheLeft) {
            int leftOffset = (dateItemWidth * (twoToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (oneToTheLeft)) - leftOffset);
            return Math.round(lerp(circleRadius, selectedCircleRadius, percentage));
        }
        else if (xItemPos < dateItemWidth * centerItem) {
            int leftOffset = (dateItemWidth * (oneToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (centerItem)) - leftOffset);
            return Math.round(lerp(selectedCircleRadius, circleRadius, percentage));
        }
        else {
            return circleRadius;
        }
    }

    /**
     * Vertical centre of an item on an arc: (height/2 - s/2) * sin(pi*x/width) + s/2, where s is
     * the circle size. With height 200 and s 100 this gives 50 at the edges, where the circle
     * touches the top, and 100 at the horizontal centre.
     */
    private int getYforX(int x) {
        int circleRadius = getCircleSize(x);
        int halfHeight = height / 2;
        int offset = halfHeight - (circleRadius / 2);
        return (int) Math.round(offset * Math.sin((Math.PI * x) / width) + circleRadius / 2);
    }

    /**
     * Shifts the day number's baseline from the circle centre: textSize/centerItem below it away
     * from the centre, ramping to half a text height above it at the centre column, which leaves
     * room for the month label underneath.
     */
    private int getDayOffset(int xItemPos) {
        int offDisplayCenter = Math.round(dayPaint.getTextSize() / centerItem);
        if (xItemPos < dateItemWidth * twoToTheLeft) {
            return offDisplayCenter;
        }
        else if (xItemPos < dateItemWidth * oneToTheLeft) {
            int leftOffset = (dateItemWidth * (twoToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (oneToTheLeft)) - leftOffset);
            return Math.round(lerp(offDisplayCenter, -dayPaint.getTextSize() / 2f, percentage));
        }
        else if (xItemPos < dateItemWidth * centerItem) {
            int leftOffset = (dateItemWidth * (oneToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (centerItem)) - leftOffset);
            return Math.round(lerp(-dayPaint.getTextSize() / 2f, offDisplayCenter, percentage));
        }
        else {
            return offDisplayCenter;
        }
    }

    /**
     * A constant half text height below the circle centre, whatever the position.
     */
    private int getMonthYearOffset(int xItemPos) {
        return Math.round(monthYearPaint.getTextSize() / 2f);
    }

    /**
     * The cycle-day label sits one text height below the circle's edge away from the centre, and
     * ramps to two text heights below the circle centre at the centre column.
     */
    private int getCycleDayOffset(int xItemPos) {
        int offDisplayCenter = (getCircleSize(xItemPos) / 2) + Math.round(cycleDayPaint.getTextSize());
        int onDisplayCenter = Math.round(cycleDayPaint.getTextSize() * 2f);
        if (xItemPos < dateItemWidth * twoToTheLeft) {
            return offDisplayCenter;
        }
        else if (xItemPos < dateItemWidth * oneToTheLeft) {
            int leftOffset = (dateItemWidth * (twoToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (oneToTheLeft)) - leftOffset);
            return Math.round(lerp(offDisplayCenter, onDisplayCenter, percentage));
        }
        else if (xItemPos < dateItemWidth * centerItem) {
            int leftOffset = (dateItemWidth * (oneToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (centerItem)) - leftOffset);
            return Math.round(lerp(onDisplayCenter, offDisplayCenter, percentage));
        }
        else {
            return offDisplayCenter;
        }
    }

    /**
     * The colour depends on the background of the cycleDay field set by onDraw, choosing between
     * the dark and light text colours.
     */
    private int getDayColor(int xItemPos) {
        return ImageUtil.getTextColor(cycleDay, backgroundProperties, darkTextColor, lightTextColor);
    }

    /**
     * Uses the day text's colour, but alpha ramps 0→255→0 across the two slots around the centre,
     * so the month and year appear only on the centred day and fade as it moves off.
     */
    private int getMonthYearColor(int xItemPos, CycleDay cycleDay) {
        int alpha = 0;
        int color = ImageUtil.getTextColor(cycleDay, backgroundProperties, darkTextColor, lightTextColor);
        if (xItemPos < dateItemWidth * twoToTheLeft) {
            alpha = 0;
        }
        else if (xItemPos < dateItemWidth * oneToTheLeft) {
            int leftOffset = (dateItemWidth * (twoToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (oneToTheLeft)) - leftOffset);
            alpha = Math.round(lerp(0, 255, percentage));
        }
        else if (xItemPos < dateItemWidth * centerItem) {
            int leftOffset = (dateItemWidth * (oneToTheLeft));
            float percentage = (float)(xItemPos - leftOffset) / (float) ((dateItemWidth * (centerItem)) - leftOffset);
            alpha = Math.round(lerp(255, 0, percentage));
        } else {
            alpha = 0;
        }
        return ColorUtils.setAlphaComponent(color, alpha);
    }

    /**
     * Outside the band from halfLeft to halfRight slots, ends included, the label is gray; inside
     * it takes the background-dependent choice of gray or light.
     */
    private int getCycleDayColor(int xItemPos) {
        if(xItemPos <= Math.round(dateItemWidth * halfLeft)
                || xItemPos >= Math.round(dateItemWidth * halfRight)) {
            return grayTextColor;
        } else {
            return ImageUtil.getTextColor(cycleDay, backgroundProperties, grayTextColor, lightTextColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // x is the first slot drawn, one slot past the left edge so that partly visible items are
        // covered. With width 100: offset 0 gives x -100 and firstOffset 1; offset -30 gives x
        // -130 and firstOffset 1; offset -100 gives x -100 and firstOffset 2.
        int x = (int)(( offset - dateItemWidth) % dateItemWidth);
        x -= dateItemWidth;
        int firstOffset = (int)(-(offset - dateItemWidth) / dateItemWidth);

        //start centered/front
        this.cycleDay = cycleController.getCycleDayByDate(calendar.getTime());

        //go back one more day for wraparound scrolling
        calendar.add(Calendar.DAY_OF_YEAR, firstOffset - centerItem - 1);

        // The walk starts firstOffset - centerItem - 1 days from the anchor. With offset 0 and 7
        // items that is 4 days back, which puts the anchor in the fifth drawn slot at x 300, the
        // horizontal centre.
        Integer dayCount = 0;
        // numberOfItems + 1 slots are drawn so that a partial slot at each edge stays covered
        // while scrolling.
        for(int i = 0; i <= numberOfItems; i++) {
            cycleDay = this.cycleController.getCycleDayByDate(calendar.getTime());
            dayCount = 0;

            if (cycleDay != null && cycleDay.realmGet$cycleDay() != null && cycleDay.realmGet$cycleDay() > 0) {
                dayCount = cycleDay.realmGet$cycleDay();
            }

            // A cycle-day label shows only for a positive count on a day that is not in the
            // future, and on today only when that day has entries.
            boolean hasDayCount = dayCount > 0 && !cycleDay.realmGet$futureDate() && (!cycleDay.today || cycleDay.hasEntries());

            int circleSize = getCircleSize(x);


            // Because backgroundProperties is shared, the shadow is set on every item: 0 (fully
            // transparent) for future days, the accent colour for all others.
            if(cycleDay.realmGet$futureDate()) {
                backgroundProperties.shadowColor = 0;
            } else {
                backgroundProperties.shadowColor = ContextCompat.getColor(getContext(), R.color.femmFormAccentLight2);
            }

            drawDayBackground(canvas, cycleDay, new Point(x - (circleSize / 2), getYforX(x) - (circleSize / 2)), circleSize);


            dayPaint.setColor(getDayColor(x));
            canvas.drawText(String.valueOf(calendar.get(Calendar.DATE)), x, getYforX(x) + getDayOffset(x), dayPaint);

            monthYearPaint.setColor(getMonthYearColor(x,cycleDay));
            canvas.drawText(dayMonthFormat.format(calendar.getTime()).toUpperCase(), x, getYforX(x) + getMonthYearOffset(x), monthYearPaint);

            if(hasDayCount) {
                cycleDayPaint.setColor(getCycleDayColor(x));
                canvas.drawText(String.format(Locale.getDefault(), getContext().getString(R.string.calendar_day_text), dayCount), x, getYforX(x) + getCycleDayOffset(x), cycleDayPaint);
            }

            x += dateItemWidth;
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        //back to center
        calendar.add(Calendar.DAY_OF_YEAR, -firstOffset - centerItem + 1);
    }

    /**
     * Linear interpolation giving a at f 0 and b at f 1, with f not clamped: lerp(10, 20, 0.25) =
     * 12.5.
     */
    float lerp(float a, float b, float f)
    {
        return (a * (1.0f - f)) + (b * f);
    }

    /**
     * Any controller date change just triggers a redraw, which reads every visible day from the
     * controller again.
     */
    @Override
    public void cycleDateChanged(CycleDay cycleDay, boolean isNewDate, boolean hasPendingModifications) {
        invalidate();
    }
}
