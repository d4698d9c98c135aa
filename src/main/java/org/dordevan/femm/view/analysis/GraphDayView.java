/*
 * Draws one day of the cycle graph: an indicator circle image plus date and cycle-day texts
 * inflated from item_graph_indicator. init finds the child views and prepares a single background
 * properties object. setCycleDay changes that object on every call before handing it to ImageUtil
 * to build the circle drawable, then fills the texts from the CycleDay and the current zoom
 * factor. setLabelVisible switches between the detailed texts and the bare number.
 */
package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.ParseException;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.ImageUtil;
import org.dordevan.femm.utils.PixelUtils;

/**
 * A view for representing a day on the graph view
 */

public class GraphDayView extends LinearLayout {

    private ImageView indicatorView;
    private TextView dateText, cycleDayText, cycleDayLabelText, cycleDaySimpleText;
    /**
     * Shared across setCycleDay calls and changed in place; both branches there rewrite every
     * border field, so a reused view never keeps the previous day's border.
     */
    private ImageUtil.CycleDayBackgroundProperties backgroundProperties;
    private int indicatorCircleRadius;

    /**
     * Border thickness, passed to PixelUtils, used for days with neither a bleeding nor a mucus
     * entry.
     */
    protected int NO_ENTRY_STROKE_THICKNESS_DP = 1;

    public GraphDayView(Context context) {
        super(context);
        init(context);
    }

