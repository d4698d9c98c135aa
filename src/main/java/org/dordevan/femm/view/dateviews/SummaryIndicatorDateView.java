/*
 * Shrinks the indicator to an 8dp square with no shadow thickness for summary use. It keeps all of
 * the parent's selection, border and color logic.
 */
package org.dordevan.femm.view.dateviews;

import android.content.Context;
import android.util.AttributeSet;

import org.dordevan.femm.utils.PixelUtils;

public class SummaryIndicatorDateView extends IndicatorDateView {

    protected final int SUMMARY_INDICATOR_DEFAULT_HEIGHT_DP = 8;
    protected final int SUMMARY_INDICATOR_DEFAULT_WIDTH_DP = 8;

    public SummaryIndicatorDateView(Context context) {
        super(context);
    }

    public SummaryIndicatorDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SummaryIndicatorDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SummaryIndicatorDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void calculateDimensions() {
        // Use these just for summary
        mHeight = Math.round(PixelUtils.pxFromDp(getContext(), SUMMARY_INDICATOR_DEFAULT_HEIGHT_DP));
        // Overrides the parent's 20dp square entirely, without calling super.
        mWidth = Math.round(PixelUtils.pxFromDp(getContext(), SUMMARY_INDICATOR_DEFAULT_WIDTH_DP));
    }

    @Override
    protected void calculateShadowDimensions() {
        // The parent still enables the shadow and colors it on selection; only the thickness is
        // zeroed here.
        shadowThicknessTopPx = 0;
        shadowThicknessSidePx = 0;
        shadowThicknessBottomPx = 0;
    }

}
