/*
 * Lets the user reorder a list of order items, either the optional data-entry tracking items or
 * the cycle feedback insight items, chosen by an int intent extra. onCreate loads the list for
 * that mode from userController, hands it to a CustomizeDataEntryAdapter in a vertical
 * RecyclerView, and attaches an ItemTouchHelper that allows only up and down drags between rows of
 * the same view type. A data observer on the adapter writes the adapter's whole current list back
 * through userController after any reported change or move, so there is no separate save step.
 * Drags can also be started by the adapter through onStartDrag.
 */
package org.dordevan.femm.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.CustomizeDataEntryAdapter;
import org.dordevan.femm.model.vo.OrderItem;

public class CustomizeOrderActivity extends BaseActivity implements CustomizeDataEntryAdapter.OnStartDragListener {

    /**
     * Values for EXTRA_ORDER_MODE; any other value leaves the screen with an empty list that is
     * never saved.
     */
    public static final int MODE_DATA_ENTRY = 1;
    public static final int MODE_INSIGHTS = 2;
    public static final String EXTRA_ORDER_MODE = "org.dordevan.femm.view.CustomizeOrderActivity.EXTRA_ORDER_MODE";
    private int mode;
    private RecyclerView recycler;
    private CustomizeDataEntryAdapter adapter;
    private TextView titleText;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customize_order);
        // Defaults to 0 when the extra is missing, which matches neither mode, so no title is set
        // and saveChanges does nothing.
        mode = getIntent().getIntExtra(EXTRA_ORDER_MODE, 0);
        recycler = findViewById(R.id.customize_data_entry_recycler);
        titleText = findViewById(R.id.customize_order_title);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recycler.setLayoutManager(llm);

        List<OrderItem> items;
        if (mode == MODE_DATA_ENTRY) {
            setActionBarTitle(getString(R.string.customize_optional_tracking));
            titleText.setText(R.string.customize_optional_tracking);
            items = userController.getCustomDataEntryOrderItemList();
        } else if (mode == MODE_INSIGHTS) {
            setActionBarTitle(getString(R.string.customize_cycle_feedback));
            titleText.setText(R.string.customize_cycle_feedback);
            items = userController.getCustomInsightsOrderItemList();
        } else {
            items = new ArrayList<>();
        }

        adapter = new CustomizeDataEntryAdapter(this, items, this);
        // Every change notification saves the full list again rather than just the touched rows,
        // so a single move costs one complete write.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                saveChanges();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                saveChanges();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                saveChanges();
            }
        });
        recycler.setAdapter(adapter);
        mItemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // The swipe flags are 0, so swiping never starts and onSwiped below is left empty.
                final int dragFlags =
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // items can only be moved among items of the same view type
                if (source.getItemViewType() != target.getItemViewType()) {
                    // Returning false keeps the dragged row where it is, so rows stay grouped by
                    // view type.
                    return false;
                }
                // Only the adapter's list is reordered here; persisting happens through the data
                // observer registered above.
                adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        mItemTouchHelper.attachToRecyclerView(recycler);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * For example, in MODE_INSIGHTS, moving a row fires onItemRangeMoved, which lands here and
     * stores adapter.getValues() as the insights order; in an unknown mode both branches are
     * skipped.
     */
    private void saveChanges() {
        // called whenever changes are made
        if (mode == MODE_DATA_ENTRY) {
            userController.setCustomDataEntryOrderItemList(adapter.getValues());
        } else if (mode == MODE_INSIGHTS) {
            userController.setCustomInsightsOrderItem(adapter.getValues());
        }
    }

    /**
     * Called through the listener interface this activity passes to the adapter as its third
     * constructor argument, so the adapter can start a drag on one of its own rows.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }
}
