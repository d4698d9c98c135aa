/*
 * Shows observation items in a list. Items flagged as notes use the note layout, and all others
 * use the icon-and-text layout. getItemViewType picks the type for each position,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it according to the
 * holder's class. The list given to the constructor is kept and refilled in place by swap.
 */
package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.vo.ObservationItem;

public class ObservationRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ITEM = 1;
    public static final int TYPE_FOOTER = 2;

    private Context context;

    private final List<ObservationItem> values;

    public ObservationRecyclerViewAdapter(Context context, List<ObservationItem> items) {
        this.context = context;
        this.values = items;
    }

    /**
     * Clears and refills the list passed to the constructor, so that list must be mutable and the
     * caller's list object is changed. Every row is then redrawn.
     */
    public void swap(List<ObservationItem> items) {
        this.values.clear();
        this.values.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        View view;

        if (type == TYPE_FOOTER) {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                    .observation_note_item, parent, false);
            return new FooterViewHolder(view);
        }

        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.observation_item, parent,
                false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder's class reflects the view type chosen in getItemViewType, so note rows only
        // set their text, while item rows also set the icon and the separator.
        if (holder instanceof FooterViewHolder) {

            final FooterViewHolder footerTypeHolder = (FooterViewHolder) holder;

            footerTypeHolder.observationItem = values.get(position);
            footerTypeHolder.contentView.setText(values.get(position).content);

        } else if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemTypeHolder = (ItemViewHolder) holder;

            itemTypeHolder.observationItem = values.get(position);

            boolean isSeparatorShown = determineIfSeparatorShown(position);
            itemTypeHolder.separatorView.setVisibility(isSeparatorShown ? View.VISIBLE : View
                    .GONE);

            // The item's id is used as a drawable resource id for the icon.
            itemTypeHolder.iconView.setImageDrawable(ContextCompat.getDrawable(context,
                    values.get(position).id));
            itemTypeHolder.contentView.setText(values.get(position).content);
        }
    }

    /**
     * Hides the separator on positions 0, 3, 6 and so on. For example, 4 % 3 = 1 shows it, while 3
     * % 3 = 0 hides it. It is protected so subclasses can override it.
     */
    protected boolean determineIfSeparatorShown(int position) {
        return position % 3 > 0;
    }

    @Override
    public int getItemViewType(int position) {

        // A position past the end of the list falls back to the item type instead of reading out
        // of range.
        if (position >= values.size()) {
            return TYPE_ITEM;
        }

        if (values.get(position).isNote) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final ImageView iconView;
        public final TextView contentView;
        public final View separatorView;
        public ObservationItem observationItem;

        public ItemViewHolder(View view) {
            super(view);
            this.view = view;
            this.iconView = view.findViewById(R.id.obs_item_icon);
            this.contentView = view.findViewById(R.id.obs_item_name);
            this.separatorView = view.findViewById(R.id.obs_item_sep);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }

    /**
     * The note layout must carry the same obs_item_icon and obs_item_name ids as the item layout;
     * it has no separator.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public final View view;
        public final ImageView iconView;
        public final TextView contentView;
        public ObservationItem observationItem;

        public FooterViewHolder(View view) {
            super(view);
            this.view = view;
            this.iconView = view.findViewById(R.id.obs_item_icon);
            this.contentView = view.findViewById(R.id.obs_item_name);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }
}
