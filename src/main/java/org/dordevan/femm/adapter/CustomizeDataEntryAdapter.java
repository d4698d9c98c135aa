/*
 * Shows the data entry items in a reorderable list where each row has a drag handle, a title and,
 * for items that allow it, an enable switch. The adapter works directly on the list it is given,
 * so drags, removals and switch toggles change that same list, which getValues hands back. A drag
 * starts when the handle is pressed and is delegated to OnStartDragListener. The moves themselves
 * arrive through onItemMove and onItemDismiss.
 */
package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.OrderItem;

public class CustomizeDataEntryAdapter extends RecyclerView.Adapter<CustomizeDataEntryAdapter.ItemViewHolder>  {

    private final OnStartDragListener mDragStartListener;
    /**
     * Holds the caller's list by reference, not a copy.
     */
    List<OrderItem> values;

    private final Context context;

    public CustomizeDataEntryAdapter(Context context, List<OrderItem> values, OnStartDragListener dragListener) {

        this.mDragStartListener = dragListener;
        this.context = context;
        this.values = values;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.data_entry_list_item, parent, false);
        return new ItemViewHolder(v);
    }
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        final OrderItem orderItem = values.get(position);
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        holder.textView.setText(orderItem.getTitleString(this.context));
        // INVISIBLE rather than GONE keeps the switch's space in the row when the item cannot be
        // disabled.
        holder.switcher.setVisibility(orderItem.canBeDisabled() ? View.VISIBLE : View.INVISIBLE);

        holder.handleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Only the initial press starts a drag; returning false leaves the event
                // unconsumed for other handlers.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });

        // The listener is cleared before setChecked because a recycled holder still carries the
        // previous row's listener, which would otherwise write this row's state into the old item.
        holder.switcher.setOnCheckedChangeListener(null);
        holder.switcher.setChecked(orderItem.enabled);
        holder.switcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                orderItem.enabled = b;
                // The position is read at click time, not taken from the bind argument, since rows
                // can move after binding; NO_POSITION means the holder no longer has an adapter
                // position.
                int currentPosition = holder.getAdapterPosition();
                if (currentPosition != RecyclerView.NO_POSITION) {
                    notifyItemChanged(currentPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return values != null ? values.size() : 0;
    }

    public List<OrderItem> getValues() {
        return values;
    }

    public interface OnStartDragListener {

        /**
         * Called when a view is requesting a start of a drag.
         *
         * @param viewHolder The holder of the view to drag.
         */
        void onStartDrag(RecyclerView.ViewHolder viewHolder);

    }

    /**
     * Removes the item from the shared list; the position must be in range or List.remove throws.
     */
    public void onItemDismiss(int position) {
        values.remove(position);
        notifyItemRemoved(position);
    }

    public boolean onItemMove(int fromPosition, int toPosition) {

        // Swaps the two entries, which for adjacent positions equals a move: from 2 to 3 turns [A,
        // B, C, D] into [A, B, D, C].
        Collections.swap(values, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // The move is always reported as accepted.
        return true;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView textView;
        public final ImageView handleView;
        public final SwitchCompat switcher;

        public ItemViewHolder(View view) {
            super(view);

            textView = view.findViewById(R.id.text);
            handleView = view.findViewById(R.id.handle);
            switcher = view.findViewById(R.id.switcher);
        }
    }
}
