/*
 * Drives a graph of cycle days in which each row is a GraphObservationsView drawn against a shared
 * temperature range. swap recomputes that range, the unit and the cover line from the new days.
 * onBindViewHolder then hands each view its day, the neighbouring days' temperatures and these
 * shared values. setGraphOptions stores symptom and medication settings that onCreateViewHolder
 * passes to each new view, so views only get the settings if it is called before they are created.
 */
package org.dordevan.femm.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.dordevan.femm.model.CoverLineData
import org.dordevan.femm.model.vo.CustomSymptom
import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.model.vo.GraphOptions
import org.dordevan.femm.model.vo.Medication
import org.dordevan.femm.utils.CoverLineUtils
import org.dordevan.femm.utils.TemperatureUtils
import org.dordevan.femm.view.analysis.GraphObservationsView

class GraphObservationAdapter(context: Context?, values: List<CycleDay>?) : BaseGraphAdapter(context, values) {

    private val observationsViews = mutableListOf<GraphObservationsView>()
    private var maxBBT = 0f
    private var minBBT = 0f
    private var useFahrenheit = true
    private var coverLineData: CoverLineData? = null
    private var graphOptions: GraphOptions? = null
    private var physicalSymptoms: List<CustomSymptom>? = null
    private var emotionalSymptoms: List<CustomSymptom>? = null
    private var medications: List<Medication>? = null

    override fun swap(newValues: List<CycleDay>) {
        super.swap(newValues)

        // The range is reset before the scan, and a minBBT of 0 means no reading has been seen
        // yet.
        maxBBT = 0f
        minBBT = 0f
        coverLineData = null

        useFahrenheit = true
        var tempCount = 0
        var useCount = 0

        // Readings of 60 or above count as Fahrenheit and are used as they are, while lower ones
        // count as Celsius and are converted, so the running min and max are always in Fahrenheit.
        // For days of 36.5, 97.9 and 36.6, the range becomes 97.7 to 97.9, with two Celsius
        // readings against one Fahrenheit reading.
        for (day in newValues) {
            if (day.bodyTemp != null && TemperatureUtils.isValidBBTForEitherUnit(day.bodyTemp!!)) {
                val bbt = if (day.bodyTemp!! >= 60f) {
                    useCount++
                    day.bodyTemp!!
                } else {
                    tempCount++
                    TemperatureUtils.celciusToFahrenheit(day.bodyTemp!!)
                }

                maxBBT = Math.max(maxBBT, bbt)

                minBBT = if (minBBT == 0f) {
                    bbt
                } else {
                    Math.min(minBBT, bbt)
                }

                // This stays null when no day has a valid reading.
                coverLineData = CoverLineUtils.findTemperature(newValues)
            }
        }

        // When Celsius readings outnumber Fahrenheit ones, the range is converted back to Celsius;
        // a tie keeps Fahrenheit, so the example above switches to Celsius.
        if (tempCount > useCount) {
            useFahrenheit = false
            minBBT = TemperatureUtils.fahrenheitToCelcius(minBBT)
            maxBBT = TemperatureUtils.fahrenheitToCelcius(maxBBT)
        }


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = GraphObservationsView(context)
        view.setGraphOptions(graphOptions, physicalSymptoms, emotionalSymptoms, medications)
        return GraphObservationsHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val graphHolder = holder as GraphObservationsHolder
        // The neighbouring temperatures are null at the first and last positions, where there is
        // no previous or next day.
        graphHolder.setCycleDay(
            values[position],
            if (position > 0) values[position - 1].bodyTemp else null,
            if (position < values.size - 1) values[position + 1].bodyTemp else null,
            coverLineData
        )
        // The current zoom factor is reapplied on every bind, because recycled holders may carry
        // an older scale.
        setScaleFactor(currentScaleFactor, graphHolder.view)
    }

    override fun getItemCount(): Int {
        return if (values == null) 0 else values.size
    }

    fun setGraphOptions(graphOptions: GraphOptions?, physicalSymptoms: List<CustomSymptom>?, emotionalSymptoms: List<CustomSymptom>?, medications: List<Medication>?) {
        this.graphOptions = graphOptions
        this.physicalSymptoms = physicalSymptoms
        this.emotionalSymptoms = emotionalSymptoms
        this.medications = medications
    }


    inner class GraphObservationsHolder(val view: GraphObservationsView) : RecyclerView.ViewHolder(view) {
        fun setCycleDay(cycleDay: CycleDay?, yesterdayBBT: Float?, tomorrowBBT: Float?, coverLineData: CoverLineData?) {
            if(cycleDay != null) {
                view.setCycleDay(cycleDay, currentScaleFactor, yesterdayBBT, tomorrowBBT, minBBT, maxBBT, useFahrenheit, coverLineData)
            }
        }
    }

}
