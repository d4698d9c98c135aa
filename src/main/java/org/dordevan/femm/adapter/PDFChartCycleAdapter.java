/*
 * Supplies cycles to a recycler, where each row is a ChartCycleView created in code rather than
 * inflated. Every view receives the layout orientation given at construction. swap replaces the
 * list reference and redraws every row, and a null list shows no rows.
 */
package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.view.pdf.ChartCycleView;

public class PDFChartCycleAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int layoutOrientation;
    private Context context;
    private List<Cycle> values;

    public PDFChartCycleAdapter(Context context, List<Cycle> items, int layoutOrientation) {
        this.context = context;
        this.values = items;
        this.layoutOrientation = layoutOrientation;
    }

    public void swap(List<Cycle> items) {
        // Keeps the given list reference instead of copying it, unlike
        // ObservationRecyclerViewAdapter's swap.
        this.values = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ChartCycleView v = new ChartCycleView(context);
        v.setLayoutOrientation(layoutOrientation);
        return new CycleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ChartCycleView) holder.itemView).setCycle(values.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no binding is attempted.
        return values != null ? values.size() : 0;
    }

    /**
     * The holder carries no fields; binding goes through itemView, which is always a
     * ChartCycleView built in onCreateViewHolder.
     */
    public class CycleViewHolder extends RecyclerView.ViewHolder {

        public CycleViewHolder(View v) {
            super(v);
        }

    }
}
