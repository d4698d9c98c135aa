/*
 * Draws a vertical column of square cycle-day backgrounds, one for each entry in cycleDays,
 * separated by indicatorPadding. onMeasure sizes the height to fit the whole column, and
 * onSizeChanged fixes the square side. onDraw then builds and stacks one drawable per day. A
 * single backgroundProperties object is shared by all days and rewritten before each drawable is
 * built: days with neither bleeding nor mucus get a thin dark border, and the other days get none.
 */
package org.dordevan.femm.view.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.ImageUtil;
import org.dordevan.femm.utils.PixelUtils;

public class AnalysisSummaryIndicator extends View {

    /**
     * May be null. onDraw then draws nothing, and onMeasure counts zero days.
     */
    protected List<CycleDay> cycleDays;
    private Drawable currentDrawable;

    /**
     * Square side in pixels, set in onSizeChanged. Both fields stay 0 until the first size change.
     */
    protected int mWidth;
    protected int mHeight;
    private ImageUtil.CycleDayBackgroundProperties backgroundProperties;

    /**
     * Vertical gap between consecutive days: 2 dp, rounded to whole pixels in each constructor.
     */
    protected int indicatorPadding;
    protected int NO_ENTRY_STROKE_THICKNESS_DP = 1;

    public AnalysisSummaryIndicator(Context context) {
        super(context);
        indicatorPadding = Math.round(PixelUtils.pxFromDp(getContext(), 2));
        init();
    }

    public AnalysisSummaryIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorPadding = Math.round(PixelUtils.pxFromDp(getContext(), 2));
        init();
    }

    public AnalysisSummaryIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        indicatorPadding = Math.round(PixelUtils.pxFromDp(getContext(), 2));
        init();
    }

    public void setCycleDays(List<CycleDay> cycleDays) {
        this.cycleDays = cycleDays;
        invalidate();
    }

    private void init() {
        initIndicatorProperties();
    }

    /**
     * Starts with every border and shadow thickness at 0 and both colours cleared. onDraw rewrites
     * the border thicknesses and border colour for each day; the shadow values stay 0.
     */
    private void initIndicatorProperties() {
        backgroundProperties = new ImageUtil.CycleDayBackgroundProperties();
        backgroundProperties.showOtherColorsWhenPeak = false;
        backgroundProperties.inerCirclePaddingPercentage = .3F;
        backgroundProperties.shadowColor = 0;
        backgroundProperties.borderColor = 0;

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
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cycleDays == null) return;

        int newVerticalTranslation = getPaddingTop();
        for (CycleDay cycleDay : cycleDays) {
            // Both branches write every border field, because backgroundProperties carries over
            // from the previous day. Without the else, a bordered day's border would stay on the
            // next day that has an entry.
            if (TextUtils.isEmpty(cycleDay.realmGet$bleeding()) && TextUtils.isEmpty(cycleDay.realmGet$mucus())) {
                backgroundProperties.circleBorder.strokeThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                backgroundProperties.circleBorder.strokeThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                backgroundProperties.circleBorder.strokeThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), NO_ENTRY_STROKE_THICKNESS_DP));
                backgroundProperties.borderColor = ContextCompat.getColor(getContext(), R.color.femmDark);
            } else {
                backgroundProperties.circleBorder.strokeThicknessTopPx = 0;
                backgroundProperties.circleBorder.strokeThicknessSidePx = 0;
                backgroundProperties.circleBorder.strokeThicknessBottomPx = 0;
                backgroundProperties.borderColor = 0;
            }
            currentDrawable = ImageUtil.createCycleDayBackground(getContext(), cycleDay, mWidth, mHeight, backgroundProperties);
            // Each drawable sits at the left padding, just below the one before it. For example,
            // with top padding 4, side 32 and gap 4, the tops fall at 4, 40 and 76.
            currentDrawable.setBounds(getPaddingLeft(), newVerticalTranslation, getPaddingLeft() + mWidth, newVerticalTranslation + mHeight);
            newVerticalTranslation += (mHeight + indicatorPadding);
            currentDrawable.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Height is set equal to width, so each day is a square whose side is the width inside the
        // horizontal padding.
        mHeight = mWidth = w - (getPaddingLeft() + getPaddingRight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Get the current padding as we go through.
        int desiredWidth = getPaddingLeft() + getPaddingRight() + getSuggestedMinimumWidth();
        widthMeasureSpec = resolveSizeAndState(desiredWidth, widthMeasureSpec, 1);
        // Column height = side × days + gap × (days − 1) + vertical padding, where side comes from
        // the resolved width. For example, width 40 with padding 4 + 4 gives side 32; three days
        // with a 4 px gap and vertical padding 4 + 4 give 96 + 8 + 8 = 112. Math.max keeps the gap
        // term at 0 for an empty or null list.
        int desiredHeight = Math.round((float) (MeasureSpec.getSize(widthMeasureSpec) - (float) (getPaddingLeft() + getPaddingRight()))) * (cycleDays != null ? cycleDays.size() : 0) + (indicatorPadding * Math.max(0, (cycleDays != null ? cycleDays.size() : 0) - 1)) + getPaddingBottom() + getPaddingTop();
        heightMeasureSpec = resolveSizeAndState(desiredHeight, heightMeasureSpec, 0);

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }
}
