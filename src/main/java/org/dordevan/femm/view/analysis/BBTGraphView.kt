/*
 * Draws one day's column of a basal body temperature graph: a ringed point for the day's value,
 * half-segments toward the neighbouring days and an optional horizontal cover line. Callers pass
 * values through setBBT, which converts them to the chosen unit and keeps the neighbours only when
 * today's value is valid. onDraw then maps every temperature to a y position with one linear scale
 * between topMargin and the height minus bottomMargin. Each neighbour segment ends at the column
 * edge at the height of the two days' average, so adjacent columns drawn with the same min and max
 * meet at one point.
 */
package org.dordevan.femm.view.analysis

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import org.dordevan.femm.R
import org.dordevan.femm.utils.PixelUtils
import org.dordevan.femm.utils.TemperatureUtils

class BBTGraphView : View {

    /**
     * Paints are created in init and read with !! in onDraw, so they are non-null once any
     * constructor has run.
     */
    private var linePaint: Paint? = null
    private var coverLinePaint: Paint? = null
    private var textPaint: Paint? = null
    private var innerCirclePaint: Paint? = null
    private var backgroundPaint: Paint? = null
    private var backgroundRect: Rect? = null

    /**
     * Sizes in pixels; init fills them from dp values and the setters below replace them.
     */
    private var pointCircleRadius: Int = 0
    private var innerCircleInset: Int = 0
    private var bottomMargin: Int = 0
    private var topMargin: Int = 0

    /**
     * Temperatures already converted to the display unit by setBBT; yesterday and tomorrow stay
     * null unless today's value passed validation.
     */
    private var todayTemp: Float? = null
    private var yesterdayBBT: Float? = null
    private var tomorrowBBT: Float? = null
    /**
     * Bounds of the vertical scale: maxBBT maps to topMargin and minBBT to the height minus
     * bottomMargin, and they must differ for getYForTemp to give a finite result.
     */
    private var maxBBT: Float = 0f
    private var minBBT: Float = 0f
    private var coverLine: Float? = null
    private var coverLinePosition: CoverLinePosition? = null

    private var useFahrenheit = false
    private var showNumericalValue = false

