/*
 * Shows a fixed strip of 37 day cells for a PDF graph. Cells are filled from the list given to
 * setValues, and the rest are drawn as empty days.
 */
package org.dordevan.femm.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import org.dordevan.femm.model.vo.CycleDay
import org.dordevan.femm.view.analysis.PDFGraphDayView

class PDFGraphCycleIndicatorAdapter : RecyclerView.Adapter<PDFGraphCycleIndicatorAdapter.ViewHolder>() {

    private var values = listOf<CycleDay>()

    class ViewHolder(val graphDayView: PDFGraphDayView) : RecyclerView.ViewHolder(graphDayView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(PDFGraphDayView(parent.context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position < values.size) {
            // Only the first cell gets true as its second argument.
            holder.graphDayView.setCycleByDay(values[position], position == 0)
        } else {
            holder.graphDayView.setEmptyDay()
        }
    }

    fun setValues(values: List<CycleDay>) {
        this.values = values
        notifyDataSetChanged()
    }

    /**
     * The count does not depend on the list, so days past the 37th are never shown.
     */
    override fun getItemCount(): Int = 37
}
