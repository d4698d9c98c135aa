/*
 * Draws a small colored date indicator whose background comes from a CycleDay and whose shadow
 * marks selection. setCycleDay keeps the day and repaints. setSelected and toggleSelected flip the
 * flag and repaint from that kept day, and getShadowColor reads the flag during the repaint. The
 * overridden hooks fix the look: a 20dp square with 2dp shadows, a shadow always enabled, no today
 * color, and a border only on a plain white day.
 */
package org.dordevan.femm.view.dateviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.PixelUtils;

public class IndicatorDateView extends BaseDateView {

    /**
     * Kept so selection changes can repaint without the caller passing the day again; it stays
     * null until setCycleDay runs.
     */
    private CycleDay cycleDay;

    public int position;

    protected final int INDICATOR_DEFAULT_HEIGHT_DP = 20;
    protected final int INDICATOR_DEFAULT_WIDTH_DP = 20;
    protected final int SHADOW_THICKNESS_TOP_DP = 2;
    protected final int SHADOW_THICKNESS_SIDE_DP = 2;
    protected final int SHADOW_THICKNESS_BOTTOM_DP = 2;
    protected Integer overrideSizeDp = null;

    private boolean selected = false;

    private TextView label;
    private TextView dayText;
    private TextView dayContextText;

    public IndicatorDateView(Context context) {
        super(context);
    }

    /**
     * Uses size for both height and width, so the view is square.
     */
    public IndicatorDateView(Context context, int size) {
        super(context);
        mHeight = size;
        mWidth = size;
    }

    public IndicatorDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public IndicatorDateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void inflate(Context context) {
        inflate(context, R.layout.date_view_indicator, this);
    }

    @Override
    protected void setTextColor(int color) {
    }

    @Override
    protected int getShadowColor(CycleDay cycleDay) {
        // When unselected, 0 is the fully transparent ARGB color, so the shadow is still enabled
        // but invisible.
        return selected ? ContextCompat.getColor(getContext(), R.color.femmDark) : 0;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        updateBackground();
    }

    public void toggleSelected() {
        this.selected = !this.selected;
        updateBackground();
    }

    /**
     * Rebuilds the colors from the stored cycleDay, so setCycleDay should run before any selection
     * change.
     */
    private void updateBackground() {
        setBackgroundColors(cycleDay);
    }

    @Override
    public boolean showOtherColorsWhenPeak() {
        return false;
    }

    @Override
    protected boolean shouldShowShadow(CycleDay cycleDay) {
        return true;
    }

    @Override
    protected boolean shouldShowTodayColor() {
        return false;
    }

    @Override
    protected boolean shouldShowBorder(List<Integer> colors) {
        // True only for a single-entry list holding the white color resource: [colorWhite] gives
        // true, [colorWhite, other] gives false, and an empty list gives false because the size
        // check runs before get(0).
        return colors.size() == 1 && colors.get(0) == R.color.colorWhite;
    }

    @Override
    protected void calculateDimensions() {
        // Replaces the base sizing with a fixed 20dp square, rounded to whole pixels.
        mHeight = Math.round(PixelUtils.pxFromDp(getContext(), INDICATOR_DEFAULT_HEIGHT_DP));
        mWidth = Math.round(PixelUtils.pxFromDp(getContext(), INDICATOR_DEFAULT_WIDTH_DP));
    }

    @Override
    protected void calculateShadowDimensions() {
        shadowThicknessTopPx = Math.round(PixelUtils.pxFromDp(getContext(), SHADOW_THICKNESS_TOP_DP));
        shadowThicknessSidePx = Math.round(PixelUtils.pxFromDp(getContext(), SHADOW_THICKNESS_SIDE_DP));
        shadowThicknessBottomPx = Math.round(PixelUtils.pxFromDp(getContext(), SHADOW_THICKNESS_BOTTOM_DP));
    }

    @Override
    public void setCycleDay(CycleDay cycleDay) {
        this.cycleDay = cycleDay;
        setBackgroundColors(cycleDay);
    }

}
