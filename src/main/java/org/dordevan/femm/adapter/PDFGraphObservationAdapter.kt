/*
 * Provides the 37 observation columns of a PDF graph, each one a PDFGraphObservationsView.
 * setValues stores the days and display choices, derives one temperature range, unit and cover
 * line for the whole list, and then rebinds. onBindViewHolder passes each day those shared values
 * along with its neighbours' temperatures, or draws an empty column past the end of the list.
 */
package org.dordevan.femm.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.dordevan.femm.model.CoverLineData
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.utils.CoverLineUtils
import org.dordevan.femm.view.analysis.PDFGraphObservationsView
import org.dordevan.femm.view.pdf.GraphLandscapeView
import org.dordevan.femm.view.pdf.Symptom

class PDFGraphObservationAdapter : RecyclerView.Adapter<PDFGraphObservationAdapter.ViewHolder>() {

    private var values = listOf<CycleDay>()
    private var maxBbt = 0f
    private var minBbt = 0f
    private var coverLineData: CoverLineData? = null
    private var showBbt = false
    private var useFahrenheit = false
    private var observationsToShow = listOf<Symptom>()
    private var pages = listOf<GraphLandscapeView.Page>()

    class ViewHolder(val graphObservationsView: PDFGraphObservationsView) : RecyclerView.ViewHolder(graphObservationsView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(PDFGraphObservationsView(parent.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // getOrNull yields null for position -1 and past the last day, so the first and last days
        // get no neighbour reading on that side.
        val yesterdayBBT = values.getOrNull(position - 1)?.bodyTemp
        val tomorrowBBT = values.getOrNull(position + 1)?.bodyTemp

        if (position < values.size) {
            holder.graphObservationsView.setCycleDay(
                values[position],
                yesterdayBBT,
                tomorrowBBT,
                minBbt,
                maxBbt,
                useFahrenheit,
                showBbt,
                coverLineData,
                observationsToShow,
                pages,
                position == 0
            )
        } else {
            // Empty columns still receive showBbt and the chosen symptoms, so they keep the same
            // rows as filled columns.
            holder.graphObservationsView.setEmptyDay(showBbt, observationsToShow)
        }
    }

    fun setValues(values: List<CycleDay>, showBbt: Boolean, observationsToShow: List<Symptom>, pages: List<GraphLandscapeView.Page>) {
        this.values = values
        this.showBbt = showBbt
        this.observationsToShow = observationsToShow
        this.pages = pages

        // Days without a temperature are skipped, and with none left, both bounds fall back to 0,
        // for example on an empty list.
        values.filter { it.bodyTemp != null }.map { it.bodyTemp }.apply {
            minBbt = minOrNull() ?: 0f
            maxBbt = maxOrNull() ?: 0f
        }
        // The readings are then drawn in the unit of that range (values of 60 and above are
        // Fahrenheit).
        useFahrenheit = maxBbt >= 60f

        coverLineData = CoverLineUtils.findTemperature(values)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // This is fixed at 37, matching the cycle indicator strip, so positions past the list are
        // drawn with setEmptyDay.
        return 37
    }

}
