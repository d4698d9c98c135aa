/*
 * Drives a list whose last row is always an add row. getItemCount reports one more than the
 * visible items, and onBindViewHolder treats any position past the end as that row. Binding wires
 * a row tap to open the holder's form and then call the subclass's beginAddNew or beginEditing.
 * The delete button calls onDelete and then listChanged. The adapter shares items,
 * currentItemEditPos and the single open holder with its inner ViewHolder, which subclasses extend
 * to supply the form's content.
 */
package org.dordevan.femm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.dordevan.femm.R;

/**
 * Base adapter for lists of user-defined items: one row per visible item plus a trailing "add new"
 * row. Tapping a row opens its add/edit form in place; subclasses fill and save the form.
 */
public abstract class CustomItemsAdapter<T, VH extends CustomItemsAdapter<T, VH>.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    // All items, hidden ones included, and the visible ones that the rows show.
    protected List<T> allItems;
    protected List<T> items;

    // Position in items of the row being edited, -1 while adding a new one.
    protected int currentItemEditPos = -1;

    private final int addIconRes;
    private final String emptyText;
    private final int itemIconRes;

    private AddViewHiddenListener addViewHiddenListener;
    /**
     * The holder whose form is visible, or null when no form is open.
     */
    private ViewHolder openHolder;

    public interface AddViewHiddenListener {
        void addViewHidden();
    }

    public CustomItemsAdapter(List<T> items, int addIconRes, String emptyText, int itemIconRes) {
        this.allItems = items;
        // Both fields start as the same list instance, so they stay aliased until a subclass's
        // performFiltering assigns items a new list.
        this.items = items;
        this.addIconRes = addIconRes;
        this.emptyText = emptyText;
        this.itemIconRes = itemIconRes;
    }

    public void setAddViewHiddenListener(AddViewHiddenListener addViewHiddenListener) {
        this.addViewHiddenListener = addViewHiddenListener;
    }

    /**
     * The base filter keeps every item; subclasses override it to leave some out.
     */
    protected void performFiltering() {
        items = allItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // A rebound row always starts closed.
        holder.showForm(false);
        // showForm has already closed this holder's form without firing the listener. Dropping
        // openHolder too keeps a later open elsewhere from closing this holder again and firing
        // addViewHidden for a form that is not shown.
        if (openHolder == holder) {
            openHolder = null;
        }

        // Example: with 3 visible items, positions 0 to 2 show items and position 3 is the add
        // row.
        final boolean isAddRow = position >= items.size();
        final T item = isAddRow ? null : items.get(position);
        holder.item = item;
        holder.iconView.setImageResource(isAddRow ? addIconRes : itemIconRes);
        holder.deleteButton.setVisibility(isAddRow ? View.GONE : View.VISIBLE);
        if (isAddRow) {
            holder.setText(emptyText);
        } else {
            holder.setItem(item);
        }

        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time rather than taken from the bind, since rows can
                // move after binding.
                currentItemEditPos = isAddRow ? -1 : holder.getAdapterPosition();
                // Opening this form first closes any other open form, then the subclass fills this
                // one.
                holder.setShowAddView(true);
                if (isAddRow) {
                    holder.beginAddNew();
                } else {
                    holder.beginEditing();
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // item is the one captured at bind time. listChanged runs after onDelete so
                // listeners see the change.
                holder.onDelete(item);
                holder.listChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add row, so an empty list still shows one row.
        return items.size() + 1;
    }

    abstract class ViewHolder extends RecyclerView.ViewHolder {

        // The add/edit form inflated into the row.
        View mView;

        final View rowView;
        final ImageView iconView;
        private final TextView textView;
        final View deleteButton;
        T item;

        ViewHolder(View itemView, int addViewLayoutId) {
            super(itemView);

            rowView = itemView.findViewById(R.id.item_row);
            iconView = itemView.findViewById(R.id.item_icon);
            textView = itemView.findViewById(R.id.item_text);
            deleteButton = itemView.findViewById(R.id.item_delete);

            ViewGroup formHolder = itemView.findViewById(R.id.item_add_view);
            // Inflated with attachToRoot false and then added by hand, so mView is the form's own
            // root, which subclasses search with findViewById.
            mView = LayoutInflater.from(itemView.getContext()).inflate(addViewLayoutId, formHolder, false);
            formHolder.addView(mView);
        }

        void setText(String text) {
            textView.setText(text);
        }

        T getItem() {
            return item;
        }

        void showForm(boolean show) {
            mView.setVisibility(show ? View.VISIBLE : View.GONE);
            // The form and the row swap places, so exactly one of them is visible.
            rowView.setVisibility(show ? View.GONE : View.VISIBLE);
        }

        /**
         * Only one form is open at a time, since currentItemEditPos names a single row.
         */
        void setShowAddView(boolean show) {
            // The other holder is closed through this same method, so its close also clears
            // openHolder and fires addViewHidden.
            if (show && openHolder != null && openHolder != this) {
                openHolder.setShowAddView(false);
            }
            openHolder = show ? this : null;
            showForm(show);

            // Only closes made through this method reach the listener; closes done by rebinding do
            // not.
            if (!show && addViewHiddenListener != null) {
                addViewHiddenListener.addViewHidden();
            }
        }

        void setFocusAndOpenKeyboard(EditText editText, Context context) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Focus is requested first because the input manager shows the keyboard for the
            // focused view. SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }

        /**
         * setItem fills the row text for a bound item. beginEditing and beginAddNew fill the form
         * after it opens. onDelete and listChanged run in that order from the delete button.
         */
        abstract void setItem(T item);

        abstract void beginEditing();

        abstract void onDelete(T item);

        abstract void beginAddNew();

        abstract void listChanged();
    }
}
