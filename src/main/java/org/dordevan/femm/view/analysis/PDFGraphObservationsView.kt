/*
 * Renders one day's column of a PDF chart: a BBT graph cell on top and up to thirteen symptom
 * cells below, all inflated from one layout in init. setCycleDay fills the cells from a CycleDay,
 * and setEmptyDay draws blank grid cells. Both methods first hide every symptom wrapper, then show
 * one wrapper per entry of symptomsToShow by position. The list order therefore sets the row
 * order, and its size must not exceed thirteen. The isFirst flag and the last index choose among
 * the grid drawables, so neighbouring cells line up into one table.
 */
package org.dordevan.femm.view.analysis

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.dordevan.femm.R
import org.dordevan.femm.model.CoverLineData
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.view.pdf.GraphLandscapeView
import org.dordevan.femm.view.pdf.Symptom

class PDFGraphObservationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Lazy, so findViewById runs on first use, after init has inflated the layout. Index n holds
     * symptom_(n+1).
     */
    private val symptomImageViews by lazy {
        listOf<ImageView>(
            findViewById(R.id.symptom_1),
            findViewById(R.id.symptom_2),
            findViewById(R.id.symptom_3),
            findViewById(R.id.symptom_4),
            findViewById(R.id.symptom_5),
            findViewById(R.id.symptom_6),
            findViewById(R.id.symptom_7),
            findViewById(R.id.symptom_8),
            findViewById(R.id.symptom_9),
            findViewById(R.id.symptom_10),
            findViewById(R.id.symptom_11),
            findViewById(R.id.symptom_12),
            findViewById(R.id.symptom_13)
        )
    }

    /**
     * Parallel to symptomImageViews: the same index addresses the same symptom row.
     */
    private val symptomTextViews by lazy {
        listOf<TextView>(
            findViewById(R.id.symptom_1_text),
            findViewById(R.id.symptom_2_text),
            findViewById(R.id.symptom_3_text),
            findViewById(R.id.symptom_4_text),
            findViewById(R.id.symptom_5_text),
            findViewById(R.id.symptom_6_text),
            findViewById(R.id.symptom_7_text),
            findViewById(R.id.symptom_8_text),
            findViewById(R.id.symptom_9_text),
            findViewById(R.id.symptom_10_text),
            findViewById(R.id.symptom_11_text),
            findViewById(R.id.symptom_12_text),
            findViewById(R.id.symptom_13_text)
        )
    }

    /**
     * Row containers, parallel to the two lists above. setCycleDay and setEmptyDay toggle
     * visibility and backgrounds on these, while the inner views hold the content.
     */
    private val symptomViews by lazy {
        listOf<FrameLayout>(
            findViewById(R.id.symptom_1_wrapper),
            findViewById(R.id.symptom_2_wrapper),
            findViewById(R.id.symptom_3_wrapper),
            findViewById(R.id.symptom_4_wrapper),
            findViewById(R.id.symptom_5_wrapper),
            findViewById(R.id.symptom_6_wrapper),
            findViewById(R.id.symptom_7_wrapper),
            findViewById(R.id.symptom_8_wrapper),
            findViewById(R.id.symptom_9_wrapper),
            findViewById(R.id.symptom_10_wrapper),
            findViewById(R.id.symptom_11_wrapper),
            findViewById(R.id.symptom_12_wrapper),
            findViewById(R.id.symptom_13_wrapper)
        )
    }

    init {
        // Attaches the layout to this view. It must come before every findViewById call here, or
        // those calls find nothing.
        View.inflate(context, R.layout.item_pdf_graph_observations, this)

        // Shrinks the graph's text, strokes, point circles and margins from their defaults for the
        // small PDF cell.
        findViewById<BBTGraphView>(R.id.bbt).setTextSize(4)
        findViewById<BBTGraphView>(R.id.bbt).setStrokeWidth(1)
        findViewById<BBTGraphView>(R.id.bbt).setPointCircleRadius(2)
        findViewById<BBTGraphView>(R.id.bbt).setInnerCircleInset(1)
        findViewById<BBTGraphView>(R.id.bbt).setTopMargin(20)
        findViewById<BBTGraphView>(R.id.bbt).setBottomMargin(15)
    }

    fun setCycleDay(
        cycleDay: CycleDay,
        yesterdayBbt: Float?,
        tomorrowBbt: Float?,
        minBbt: Float,
        maxBbt: Float,
        useFahrenheit: Boolean,
        showBbt: Boolean,
        coverLineData: CoverLineData?,
        symptomsToShow: List<Symptom>,
        pages: List<GraphLandscapeView.Page>,
        isFirst: Boolean
    ) {
        if (showBbt) {
            findViewById<BBTGraphView>(R.id.bbt).visibility = VISIBLE
            // The last argument is showNumericalValue, as named in setEmptyDay. When coverLineData
            // is null, both cover-line arguments are null.
            findViewById<BBTGraphView>(R.id.bbt).setBBT(
                cycleDay.bodyTemp,
                yesterdayBbt,
                tomorrowBbt,
                minBbt,
                maxBbt,
                coverLineData?.temp,
                coverLineData?.getCoverLinePosition(cycleDay.cycleDay),
                useFahrenheit,
                true
            )

            // Only the first column uses the drawable with a left side. Later columns reuse the
            // right side of the column before them.
            if (isFirst) {
                findViewById<BBTGraphView>(R.id.bbt).setBackgroundResource(R.drawable.grid_pdf_top_left_right)
            } else {
                findViewById<BBTGraphView>(R.id.bbt).setBackgroundResource(R.drawable.grid_pdf_top_right)
            }
        } else {
            // setBBT is skipped here, so the graph keeps whatever it last drew but takes no space.
            findViewById<BBTGraphView>(R.id.bbt).visibility = GONE
        }

        // Resets rows left visible by an earlier call with a longer list. symptomsToShow must have
        // at most 13 entries, or symptomViews[index] throws.
        symptomViews.forEach { it.visibility = GONE }

        symptomsToShow.forEachIndexed { index, symptom ->
            val symptomView = symptomViews[index]
            symptomView.visibility = VISIBLE

            if (isFirst) {
                // With three symptoms, only index 2 takes the drawable that also has a bottom
                // edge. Indices 0 and 1 do not.
                if (index == symptomsToShow.size - 1) {
                    symptomView.setBackgroundResource(R.drawable.grid_pdf_all)
                } else {
                    symptomView.setBackgroundResource(R.drawable.grid_pdf_top_left_right)
                }
            } else {
                if (index == symptomsToShow.size - 1) {
                    symptomView.setBackgroundResource(R.drawable.grid_pdf_top_right_bottom)
                } else {
                    symptomView.setBackgroundResource(R.drawable.grid_pdf_top_right)
                }
            }

            when (symptom) {
                is Symptom.Note -> {
                    // A Note row shows a page reference as text instead of a circle image.
                    if (symptom.getValue(cycleDay)) {
                        // Points to the notes page that lists this day
                        val pageIndex = pages.indexOfFirst {
                            it is GraphLandscapeView.Page.Note && cycleDay in it.notes
                        }
                        symptomTextViews[index].apply {
                            text = resources.getString(R.string.page_number, pageIndex + 1)
                            visibility = VISIBLE
                        }
                    } else {
                        symptomTextViews[index].apply {
                            // The text view stays visible with no text, so the row shows an empty
                            // cell rather than collapsing.
                            text = null
                            visibility = VISIBLE
                        }
                    }
                    symptomImageViews[index].visibility = GONE
                }
                else -> {
                    // Any other symptom shows its circle drawable when getValue is true. Otherwise
                    // the image is cleared, while the view stays visible to keep the cell's size.
                    symptomImageViews[index].apply {
                        setImageDrawable(
                            if (symptom.getValue(cycleDay)) {
                                symptom.getCircle(context)
                            } else {
                                null
                            }
                        )
                        visibility = VISIBLE
                    }
                    symptomTextViews[index].visibility = GONE
                }
            }

        }
    }

    /**
     * Draws a column of empty grid cells with the same row count as a real day, so the table stays
     * rectangular.
     */
    fun setEmptyDay(
        showBbt: Boolean,
        symptomsToShow: List<Symptom>,
    ) {
        if (showBbt) {
            findViewById<BBTGraphView>(R.id.bbt).visibility = VISIBLE
            // Zero temperatures with showNumericalValue = false and no cover line give an empty grid cell.
            findViewById<BBTGraphView>(R.id.bbt).setBBT(0f,0f,0f,0f,0f,null,null, useFahrenheit = false, showNumericalValue = false)
            // There is no isFirst branch here, so this column always uses the drawable variant
            // without a left side.
            findViewById<BBTGraphView>(R.id.bbt).setBackgroundResource(R.drawable.grid_pdf_top_right)

        } else {
            findViewById<BBTGraphView>(R.id.bbt).visibility = GONE
        }
        symptomViews.forEach { it.visibility = GONE }

        // Only the list's size matters here; the symptom values are ignored.
        symptomsToShow.forEachIndexed { index, _ ->
            val symptomView = symptomViews[index]
            symptomView.visibility = VISIBLE

            if (index == symptomsToShow.size - 1) {
                symptomView.setBackgroundResource(R.drawable.grid_pdf_top_right_bottom)
            } else {
                symptomView.setBackgroundResource(R.drawable.grid_pdf_top_right)
            }

            symptomImageViews[index].apply {
                // Resource id 0 clears any image left from an earlier setCycleDay call.
                setImageResource(0)
                visibility = GONE
            }
            symptomTextViews[index].visibility = GONE
        }
    }
}
