/*
 * Draws one date in a pager that animates as an expansion value runs from 0 to 1. setExpansion
 * derives every visual from that value: month text fade, top padding, date text padding, icon
 * scale and lift, and day-of-cycle text color. It keeps the last expansion and side-item count so
 * setText can reapply them after each text refresh. calculateDimensions supplies the pixel limits
 * it uses.
 */
package org.dordevan.femm.view.dateviews;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.core.content.ContextCompat;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.PixelUtils;

public class PagerDateView extends BaseDateView {

    protected final int PADDING_TOP_MAX_DP = 40;
    protected final int CENTER_ITEM_DP_PUSH_UP = 4;
    protected int paddingTopMaxPx;
    protected float maxYAdjustmentPx;
    protected int subtleColor;

    protected final int DATE_TEXT_PADDING_TOP_MIN_DP = 2;
    protected final int DATE_TEXT_PADDING_TOP_ADDITIONAL_DP = 4;

    public PagerDateView(Context context) {
        super(context);
    }

    public PagerDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PagerDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflate(Context context) {
        inflate(context, R.layout.component_date_pager_item, this);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Read after super.init, so it is ready before any setExpansion call.
        subtleColor = ContextCompat.getColor(getContext(), R.color.calendarCycleDayText);
    }

    @Override
    protected void calculateDimensions() {
        super.calculateDimensions();

        paddingTopMaxPx = Math.round(PixelUtils.pxFromDp(getContext(), PADDING_TOP_MAX_DP));
        // Negative, so the icon offset in setExpansion moves it upward.
        maxYAdjustmentPx = PixelUtils.pxFromDp(getContext(), -48);

        Log.v(getClass().getSimpleName(), "PADDING_TOP_MAX_DP: " + PADDING_TOP_MAX_DP);
        Log.v(getClass().getSimpleName(), "paddingTopMaxPx: " + paddingTopMaxPx);
    }

    /**
     * Kept for setText to replay; until setExpansion runs they hold 0.
     */
    float currentExpansion;
    int currentSideItemCount;

    public void setExpansion(float expansion, int sideItemCount) {
        this.currentExpansion = expansion;
        this.currentSideItemCount = sideItemCount;

        float monthTextAlpha = 1.0f - expansion;
        float visibleMonthTextAlpha = monthTextAlpha;

        // Below 0.15 alpha, which is expansion above 0.85, the month text is hidden entirely.
        if(visibleMonthTextAlpha < 0.15f) {
            visibleMonthTextAlpha = 0.0f;
        }

        monthAndYearText.setAlpha(visibleMonthTextAlpha);

        // Padding shrinks with the square of expansion over sideItemCount. With sideItemCount 2,
        // expansion 0.5 and paddingTopMaxPx 80, round(0.25 / 4 * 80) gives 5, so paddingTop is 75.
        int paddingSubtractor = Math.round((float) Math.pow(expansion, 2) / (float) Math.pow(sideItemCount, 2) * paddingTopMaxPx);
        int paddingTop = paddingTopMaxPx - paddingSubtractor;

        if(expansion < 1.0f) {
            // Pushes the center item up, scaled by monthTextAlpha. An 8px push at expansion 0.5
            // removes 4 more; the compound subtraction truncates back to int.
            float currentYShift = monthTextAlpha * Math.round(PixelUtils.pxFromDp(getContext(), CENTER_ITEM_DP_PUSH_UP));
            paddingTop -= currentYShift;
        }

        setPadding(0, paddingTop, 0, 0);

        // 2dp at expansion 0, 4dp at 0.45, and capped at 6dp from 0.9 upward.
        float paddingTextYPadding = Math.min(DATE_TEXT_PADDING_TOP_MIN_DP + expansion / 0.9f * DATE_TEXT_PADDING_TOP_ADDITIONAL_DP, 6);
        dayOfMonthText.setPadding(0, Math.round(PixelUtils.pxFromDp(getContext(), paddingTextYPadding)), 0, Math.round(PixelUtils.pxFromDp(getContext(), paddingTextYPadding)));

        // Expansion 0.5 gives 0.7, and anything at or above about 0.667 stays at the 0.6 floor.
        float scale = 1.0f - expansion * .6f;
        scale = Math.max(scale, 0.6f);

        imageView.setScaleX(scale);
        imageView.setScaleY(scale);

        // At scale 0.6 the lift is 0.2 of maxYAdjustmentPx. Math.max with a negative limit means
        // it never rises beyond that limit.
        float translation = Math.max(maxYAdjustmentPx, (1.0f - scale) / 2.0f * maxYAdjustmentPx);

        imageView.setY(translation);

        // Blends from lightColor to darkColor by expansion. From 0.9 up, or without inverseText,
        // the fixed subtle color is used.
        if(inverseText && expansion < .9f) {
            ArgbEvaluator colorEvaluator = new ArgbEvaluator();
            int colorIntermediate = (int) colorEvaluator.evaluate(expansion, lightColor, darkColor);

            dayOfCycleText.setTextColor(colorIntermediate);
        }
        else {
            dayOfCycleText.setTextColor(subtleColor);
        }
    }

    @Override
    public void setText(CycleDay cycleDay) {
        super.setText(cycleDay);

        // Runs after super.setText so the padding, scale and colors set here take effect after the
        // base text update.
        setExpansion(currentExpansion, currentSideItemCount);
    }


}
