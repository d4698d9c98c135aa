/*
 * Draws a day as a round badge, with text views supplied by a subclass layout and a layered circle
 * drawable built from the day's recorded values behind them. Construction runs init, which asks
 * the subclass to inflate, looks up the shared views, then converts the dp sizes to pixels in a
 * fixed order. setCycleDay chains setBackgroundColors and setText. setBackgroundColors picks up to
 * two fill colors plus an optional overlay and hands them to drawCircle, and setText fills the
 * labels. Subclasses tune the result by overriding protected hooks such as shouldShowBorder,
 * shouldShowTodayColor and showOtherColorsWhenPeak.
 */
package org.dordevan.femm.view.dateviews;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.PixelUtils;

public abstract class BaseDateView extends FrameLayout {

    /**
     * Badge size in dp; calculateDimensions turns both into whole pixels in mHeight and mWidth.
     */
    protected final float DEFAULT_HEIGHT_DP = 74;

    protected final float DEFAULT_WIDTH_DP = 74;

    /**
     * Shadow thickness per edge in dp; the bottom is thicker, so the shadow band below the circle
     * shows wider than the one above it.
     */
    protected int DEFAULT_SHADOW_THICKNESS_TOP_DP = 1;

    protected int DEFAULT_SHADOW_THICKNESS_SIDE_DP = 1;

    protected int DEFAULT_SHADOW_THICKNESS_BOTTOM_DP = 3;

    /**
     * Stroke thickness per edge in dp, used only when shouldShowBorder returns true.
     */
    protected int DEFAULT_STROKE_THICKNESS_TOP_DP = 1;

    protected int DEFAULT_STROKE_THICKNESS_SIDE_DP = 1;

    protected int DEFAULT_STROKE_THICKNESS_BOTTOM_DP = 1;

    /**
     * Pixel values filled by init; they stay 0 until then.
     */
    protected int shadowThicknessTopPx = 0;
    protected int shadowThicknessSidePx = 0;
    protected int shadowThicknessBottomPx = 0;

    protected int strokeThicknessTopPx = 0;
    protected int strokeThicknessSidePx = 0;
    protected int strokeThicknessBottomPx = 0;

    /**
     * Extra inset on each side of the overlay circle, set to one eighth of mWidth.
     */
    protected int innerCicrleInsetPx = 0;

    protected int mWidth;
    protected int mHeight;

    /**
     * Whether the last drawn background needed light text; set by setBackgroundColors.
     */
    protected boolean inverseText;

    protected ImageView imageView;
    protected TextView dayOfMonthText;
    protected TextView monthAndYearText;
    protected TextView dayOfCycleText;

    protected int darkColor;
    protected int lightColor;

    /**
     * Only the boolean constructor sets it, and it does so before init, so a subclass's inflate
     * can read it; every other constructor leaves it false.
     */
    protected boolean useAlternateLayout;

    public BaseDateView(Context context) {
        super(context);
        init(context);
    }

    public BaseDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public BaseDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public BaseDateView(Context context, boolean useAlternateLayout) {
        super(context);
        this.useAlternateLayout = useAlternateLayout;
        init(context);
    }

    /**
     * Order matters: the layout must be inflated before the lookups, and calculateDimensions must
     * run before calculateInnerCircleInset, which reads mWidth. Because this runs inside the base
     * constructor, subclass overrides run before the subclass's own field initializers.
     */
    protected void init(Context context) {

        inflate(context);

        dayOfMonthText = findViewById(R.id.day_of_month_text);
        monthAndYearText = findViewById(R.id.month_and_year_text);
        dayOfCycleText = findViewById(R.id.day_of_cycle_text);
        imageView = findViewById(R.id.date_view_background_view);
        darkColor = ContextCompat.getColor(getContext(), R.color.femmDark);
        lightColor = ContextCompat.getColor(getContext(), R.color.colorWhite);

        calculateDimensions();
        calculateShadowDimensions();
        calculateBorderDimensions();
        calculateInnerCircleInset();
    }