    /**
     * Chooses which part of the width the cover line spans in onDraw: START the right two thirds,
     * MIDDLE the whole width, END the left two thirds.
     */
    enum class CoverLinePosition {
        START,
        MIDDLE,
        END

    }

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }


    /**
     * Every constructor calls this, so the paints and dp-based sizes exist before the first draw;
     * colours come from the app resources through the view's context.
     */
    private fun init() {

        textPaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.bbtInput)
            textSize = PixelUtils.pxFromDp(context, 8f)
            textAlign = Paint.Align.CENTER
        }

        linePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.bbtInput)
            strokeWidth = PixelUtils.pxFromDp(context, 1f)
        }

        coverLinePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.bbtCoverline)
            strokeWidth = PixelUtils.pxFromDp(context, 0.5f)
        }

        innerCirclePaint = Paint().apply {
            color = ContextCompat.getColor(context, R.color.graphBBTFill)
        }

        pointCircleRadius = Math.round(PixelUtils.pxFromDp(context, 4f))
        innerCircleInset = Math.round(PixelUtils.pxFromDp(context, 1f))
        bottomMargin = Math.round(PixelUtils.pxFromDp(context, 8f))
        topMargin = Math.round(PixelUtils.pxFromDp(context, 24f))
    }

    /**
     * These setters replace the defaults from init; none of them invalidates the view, so a change
     * shows at the next draw.
     */
    fun setTextSize(textSizePx: Int) {
        textPaint?.textSize = textSizePx.toFloat()
    }

    fun setStrokeWidth(strokeWidthPx: Int) {
        linePaint?.strokeWidth = strokeWidthPx.toFloat()
    }

    fun setPointCircleRadius(pointCircleRadiusPx: Int) {
        this.pointCircleRadius = pointCircleRadiusPx
    }

    fun setInnerCircleInset(innerCircleInsetPx: Int) {
        this.innerCircleInset = innerCircleInsetPx
    }

    fun setBottomMargin(bottomMarginPx: Int) {
        this.bottomMargin = bottomMarginPx
    }

    fun setTopMargin(topMarginPx: Int) {
        this.topMargin = topMarginPx
    }

    /**
     * Stores one day's data for drawing. The three day values are reset to null first, so a reused
     * view drops earlier values when the new ones are missing or invalid. The cover line and its
     * position are stored as given, without unit conversion.
     */
    fun setBBT(todayTemp: Float?,
               yesterdayBBT: Float?,
               tomorrowBBT: Float?,
               minBBT: Float,
               maxBBT: Float,
               coverLine: Float?,
               coverLinePosition: CoverLinePosition?,
               useFahrenheit: Boolean,
               showNumericalValue: Boolean) {

        this.minBBT = minBBT
        this.maxBBT = maxBBT

        this.showNumericalValue = showNumericalValue
        this.useFahrenheit = useFahrenheit
        this.todayTemp = null
        this.yesterdayBBT = null
        this.tomorrowBBT = null

        // Neighbours are kept only when today's value is valid, since their segments join today's
        // point.
        if (todayTemp != null && TemperatureUtils.isValidBBTForEitherUnit(todayTemp)) {

            // Values of 60 and above are taken as Fahrenheit, lower ones as Celsius
            if (useFahrenheit) {
                if (TemperatureUtils.isValidBBTForEitherUnit(todayTemp)) {
                    // With useFahrenheit set, 98.2 is at least 60 and is kept as it is, while 36.8
                    // is below 60 and goes through celciusToFahrenheit.
                    this.todayTemp = if (todayTemp >= 60) todayTemp else TemperatureUtils.celciusToFahrenheit(todayTemp)
                }
                if (yesterdayBBT != null && TemperatureUtils.isValidBBTForEitherUnit(yesterdayBBT)) {
                    this.yesterdayBBT = if (yesterdayBBT >= 60) yesterdayBBT else TemperatureUtils.celciusToFahrenheit(yesterdayBBT)
                }
                if (tomorrowBBT != null && TemperatureUtils.isValidBBTForEitherUnit(tomorrowBBT)) {
                    this.tomorrowBBT = if (tomorrowBBT >= 60) tomorrowBBT else TemperatureUtils.celciusToFahrenheit(tomorrowBBT)
                }
            } else {
                if (TemperatureUtils.isValidBBTForEitherUnit(todayTemp)) {
                    // In Celsius mode the test is reversed: 36.8 is kept and 98.2 goes through
                    // fahrenheitToCelcius.
                    this.todayTemp = if (todayTemp < 60) todayTemp else TemperatureUtils.fahrenheitToCelcius(todayTemp)
                }
                if (yesterdayBBT != null && TemperatureUtils.isValidBBTForEitherUnit(yesterdayBBT)) {
                    this.yesterdayBBT = if (yesterdayBBT < 60) yesterdayBBT else TemperatureUtils.fahrenheitToCelcius(yesterdayBBT)
                }
                if (tomorrowBBT != null && TemperatureUtils.isValidBBTForEitherUnit(tomorrowBBT)) {
                    this.tomorrowBBT = if (tomorrowBBT < 60) tomorrowBBT else TemperatureUtils.fahrenheitToCelcius(tomorrowBBT)
                }
            }
        }

        this.coverLine = coverLine
        this.coverLinePosition = coverLinePosition
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Subtracting the radius before halving puts the point half a radius left of the centre:
        // width 100 and radius 10 give x 45.
        val midX = (width - pointCircleRadius) / 2

        todayTemp?.let {

            val midYToday = getYForTemp(it)

            // The left segment starts at x 0 at the height of the yesterday and today average and
            // ends at the point.
            if (yesterdayBBT != null) {
                val y = getMidYforTemps(todayTemp!!, yesterdayBBT!!)
                canvas.drawLine(0f, y, midX.toFloat(), midYToday.toFloat(), linePaint!!)
            }

            // The right segment runs from the point to the right edge at the height of the today
            // and tomorrow average.
            if (tomorrowBBT != null) {
                val y = getMidYforTemps(todayTemp!!, tomorrowBBT!!)
                canvas.drawLine(midX.toFloat(), midYToday.toFloat(), width.toFloat(), y, linePaint!!)
            }

            // A full circle in the line paint with a smaller one in the fill paint drawn over it
            // leaves a ring innerCircleInset pixels wide.
            canvas.drawCircle(midX.toFloat(), midYToday.toFloat(), pointCircleRadius.toFloat(), linePaint!!)
            canvas.drawCircle(midX.toFloat(), midYToday.toFloat(), (pointCircleRadius - innerCircleInset).toFloat(), innerCirclePaint!!)

            if (showNumericalValue) {
                // The text baseline sits two radii above the point's centre; String.format uses
                // the default locale, so the decimal separator can be a comma.
                val textY = midYToday - (pointCircleRadius * 2)
                val numericalValue = String.format("%.2f", todayTemp)
                canvas.drawText(numericalValue, midX.toFloat(), textY.toFloat(), textPaint!!)
            }
        }

        coverLine?.let {

            val temp = it
            coverLinePosition?.let { position ->
                val startX: Int = when (position) {
                    CoverLinePosition.START -> width / 3
                    CoverLinePosition.MIDDLE -> 0
                    CoverLinePosition.END -> 0
                }
                val endX: Int = when (position) {
                    CoverLinePosition.START -> width
                    CoverLinePosition.MIDDLE -> width
                    CoverLinePosition.END -> width * 2 / 3
                }
                val y = getYForTemp(temp)

                coverLinePaint?.let {
                    canvas.drawLine(startX.toFloat(), y.toFloat(), endX.toFloat(), y.toFloat(), it)
                }
            }
        }
    }

    /**
     * Maps the average of two temperatures, which gives the shared end of the segment between
     * neighbouring columns.
     */
    private fun getMidYforTemps(temp1: Float, temp2: Float): Float {
        val midTemp = (temp1 + temp2) / 2
        return getYForTemp(midTemp).toFloat()
    }

    /**
     * Linear map with maxBBT at topMargin and minBBT at the height minus bottomMargin. Example:
     * height 200, bottomMargin 8, topMargin 24, range 36 to 37 and temp 36.5 give 24 + round(168 /
     * 1 * 0.5) = 108. Temperatures outside the range land beyond the margins.
     */
    private fun getYForTemp(temp: Float): Int {
        val bottomY = height - bottomMargin
        return topMargin + Math.round((bottomY - topMargin) / (maxBBT - minBBT) * (maxBBT - temp))
    }
}
