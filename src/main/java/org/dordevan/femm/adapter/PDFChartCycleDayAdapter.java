/*
 * Supplies cycle days to a recycler, where each row is a PDFChartDateView created in code with the
 * landscape flag fixed at construction. The list is set once in the constructor and never
 * replaced.
 */
package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.view.dateviews.PDFChartDateView;

public class PDFChartCycleDayAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<CycleDay> values;
    private final boolean landscape;

    public PDFChartCycleDayAdapter(Context context, List<CycleDay> items, boolean landscape) {
        this.context = context;
        this.values = items;
        this.landscape = landscape;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        PDFChartDateView v = new PDFChartDateView(context, landscape);
        return new CycleDayViewHolder(v);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates PDFChartDateView rows.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((PDFChartDateView) holder.itemView).setCycleDay(values.get(position));
    }

    @Override
    public int getItemCount() {
        // Shows at most 364 days. For example, a 400-day list shows its first 364 entries, a
        // shorter list shows all of them, and null shows none.
        return values != null ? Math.min(values.size(), 364) : 0;
    }

    public class CycleDayViewHolder extends RecyclerView.ViewHolder {

        public CycleDayViewHolder(View v) {
            super(v);
        }

    }
}
