/*
 * Fills a list of summary rows from a mutable list of CycleSummary.SummaryItem values. Each row is
 * inflated from the layout id given to the constructor and bound to an icon, a name, a description
 * and a separator. Callers replace the whole list through swap, which triggers a full rebind.
 * Every view type is built by the same ItemViewHolder.
 */
package org.dordevan.femm.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import org.dordevan.femm.R
import org.dordevan.femm.model.vo.CycleSummary

/**
 * [RecyclerView.Adapter] that can display a [CycleSummary.SummaryItem].
 */
class AnalysisRecyclerViewAdapter(private val context: Context, private val itemResourceId: Int, private val values: MutableList<CycleSummary.SummaryItem>)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  companion object {
    const val TYPE_ITEM = 1
    const val TYPE_BBT = 2
  }

  /**
   * Clears and refills the adapter's own list in place, so newValues must be non-null; otherwise
   * the !! throws after the old items are already cleared and before notifyDataSetChanged runs.
   */
  fun swap(newValues: List<CycleSummary.SummaryItem>?) {
    values.clear()
    values.addAll(newValues!!)
    notifyDataSetChanged()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(itemResourceId, parent, false)
    return ItemViewHolder(view)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val item = holder as ItemViewHolder
        val separatorShown = determineIfSeparatorShown(position)
        item.separatorView.visibility = if (separatorShown) View.VISIBLE else View.GONE

    item.summaryItem = values[position]
    // The item's id is used directly as a drawable resource id for the icon.
    item.iconView.setImageDrawable(ContextCompat.getDrawable(context, values[position].id))
    item.contentName.text = values[position].content
    item.contentDescription.text = values[position].details
  }

  override fun getItemViewType(position: Int): Int {
    if (position >= values.size) {
      return TYPE_ITEM
    } else if (values[position].isBBT) {
      return TYPE_BBT
    } else {
      return TYPE_ITEM
    }
  }

  /**
   * Hides the separator on every third row: positions 0, 3 and 6 leave a remainder of 0 and return
   * false, while 1, 2, 4 and 5 show it.
   */
  protected fun determineIfSeparatorShown(position: Int): Boolean {
    return position % 3 > 0
  }

    override fun getItemCount(): Int = values.size

  inner class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        val iconView: ImageView = view.findViewById(R.id.obs_item_icon)
        val contentName: TextView = view.findViewById(R.id.obs_item_name)
        val contentDescription: TextView = view.findViewById(R.id.obs_item_info)
        val separatorView: View = view.findViewById(R.id.obs_item_sep)

        /**
         * Holds the item last bound to this row; it is set in onBindViewHolder.
         */
        var summaryItem: CycleSummary.SummaryItem? = null


    override fun toString(): String {
      return super.toString() + " '" + contentName.text + "'"
    }
  }
}
