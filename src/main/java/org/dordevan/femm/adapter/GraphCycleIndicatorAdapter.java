/*
 * Supplies one GraphDayView per cycle day to a recycler view and sizes each by the inherited scale
 * factor currentScaleFactor. swap replaces the data in place and redraws. Day labels are shown
 * only while the scale factor is above 0.8.
 */
package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.view.analysis.GraphDayView;

public class GraphCycleIndicatorAdapter extends BaseGraphAdapter {

    public GraphCycleIndicatorAdapter(Context context, List<CycleDay> itemList) {
        super(context, itemList);
    }


    @Override
    public void swap(List<CycleDay> newItems) {

        // Clears and refills the existing list instead of replacing its reference, then redraws
        // every row.
        values.clear();
        values.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Each row is a new GraphDayView built in code, not inflated from a layout.
        GraphDayView view = new GraphDayView(context);
        return new GraphIndicatorHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        GraphIndicatorHolder graphItemViewHolder = (GraphIndicatorHolder) holder;

        // The day is set with the current scale before setScaleFactor resizes the view, so both
        // steps use the same value.
        graphItemViewHolder.setCycleDay(values.get(position));
        setScaleFactor(currentScaleFactor, graphItemViewHolder.view);

        // Labels hide when zoomed out: at 0.8 they are hidden, and at 0.81 they are shown.
        graphItemViewHolder.view.setLabelVisible(currentScaleFactor > 0.8f);
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class GraphIndicatorHolder extends RecyclerView.ViewHolder {

        public final GraphDayView view;

        public GraphIndicatorHolder(GraphDayView view) {

            super(view);
            this.view = view;
        }

        public void setCycleDay(CycleDay cycleDay) {

            view.setCycleDay(cycleDay, currentScaleFactor);
        }
    }
}
