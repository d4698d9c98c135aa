/*
 * Shows the cycle chart together with the observations for the day picked on it. AnalysisChartView
 * reports day picks and zoom changes through ChartListener. The fragment writes both into
 * cycleController and reads them back in onResume, so the chart returns to the same day and zoom
 * level. A picked day with entries fills the observation list, a day without entries offers an
 * enter-observations button, and no day hides both along with the date. The host activity must
 * implement HomeFragmentCallback, which is used for the action bar title and for opening data
 * entry.
 */
package org.dordevan.femm.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.ArrayList;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.ObservationRecyclerViewAdapter;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.ObservationItem;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.analysis.AnalysisChartView;
import org.dordevan.femm.view.components.LegendView;
import org.dordevan.femm.view.fragments.HomeFragmentCallback;

public class AnalysisChartFragment extends AnalysisBaseFragment implements AnalysisChartView.ChartListener {

    private AnalysisChartView chartView;
    private TextView cycleDaytext;
    private LegendView legendView;
    private RecyclerView observationRecycler;
    private ObservationRecyclerViewAdapter observationRecyclerViewAdapter;
    private Button enterObservationButton;
    private LocalStorage localStorage;
    private HomeFragmentCallback callback;

    public static AnalysisChartFragment newInstance() {
        AnalysisChartFragment fragment = new AnalysisChartFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both onAttach overloads cast the host, so callback is set whichever one the framework calls.
     * A host without HomeFragmentCallback fails at attach time with this message, rather than
     * failing later on a null callback.
     */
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

    /**
     * callback is cleared on detach, so onViewCreated and enterObservationClicked rely on the
     * fragment being attached when they run.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        callback = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, the menu methods in AnalysisBaseFragment are never called.
        setHasOptionsMenu(true);
        localStorage = new LocalStorage(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_analysis_chart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cycleDaytext = view.findViewById(R.id.date_text);
        chartView = view.findViewById(R.id.chart_holder);
        chartView.setChartListener(this);
        legendView = view.findViewById(R.id.legend_view);
        legendView.setActivity(getActivity());
        observationRecycler = view.findViewById(R.id.chart_observation_recycler);
        observationRecyclerViewAdapter = new ObservationRecyclerViewAdapter(getContext(), new ArrayList<ObservationItem>()) {
            @Override
            protected boolean determineIfSeparatorShown(int position) {
                return position > 0;
            }
        };
        observationRecycler.setAdapter(observationRecyclerViewAdapter);
        enterObservationButton = view.findViewById(R.id.analysis_chart_enter_observations);
        enterObservationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterObservationClicked();
            }
        });

        callback.setActionBarTitle(getString(R.string.analysis_title));
        initChart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection is restored before the zoom. Both values come from cycleController, where
        // cycleDaySelected and setScaleFactor store them.
        chartView.setSelectedDay(cycleController.getChartSelectedCycleNum(), cycleController.getChartSelectedDayNum());
        chartView.setScaleFactor(cycleController.getChartZoomLevel());
    }

    private void initChart() {
        // The chart gets the controller before the cycle count is checked below.
        chartView.setCycleController(cycleController);

        // The dialog appears only with fewer than 2 cycles, such as 0 or 1, and only until the
        // user taps the button that sets the stored flag. Closing the dialog any other way leaves
        // the flag unset, so it shows again the next time the view is created.
        if (cycleController.getNumCycles() < 2 && !localStorage.isAnalysisChartSingleCycleMessageDismissed()) {
            showNotEnoughDaysMessage();
        }
    }

    private void showNotEnoughDaysMessage() {
        new AlertDialog.Builder(getContext(), R.style.AlertDialogCustom)
                .setTitle(R.string.walkthrough_analysis_title)
                .setMessage(R.string.walkthrough_analysis_desc)
                .setPositiveButton(R.string.walkthrough_got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        localStorage.setAnalysisChartSingleCycleMessageDismissed(true);
                    }
                }).show();
    }

    @Override
    protected void todayClicked() {
        chartView.goToToday();
    }

    @Override
    protected void helpIconClicked() {
        openHelpDialog(getString(R.string.walkthrough_analysis_title),R.layout.dialog_analysis_chart_help);
    }

    @Override
    public void cycleDaySelected(CycleDay cycleDay, int cycleNum, int dayNum) {
        // Cycle and day numbers are stored even when cycleDay is null, so an empty spot on the
        // chart is also restored on resume; the current cycle day is replaced only by a real day.
        cycleController.setChartSelectedCycleAndDayNum(cycleNum, dayNum);
        if (cycleDay != null) {
            cycleController.setCurrentCycleDay(cycleDay);
        }
        // Visibility is first set from null or non-null, and the branch below then refines the
        // list and button by whether the day has entries.
        observationRecycler.setVisibility(cycleDay != null ? View.VISIBLE : View.GONE);
        cycleDaytext.setVisibility(cycleDay != null ? View.VISIBLE : View.GONE);
        if (cycleDay != null) {
            try {
                String date = DateUtils.dateStringToFullDateFormat(cycleDay.realmGet$date());
                cycleDaytext.setText(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (cycleDay.hasEntries()) {
                // The user's custom physical, emotional and medication lists are passed in along
                // with the day when it is converted into display items.
                ArrayList<ObservationItem> observations = cycleDay.toObservationList(
                        getContext(),
                        user.optionalObservations.physicalSymptoms,
                        user.optionalObservations.emotionalSymptoms,
                        user.optionalObservations.medication);
                observationRecyclerViewAdapter.swap(observations);
                observationRecycler.setVisibility(View.VISIBLE);
                enterObservationButton.setVisibility(View.GONE);
            } else {
                enterObservationButton.setVisibility(View.VISIBLE);
                observationRecycler.setVisibility(View.GONE);
            }

        } else {
            observationRecycler.setVisibility(View.GONE);
            enterObservationButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setScaleFactor(float zoomLevel) {
        cycleController.setChartZoomLevel(zoomLevel);
    }

    private void enterObservationClicked() {
        callback.showDataEntry("");
    }
}