    public GraphDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GraphDayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GraphDayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.item_graph_indicator, this);

        this.indicatorView = findViewById(R.id.item_graph_indicator_circleImageView);
        this.dateText = findViewById(R.id.graph_day_date);
        this.cycleDayText = findViewById(R.id.graph_day_cycle_day);
        this.cycleDaySimpleText = findViewById(R.id.graph_day_cycle_day_simple);
        this.cycleDayLabelText = findViewById(R.id.graph_day_cycle_day_label);

        // This one size value is later passed for both dimension arguments of
        // createCycleDayBackground.
        this.indicatorCircleRadius = Math.round(PixelUtils.pxFromDp(getContext(), 40));

        initIndicatorProperties();
    }

    /**
     * Starts with no border, no shadow, border and shadow colours of 0 and an inner padding
     * fraction of 0.3; setCycleDay then adjusts the border for each day.
     */
    private void initIndicatorProperties() {
        this.backgroundProperties = new ImageUtil.CycleDayBackgroundProperties();
        this.backgroundProperties.showOtherColorsWhenPeak = false;
        this.backgroundProperties.inerCirclePaddingPercentage = 0.3f;
        this.backgroundProperties.shadowColor = 0;
        this.backgroundProperties.borderColor = 0;

        ImageUtil.CircleBorder circleBorder = new ImageUtil.CircleBorder();
        circleBorder.strokeThicknessTopPx = 0;
        circleBorder.strokeThicknessSidePx = 0;
        circleBorder.strokeThicknessBottomPx = 0;

        ImageUtil.CircleShadow circleShadow = new ImageUtil.CircleShadow();
        circleShadow.shadowThicknessTopPx = 0;
        circleShadow.shadowThicknessSidePx = 0;
        circleShadow.shadowThicknessBottomPx = 0;

        this.backgroundProperties.circleBorder = circleBorder;
        this.backgroundProperties.circleShadow = circleShadow;
    }

    /**
     * TextUtils.isEmpty treats null and an empty string alike, so the border branch runs whenever
     * both bleeding and mucus are missing or blank. scaleFactor only decides whether the bleeding
     * label is shown and has no effect on the image.
     */
    public void setCycleDay(CycleDay cycleDay, float scaleFactor) {
        // change border if no cycle data was entered
        // for the day
        if (TextUtils.isEmpty(cycleDay.realmGet$bleeding())
                && TextUtils.isEmpty(cycleDay.realmGet$mucus())) {
            // create the border
            this.backgroundProperties.circleBorder.strokeThicknessTopPx =
                    Math.round(PixelUtils.pxFromDp(getContext(),NO_ENTRY_STROKE_THICKNESS_DP));
            this.backgroundProperties.circleBorder.strokeThicknessSidePx =
                    Math.round(PixelUtils.pxFromDp(getContext(),NO_ENTRY_STROKE_THICKNESS_DP));
            this.backgroundProperties.circleBorder.strokeThicknessBottomPx =
                    Math.round(PixelUtils.pxFromDp(getContext(),NO_ENTRY_STROKE_THICKNESS_DP));

            this.backgroundProperties.borderColor = ContextCompat.getColor(getContext(), R.color.femmDark);
        }
        // if data was entered - remove border
        else {
            // Zero thickness and colour 0 undo any border that an earlier day set on this same
            // properties object.
            this.backgroundProperties.circleBorder.strokeThicknessTopPx = 0;
            this.backgroundProperties.circleBorder.strokeThicknessSidePx = 0;
            this.backgroundProperties.circleBorder.strokeThicknessBottomPx = 0;
            this.backgroundProperties.borderColor = 0;
        }

        // create image
        this.indicatorView.setImageDrawable(
                ImageUtil.createCycleDayBackground(
                        getContext(),
                        cycleDay,
                        indicatorCircleRadius,
                        indicatorCircleRadius,
                        backgroundProperties
                )
        );

        // set text on labels
        try {
            // If parsing fails, only the stack trace is printed and dateText keeps whatever text
            // it already had.
            this.dateText.setText(DateUtils.dateStringToMonthAndDayFormat(cycleDay.realmGet$date()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // don't try to set cycle day text if the value is null
        if (cycleDay.realmGet$cycleDay() != null && cycleDay.realmGet$cycleDay() > 0) {
            // set the cycle day label
            if (!TextUtils.isEmpty(cycleDay.realmGet$bleeding()) && scaleFactor >= 0.6f) {
                // The label shows only at a scale of 0.6 or more, so at 0.5 it is cleared even for
                // a heavy day; values other than light, medium and heavy also clear it.
                switch (cycleDay.realmGet$bleeding()) {
                    case "light":
                        this.cycleDayLabelText.setText(
                                getContext().getString(R.string.bleeding_quality_light)
                        );
                        break;
                    case "medium":
                        this.cycleDayLabelText.setText(
                                getContext().getString(R.string.bleeding_quality_medium)
                        );
                        break;
                    case "heavy":
                        this.cycleDayLabelText.setText(
                                getContext().getString(R.string.bleeding_quality_heavy)
                        );
                        break;
                    default:
                        this.cycleDayLabelText.setText("");
                        break;
                }
            } else {
                this.cycleDayLabelText.setText("");
            }
            // The full text comes from a formatted string resource with the cycle day number as
            // its argument, while cycleDaySimpleText below holds the bare number.
            this.cycleDayText.setText(
                    getContext().getString(R.string.analysis_chart_day_label, cycleDay.realmGet$cycleDay())
            );

            this.cycleDaySimpleText.setText(cycleDay.realmGet$cycleDay() != null ? cycleDay.realmGet$cycleDay().toString() : "");
        } else {
            // A null, zero or negative cycle day clears all three cycle texts and leaves only the
            // date.
            this.cycleDayLabelText.setText("");
            this.cycleDayText.setText("");
            this.cycleDaySimpleText.setText("");
        }
    }

    /**
     * true shows the date and full cycle-day text and hides the bare number; false does the
     * reverse. The bleeding label is not affected.
     */
    public void setLabelVisible(boolean visible) {
        this.dateText.setVisibility(visible ? VISIBLE : GONE);
        this.cycleDayText.setVisibility(visible ? VISIBLE : GONE);
        this.cycleDaySimpleText.setVisibility(visible ? GONE : VISIBLE);
    }
}
