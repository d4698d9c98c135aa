/*
 * Builds one day cell of a PDF cycle graph from an inflated layout: a grid background, an
 * indicator image, a bleeding label and a cycle-day number. init sets up a single
 * ImageUtil.CycleDayBackgroundProperties with zero shadow and border thickness. setCycleByDay
 * changes that same object in place before each call to ImageUtil.createCycleDayBackground, so the
 * border for the current day has to be set before the image is created. setEmptyDay turns the cell
 * into a blank grid square.
 */
package org.dordevan.femm.view.analysis

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import kotlinx.android.synthetic.main.item_pdf_graph_indicator.view.*

import org.dordevan.femm.R
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.utils.ImageUtil

class PDFGraphDayView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Shared across calls and changed in place by setCycleByDay; only the border thicknesses and
     * borderColor vary from day to day.
     */
    private val backgroundProperties: ImageUtil.CycleDayBackgroundProperties
    private var indicatorCircleRadius: Int = 0

    init {
        View.inflate(context, R.layout.item_pdf_graph_indicator, this)
        backgroundProperties = ImageUtil.CycleDayBackgroundProperties()
        backgroundProperties.showOtherColorsWhenPeak = false
        backgroundProperties.shadowColor = 0
        backgroundProperties.borderColor = 0
        backgroundProperties.circleBorder = createEmptyCircleBorder()
        backgroundProperties.circleShadow = createInvisibleCircleShadow()

        // Fixed pixel value passed for both size arguments of createCycleDayBackground.
        indicatorCircleRadius = 15
    }

    /**
     * All thicknesses start at zero; setCycleByDay sets them to 1 when a day has no bleeding and
     * no mucus.
     */
    private fun createEmptyCircleBorder(): ImageUtil.CircleBorder {
        val border = ImageUtil.CircleBorder()
        border.strokeThicknessTopPx = 0
        border.strokeThicknessSidePx = 0
        border.strokeThicknessBottomPx = 0
        return border
    }

    private fun createInvisibleCircleShadow(): ImageUtil.CircleShadow {
        val shadow = ImageUtil.CircleShadow()
        shadow.shadowThicknessTopPx = 0
        shadow.shadowThicknessBottomPx = 0
        shadow.shadowThicknessSidePx = 0
        return shadow
    }

    fun setCycleByDay(cycleDay: CycleDay, isFirst: Boolean) {
        // A day with neither bleeding nor mucus gets a 1-pixel border in femmDark. Otherwise the
        // thicknesses and colour go back to 0, which clears a border that an earlier call left on
        // the shared properties.
        if (TextUtils.isEmpty(cycleDay.bleeding) && TextUtils.isEmpty(cycleDay.mucus)) {
            backgroundProperties.circleBorder.strokeThicknessTopPx = 1
            backgroundProperties.circleBorder.strokeThicknessSidePx = 1
            backgroundProperties.circleBorder.strokeThicknessBottomPx = 1
            backgroundProperties.borderColor = ContextCompat.getColor(context, R.color.femmDark)
        } else {
            backgroundProperties.circleBorder.strokeThicknessTopPx = 0
            backgroundProperties.circleBorder.strokeThicknessSidePx = 0
            backgroundProperties.circleBorder.strokeThicknessBottomPx = 0
            backgroundProperties.borderColor = 0
        }
        // The first cell uses a different grid drawable from the cells after it.
        if (isFirst){
            rootLayout.setBackgroundResource(R.drawable.grid_pdf_top_left_right)
        }
        else{
            rootLayout.setBackgroundResource(R.drawable.grid_pdf_top_right)
        }

        // Created after the border settings above, because it reads them from
        // backgroundProperties.
        graph_day_indicator.setImageDrawable(
                ImageUtil.createCycleDayBackground(
                        context,
                        cycleDay,
                        indicatorCircleRadius,
                        indicatorCircleRadius,
                        backgroundProperties
                )
        )

        // Label and number are set only for a positive cycle day. Otherwise both are cleared, so a
        // reused cell drops the previous day's texts.
        if (cycleDay.cycleDay != null && cycleDay.cycleDay ?: 0 > 0) {
            if (!TextUtils.isEmpty(cycleDay.bleeding)) {


                // Only the strings light, heavy and medium map to a label; any other bleeding
                // value leaves the label blank.
                when(cycleDay.bleeding){
                    "light" -> graph_day_label.text = context.getString(R.string.bleeding_quality_light)
                    "heavy" -> graph_day_label.text = context.getString(R.string.bleeding_quality_heavy)
                    "medium" -> graph_day_label.text = context.getString(R.string.bleeding_quality_medium)
                    else -> graph_day_label.text = ""
                }
            } else {
                graph_day_label.text = ""
            }
            graph_day_cycle_day_simple.text = if (cycleDay.cycleDay != null) cycleDay.cycleDay.toString() else ""
        } else {
            graph_day_label.text = ""
            graph_day_cycle_day_simple.text = ""
        }
    }

    /**
     * Resets the cell to the plain grid drawable, and resource 0 removes the indicator image.
     */
    fun setEmptyDay() {
        rootLayout.setBackgroundResource(R.drawable.grid_pdf_top_right)
        graph_day_indicator.setImageResource(0)
        graph_day_cycle_day_simple.text = ""
    }
}