    /**
     * Must add to this view a layout holding day_of_month_text, month_and_year_text,
     * day_of_cycle_text and date_view_background_view, or the later lookups find nothing.
     */
    protected abstract void inflate(Context context);

    protected void calculateDimensions() {
        // Rounded to whole pixels; for example, if pxFromDp returns 148.0 for 74 dp, both sizes
        // become 148.
        mHeight = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_HEIGHT_DP));
        mWidth = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_WIDTH_DP));
    }

    protected void calculateShadowDimensions() {
        shadowThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_SHADOW_THICKNESS_TOP_DP));
        shadowThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_SHADOW_THICKNESS_SIDE_DP));
        shadowThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_SHADOW_THICKNESS_BOTTOM_DP));
    }

    protected void calculateBorderDimensions() {
        strokeThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_STROKE_THICKNESS_TOP_DP));
        strokeThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_STROKE_THICKNESS_SIDE_DP));
        strokeThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), DEFAULT_STROKE_THICKNESS_BOTTOM_DP));
    }

    protected void calculateInnerCircleInset() {
        // Integer division truncates, so a 148 px width gives 18, not 18.5.
        innerCicrleInsetPx = mWidth / 8;
    }

    /**
     * Future days get no shadow layer; callers reach this only after setBackgroundColors has ruled
     * out a null day.
     */
    protected boolean shouldShowShadow(CycleDay cycleDay) {
        return !cycleDay.realmGet$futureDate();
    }

    /**
     * Hook that returns false here, so no stroke layer is drawn; the list holds the color resource
     * ids chosen for the fill.
     */
    protected boolean shouldShowBorder(List<Integer> colors) {
        return false;
    }

    /**
     * Returns a resolved color, not a resource id, because drawCircle sets it on the paint as is;
     * the day is ignored here.
     */
    protected int getShadowColor(CycleDay cycleDay) {
        return ContextCompat.getColor(getContext(), R.color.femmFormAccentLight2);
    }

    protected int getBorderColor() {
        return ContextCompat.getColor(getContext(), R.color.femmDark);
    }

    /**
     * Background first, then text; both handle a null day.
     */
    public void setCycleDay(CycleDay cycleDay) {
        setBackgroundColors(cycleDay);
        setText(cycleDay);
    }

    public void setText(CycleDay cycleDay) {
        if (cycleDay != null) {
            dayOfMonthText.setText(Integer.toString(cycleDay.getDayOfMonth()));
            monthAndYearText.setText(cycleDay.getMonthAndYear());
        }

        Integer dayOfCycle = 0;
        // Null, zero or negative cycle days all leave dayOfCycle at 0.
        if(cycleDay != null && cycleDay.realmGet$cycleDay() != null && cycleDay.realmGet$cycleDay() > 0) {
            dayOfCycle = cycleDay.realmGet$cycleDay();
        }
        // When cycleDay is null, dayOfCycle is 0, so the check stops before cycleDay is read.
        // Today's label appears only once the day has entries, and future days never show it.
        boolean shouldShowDayOfCycle = dayOfCycle > 0 && !cycleDay.realmGet$futureDate() && (!cycleDay.today || cycleDay.hasEntries());
        // Hidden labels get a single space instead; for day 12, the label reads as the all-caps
        // day string followed by " 12".
        dayOfCycleText.setText(shouldShowDayOfCycle ? getContext().getString(R.string.all_caps_day_text) + " " + Integer.toString(dayOfCycle) : " ");
    }

    protected boolean shouldShowTodayColor() {
        return true;
    }

    public void setBackgroundColors(CycleDay cycleDay) {
        // A null day clears the drawable but keeps the current text color.
        if (cycleDay == null) {
            imageView.setImageDrawable(null);
            return;
        }

        List<Integer> colorIds = new ArrayList<>();
        Integer overlayColorId = null;
        // Peak days are those whose cycle phase is exactly "peak_day".
        boolean isPeak = cycleDay.realmGet$cyclePhase() != null &&
            "peak_day".equals(cycleDay.realmGet$cyclePhase());
        // In this branch, bleeding and then mucus each add at most one color, and unknown values
        // add none; fertile or peak days also get the peak overlay.
        if (showOtherColorsWhenPeak() || !isPeak) {

            String bleedingLevel = cycleDay.realmGet$bleeding();
            if (bleedingLevel != null) {
                switch (cycleDay.realmGet$bleeding()) {
                    case "light":
                    case "medium":
                    case "heavy":
                        colorIds.add(R.color.bleeding);
                        break;
                    case "spotting":
                        colorIds.add(R.color.bleedingSpotting);
                        break;
                    case "brown":
                        colorIds.add(R.color.bleedingBrown);
                        break;
                }
            }
            if (cycleDay.realmGet$mucus() != null) {
                switch (cycleDay.realmGet$mucus()) {
                    case "dry":
                        colorIds.add(R.color.mucusDry);
                        break;
                    case "moist":
                        colorIds.add(R.color.mucusMoist);
                        break;
                    case "slippery":
                        colorIds.add(R.color.mucusSlippery);
                        break;
                    case "pasty":
                        colorIds.add(R.color.mucusPasty);
                        break;
                }
            }
            boolean isFertile = cycleDay.realmGet$fertile();
            if (isFertile || isPeak) {
                overlayColorId = R.color.peak;
            }
        } else if (isPeak) {
            // When a subclass hides other colors on peak days, the peak color becomes the only
            // fill.
            colorIds.add(R.color.peak);
        }

        // With no recorded colors, today gets femmLight when the hook allows it, and every other
        // day gets plain white.
        if (colorIds.size() == 0) {
            if (shouldShowTodayColor() && cycleDay.today) {
                colorIds.add(R.color.femmLight);
            } else {
                colorIds.add(R.color.colorWhite);
            }
        }

        // Only the first two colors are used: the first fills the circle and the second its right
        // half. For example, medium bleeding with dry mucus gives a bleeding-colored left half and
        // a mucusDry right half.
        Drawable drawable = drawCircle(
            colorIds.get(0),
            colorIds.size() > 1 ? colorIds.get(1) : null,
            overlayColorId,
            shouldShowShadow(cycleDay) ? getShadowColor(cycleDay) : null,
            shouldShowBorder(colorIds) ? getBorderColor() : null
        );
        imageView.setImageDrawable(drawable);

        // Light text goes on any fill other than plain white alone; a white day with the peak
        // overlay still gets light text.
        inverseText = colorIds.size() > 1 || colorIds.get(0) != R.color.colorWhite || overlayColorId != null;

        setTextColor(inverseText ? lightColor : darkColor);
    }

    public boolean showOtherColorsWhenPeak() {
        return true;
    }

    /**
     * The first three arguments are color resource ids and the last two are resolved colors,
     * matching drawCircle; backgroundColorId must not be null, since it is unboxed for the color
     * lookup.
     */
    public void setBackground(Integer backgroundColorId, Integer accentColorId, Integer overlayColorId, Integer shadowColor, Integer strokeColor) {
        Drawable drawable = drawCircle(
            backgroundColorId,
            accentColorId,
            overlayColorId,
            shadowColor,
            strokeColor
        );
        imageView.setImageDrawable(drawable);
    }

    /**
     * The day-of-cycle label keeps its own color.
     */
    protected void setTextColor(int color) {
        monthAndYearText.setTextColor(color);
        dayOfMonthText.setTextColor(color);
    }

    /**
     * Stacks layers from bottom to top: shadow, stroke, background, right-half accent and overlay,
     * all optional except the background. The shadow fills the full bounds and each later layer is
     * inset further, so the outer layers show as rings around the fill.
     */
    private Drawable drawCircle(Integer backgroundColorId, Integer accentColorId, Integer overlayColorId, Integer shadowColor, Integer strokeColor) {
        List<Drawable> layers = new ArrayList<>();

        if (shadowColor != null) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicHeight(mHeight);
            shapeDrawable.setIntrinsicWidth(mWidth);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(shadowColor);
            layers.add(shapeDrawable);
        }

        // Indices stay null or 0 when a layer is absent; each is used only when its matching color
        // is non-null.
        Integer strokeIndex = null;
        if (strokeColor != null) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicHeight(mHeight);
            shapeDrawable.setIntrinsicWidth(mWidth);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(strokeColor);
            layers.add(shapeDrawable);
            strokeIndex = layers.size() - 1;
        }

        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        shapeDrawable.setIntrinsicHeight(mHeight - shadowThicknessTopPx - shadowThicknessBottomPx);
        shapeDrawable.setIntrinsicWidth(mWidth - (shadowThicknessSidePx * 2));
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(ContextCompat.getColor(getContext(), backgroundColorId));
        layers.add(shapeDrawable);
        int backgroundIndex = layers.size() - 1;

        int accentIndex = 0;
        if (accentColorId != null) {
            shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.setIntrinsicHeight(mHeight);
            shapeDrawable.setIntrinsicWidth(mWidth);
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(ContextCompat.getColor(getContext(), accentColorId));
            // second color fills the right half of the circle
            ClipDrawable accent = new ClipDrawable(shapeDrawable, Gravity.RIGHT, ClipDrawable.HORIZONTAL);
            // Clip levels run from 0 to 10000, so 5000 keeps half the width.
            accent.setLevel(5000);

            layers.add(accent);
            accentIndex = layers.size() - 1;
        }

        int innerCircleIndex = 0;
        if (overlayColorId != null) {
            // No intrinsic size is set here; its bounds come from the layer inset below.
            shapeDrawable = new ShapeDrawable(new OvalShape());
            shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
            shapeDrawable.getPaint().setColor(ContextCompat.getColor(getContext(), overlayColorId));

            layers.add(shapeDrawable);
            innerCircleIndex = layers.size() - 1;
        }

        Drawable[] layersArray = new Drawable[layers.size()];
        layersArray = layers.toArray(layersArray);

        LayerDrawable layerDrawable = new LayerDrawable(layersArray);

        int leftInset = 0;
        int topInset = 0;
        int rightInset = 0;
        int bottomInset = 0;

        // Example with shadows of 2, 2 and 6 px: the background is inset 2 left, 2 top, 2 right
        // and 6 bottom, leaving a shadow band 6 px tall under the circle.
        leftInset += shadowThicknessSidePx;
        topInset += shadowThicknessTopPx;
        rightInset += shadowThicknessSidePx;
        bottomInset += shadowThicknessBottomPx;

        int centerLeftInset = leftInset;
        int centerTopInset = topInset;
        int centerRightInset = rightInset;
        int centerBottomInset = bottomInset;

        // The stroke takes the background's bounds and the background moves in by the stroke
        // thickness, so the stroke shows as a ring; with 2 px strokes, the background inset
        // becomes 4, 4, 4, 8.
        if (strokeIndex != null) {
            layerDrawable.setLayerInset(
                strokeIndex,
                centerLeftInset,
                centerTopInset,
                centerRightInset,
                centerBottomInset
            );
            leftInset += strokeThicknessSidePx;
            topInset += strokeThicknessTopPx;
            rightInset += strokeThicknessSidePx;
            bottomInset += strokeThicknessBottomPx;
        }

        layerDrawable.setLayerInset(
            backgroundIndex,
            leftInset,
            topInset,
            rightInset,
            bottomInset
        );

        // The accent shares the background's bounds, so its clipped half covers exactly half of
        // the fill.
        if (accentColorId != null) {
            layerDrawable.setLayerInset(
                accentIndex,
                leftInset,
                topInset,
                rightInset,
                bottomInset
            );
        }

        if (overlayColorId != null) {
            // The overlay is a smaller circle centered on the fill; with a 148 px width, each side
            // moves in 18 more px.
            layerDrawable.setLayerInset(innerCircleIndex,
                leftInset + innerCicrleInsetPx,
                topInset + innerCicrleInsetPx,
                rightInset + innerCicrleInsetPx,
                bottomInset + innerCicrleInsetPx);
        }

        return layerDrawable;
    }
}
