/*
 * Shows one menstrual cycle at a time in a scrollable, zoomable GraphView, chosen from a spinner
 * of cycle labels. Choosing a spinner position updates a date-range label, hands the cycle to the
 * graph and scrolls the graph to the cycle's first day. onResume re-applies the last chosen
 * position with fresh graph options and restores the stored zoom level. A "today" action jumps to
 * the cycle at position 0 and scrolls to its last day, using the disableScrollBackToCycleStart
 * flag to suppress the usual scroll to day 0. Graph callbacks open the add/remove screen and save
 * zoom changes back through cycleController.
 */
package org.dordevan.femm.view.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.ParseException;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.CycleSpinnerAdapter;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.CycleLabel;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.AnalysisBaseFragment;
import org.dordevan.femm.view.GraphsAddRemoveActivity;
import org.dordevan.femm.view.HelpShareActivity;
import org.dordevan.femm.view.fragments.HomeFragmentCallback;

public class AnalysisGraphFragment extends AnalysisBaseFragment implements GraphView.GraphListener {

    private HomeFragmentCallback callback;
    private GraphView graphView;
    private Spinner cycleSpinner;
    private TextView cycleMonthText;

    // set to true when today is clicked
    private boolean disableScrollBackToCycleStart = false;

    /**
     * Remembered across pauses so onResume can show the same cycle again; it starts at position 0.
     */
    private int lastSpinnerPositionSelected = 0;

    public AnalysisGraphFragment() {
        // Required empty public constructor
    }

    public static AnalysisGraphFragment newInstance() {
        AnalysisGraphFragment fragment = new AnalysisGraphFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (HomeFragmentCallback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (HomeFragmentCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Hosting activity must implement HomeFragmentCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so a detached fragment keeps no reference to its old host.
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The graph is reloaded only when at least one cycle exists. The reload passes true so
        // that graph options changed on another screen, such as GraphsAddRemoveActivity, are
        // picked up on return.
        if( cycleController.getCycleIds().size() > 0 ) {
            spinnerPositionChanged(lastSpinnerPositionSelected, true);
        }

        cycleSpinner.setSelection(lastSpinnerPositionSelected);

        // The zoom level saved by setScaleFactor is reapplied to the graph.
        graphView.setScaleFactor(cycleController.getGraphtZoomLevel());
        graphView.refreshIconHolderVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_analysis_graph, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        cycleMonthText = view.findViewById(R.id.cycle_month_txt);
        cycleSpinner = view.findViewById(R.id.analysis_cycle_spinner);
        graphView = view.findViewById(R.id.graph_view);
        graphView.setGraphListener(this);

        setupSpinner();

        // callback must already be set by onAttach here, because onViewCreated runs after
        // attachment.
        callback.setActionBarTitle(getString(R.string.analysis_title));
    }

    @Override
    protected void todayClicked() {

        // With no cycles there is nothing to jump to, so the action does nothing.
        if( cycleController.getNumCycles() > 0 ) {
            final Cycle lastCycle = cycleController.getCycleByPos(0);

            // Set before the selection changes, so onCycleSelected leaves the graph where it is
            // instead of scrolling to day 0.
            disableScrollBackToCycleStart = true;
            cycleSpinner.setSelection(0);

            // The spinner's selection callback can arrive after setSelection returns. The 100 ms
            // delay lets that callback run while the flag is still set, before the graph jumps to
            // the last day. For a 28-day cycle, goToDay receives 27.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    graphView.goToDay(lastCycle.realmGet$cycleDays().size() - 1);
                    disableScrollBackToCycleStart = false;
                }
            }, 100);

        }
    }

    @Override
    protected void shareClicked() {
        startActivity(HelpShareActivity.buildIntent(getContext(), HelpShareActivity.DefaultView.GRAPH));
    }

    @Override
    protected void helpIconClicked() {
        openHelpDialog(getString(R.string.help_analysis_graph_title), R.layout.dialog_analysis_graph_help);
    }

    private void setupSpinner(){

        List<CycleLabel> summaries = cycleController.getCycleLabels();

        // With no cycle ids, the spinner gets neither an adapter nor a listener and stays empty.
        if( cycleController.getCycleIds().size() > 0 ) {

            CycleSpinnerAdapter adapter = new CycleSpinnerAdapter(getContext(), R.layout.spinner_item, summaries);

            cycleSpinner.setAdapter(adapter);

            cycleSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A user selection reuses the graph options already set; only onResume passes
                    // true to refresh them.
                    spinnerPositionChanged(position, false);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        }

    }

    /**
     * Stores the position first, so a later onResume restores this choice, then looks up the cycle
     * by the same position used in the spinner.
     */
    private void spinnerPositionChanged(int position, boolean reloadGraphData) {

        lastSpinnerPositionSelected = position;
        onCycleSelected(cycleController.getCycleByPos(position), reloadGraphData);

    }

    private void onCycleSelected(Cycle cycle, boolean reloadGraphData){

        // Stays empty when the cycle has no days or a date fails to parse. Otherwise it becomes
        // "first date - last date" in full date format.
        String dateLabel = "";

        if( cycle.realmGet$cycleDays() != null && cycle.realmGet$cycleDays().size() > 0 ) {
            CycleDay firstDay = cycle.realmGet$cycleDays().get(0);
            CycleDay lastDay = cycle.realmGet$cycleDays().get(cycle.realmGet$cycleDays().size() - 1);

            try {
                dateLabel = DateUtils.dateStringToFullDateFormat(firstDay.realmGet$date()) + " - " + DateUtils.dateStringToFullDateFormat(lastDay.realmGet$date());
            }
            catch (ParseException ex){
                ex.printStackTrace();
            }
        }

        cycleMonthText.setText(dateLabel);

        if( reloadGraphData ) {
            graphView.setGraphOptions(
                    userController.getGraphCustomOptions(),
                    user.optionalObservations.physicalSymptoms,
                    user.optionalObservations.emotionalSymptoms,
                    user.optionalObservations.medication);
        }

        // Data is set after any option change, so a reload draws the new cycle with the current
        // options.
        graphView.setData(cycle);

        if( ! disableScrollBackToCycleStart ) {
            graphView.goToDay(0);
        }
    }

    @Override
    public void addRemoveClicked() {
        Intent intent = new Intent(getContext(), GraphsAddRemoveActivity.class);
        startActivity(intent);
    }

    @Override
    public void setScaleFactor(float scaleFactor) {
        // Called by the GraphView when the user zooms; the stored level is what onResume
        // reapplies.
        cycleController.setGraphtZoomLevel(scaleFactor);
    }
}
