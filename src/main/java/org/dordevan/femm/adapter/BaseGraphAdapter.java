package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.PixelUtils;

/**
 * Base for the graph's horizontal day lists: one column per cycle day, whose width follows the
 * pinch scale factor.
 */
public abstract class BaseGraphAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Column width in dp at a scale factor of 1.
    private static final float BASE_COLUMN_WIDTH_DP = 48;

    protected Context context;
    protected List<CycleDay> values = new ArrayList<>();
    protected float currentScaleFactor = 1f;

    public BaseGraphAdapter(Context context, List<CycleDay> values) {
        this.context = context;
        // A copy, so swap can clear it without touching the caller's list.
        if (values != null) {
            this.values.addAll(values);
        }
    }

    public void swap(List<CycleDay> newItems) {
        values.clear();
        values.addAll(newItems);
        notifyDataSetChanged();
    }

    public void changeScaleFactor(float scaleFactor) {
        currentScaleFactor = scaleFactor;
        notifyDataSetChanged();
    }

    /**
     * Sizes a day column to the given scale.
     */
    protected void setScaleFactor(float scale, View view) {
        int width = Math.round(PixelUtils.pxFromDp(context, BASE_COLUMN_WIDTH_DP) * scale);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width;
        view.setLayoutParams(lp);
    }
}
