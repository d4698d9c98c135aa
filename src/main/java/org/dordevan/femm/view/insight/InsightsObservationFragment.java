/*
 * Lists the observations recorded for the current cycle day in a grid, with an edit button that
 * passes taps to a registered listener. onCreateView builds the grid and an adapter over an empty
 * list. onStart then takes the current day from the cycle controller, and restoreSelections swaps
 * the adapter's contents for that day's observation items, built with the user's optional
 * physical, emotional and medication settings. restoreSelections needs the adapter, and the
 * fragment lifecycle runs onCreateView before onStart, so the adapter exists by then.
 */
package org.dordevan.femm.view.insight;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.ObservationRecyclerViewAdapter;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.ObservationItem;
import org.dordevan.femm.view.fragments.BaseDayFragment;

public class InsightsObservationFragment extends BaseDayFragment {

    /**
     * At 3 the grid branch in onCreateView is taken; a value of 1 or less would give a
     * single-column list.
     */
    private int columnCount = 3;
    private List<ObservationItem> observationItemList;
    private ObservationRecyclerViewAdapter observationRecyclerViewAdapter;
    private RecyclerView recyclerView;
    private TextView editButton;
    private EditListener editListener;

    public InsightsObservationFragment() {
    }

    public static InsightsObservationFragment newInstance() {
        return new InsightsObservationFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
        restoreSelections(cycleController.getCurrentCycleDay());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void restoreSelections(CycleDay cycleDay) {
        if (cycleDay != null) {
            observationItemList = cycleDay.toObservationList(getContext(), user.optionalObservations.physicalSymptoms,
                    user.optionalObservations.emotionalSymptoms,
                    user.optionalObservations.medication);
            // A null result leaves the adapter showing the items it already had.
            if (observationItemList != null) {
                observationRecyclerViewAdapter.swap(observationItemList);
            }
        } else {
            // With no current day the grid is emptied, so items from an earlier day do not stay on
            // screen.
            observationRecyclerViewAdapter.swap(new ArrayList<>());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_insight_observation, container, false);
        recyclerView = rootView.findViewById(R.id.observations_recycler);
        editButton = rootView.findViewById(R.id.insights_edit_button);
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without one a tap does nothing.
                if (editListener != null) {
                    editListener.onEdit();
                }
            }
        });
        observationItemList = new ArrayList<>();
        Context context = rootView.getContext();
        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(context, columnCount);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Items of view type 2 take 3 spans, the whole row of the 3-column grid, and
                    // all other items take one cell.
                    Log.v(getClass().getSimpleName(), "observationRecyclerViewAdapter.getItemViewType(position)" + position + " | " + observationRecyclerViewAdapter.getItemViewType(position));
                    // View type 2 rows span the full width
                    if (observationRecyclerViewAdapter.getItemViewType(position) == 2)
                        return 3;
                    else
                        return 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setFocusable(false);
        // The span lookup above reads this field, but it only runs during layout, after the
        // adapter has been assigned here.
        observationRecyclerViewAdapter = new ObservationRecyclerViewAdapter(context, observationItemList);
        recyclerView.setAdapter(observationRecyclerViewAdapter);
        return rootView;
    }

    /**
     * The click handler reads the field when a tap happens, so the listener may be set before or
     * after the view is created.
     */
    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    public interface EditListener {
        void onEdit();
    }
}
