/*
 * Shows the summary of a single cycle: its length, an optional feedback warning whose custom links
 * can be tapped, a day indicator, four coloured boxes (bleeding days, fertile days, peak date and
 * luteal phase days), and a grid of observation items. newInstance stores the cycle and whether it
 * is the current cycle. onCreateView builds the views and grid, then fills them through setCycle.
 * setCycle reads everything from the cycle's summary and chooses placeholder text where a value is
 * missing or the cycle is still in progress. The grid adapter starts empty and gets its items
 * swapped in by setCycle.
 */
package org.dordevan.femm.view.analysis;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.AnalysisRecyclerViewAdapter;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleSummary;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.TextUtils;
import org.dordevan.femm.view.components.AnalysisSummaryIndicator;
import org.dordevan.femm.view.dateviews.SummaryDateView;
import org.dordevan.femm.view.fragments.BaseFragment;

public class AnalysisSummaryFragment extends BaseFragment {

    private SummaryDateView bleedingSummary;
    private SummaryDateView fertileSummary;
    private SummaryDateView ovulationSummary;
    private SummaryDateView lutealSummary;
    private TextView cycleLengthText;
    private TextView warningText;
    private View warningView;
    private AnalysisSummaryIndicator indicator;

    private RecyclerView recyclerView;
    private AnalysisRecyclerViewAdapter analysisRecyclerViewAdapter;
    private List<CycleSummary.SummaryItem> summaryItemList;
    /**
     * With columnCount at 3 the grid branch is always taken; the linear layout is used only for
     * values of 1 or less.
     */
    private int columnCount = 3;
    private static final int COLUMN_FACTOR = 5;

    /**
     * The cycle and the current-cycle flag are held in fields, so they are set only when the
     * fragment is made through newInstance.
     */
    public Cycle cycle;
    public boolean isCurrentCycle;
    private String dateParam;

    public static final String ARG_DATE = "paramDate";

    public AnalysisSummaryFragment() {
    }

    public static AnalysisSummaryFragment newInstance(Cycle cycle, int currentCycleId) {
        AnalysisSummaryFragment f = new AnalysisSummaryFragment();

        //the cycle to show and whether it is the current one
        f.cycle = cycle;
        // cycleId is a boxed number, compared by its int value with the id of the current cycle.
        f.isCurrentCycle = (cycle.realmGet$cycleId().intValue() == currentCycleId);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_analysis_summary, container, false);

        cycleLengthText = view.findViewById(R.id.cycle_length_text);

        warningView = view.findViewById(R.id.cycle_summary_alert_layout);
        warningText = view.findViewById(R.id.cycle_alert_txt);

        indicator = view.findViewById(R.id.indicator_view);

        bleedingSummary = view.findViewById(R.id.cycle_indicator1);
        fertileSummary = view.findViewById(R.id.cycle_indicator2);
        ovulationSummary = view.findViewById(R.id.cycle_indicator3);
        lutealSummary = view.findViewById(R.id.cycle_indicator4);

        // Each box gets its colour before any values arrive; only the fertile box passes a second
        // colour.
        bleedingSummary.setBackground(R.color.bleeding, null, null,null,null);
        fertileSummary.setBackground(R.color.fertile, null, R.color.peak,null,null);
        ovulationSummary.setBackground(R.color.peak, null, null,null,null);
        lutealSummary.setBackground(R.color.mucusDry, null, null,null,null);

        bleedingSummary.setSummaryLabel(getString(R.string.analysis_summary_bleeding_title),R.color.bleeding);
        fertileSummary.setSummaryLabel(getString(R.string.analysis_summary_fertile_title),R.color.fertile);
        ovulationSummary.setSummaryLabel(getString(R.string.analysis_summary_peak_title),R.color.peak);
        lutealSummary.setSummaryLabel(getString(R.string.analysis_summary_luteal_title),R.color.peak);

        recyclerView = view.findViewById(R.id.analysis_obs_recycler);
        setupRecycler(view);

        // On API 21 and lower, the warning layout's height is forced to wrap its content instead
        // of the height set in the layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            ViewGroup.LayoutParams layoutParams = warningView.getLayoutParams();

            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            warningView.setLayoutParams(layoutParams);
        }

        //allow any created links to be clickable
        warningText.setMovementMethod(LinkMovementMethod.getInstance());

        // Views must exist before setCycle runs, so the cycle is applied here, at the end of view
        // creation.
        if( cycle != null ) {
            setCycle(cycle);
        }

        return view;
    }

    private void setupRecycler(View view){

        // Starts empty so the adapter can be created before any cycle data is loaded.
        summaryItemList =  new ArrayList<CycleSummary.SummaryItem>();

        Context context = view.getContext();

        if (columnCount <= 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        } else {

            // The span count is columnCount × 5 + 1, which is 3 × 5 + 1 = 16. Ordinary items take
            // 5 spans and BBT items take 6, so one row fits three ordinary items (15 spans) or two
            // ordinary items and one BBT item (16 spans).
            GridLayoutManager glm = new GridLayoutManager(context, columnCount * COLUMN_FACTOR + 1 );
            glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // BBT items take one column more than the others.

                    int itemType = analysisRecyclerViewAdapter.getItemViewType(position);

                    if (itemType != AnalysisRecyclerViewAdapter.TYPE_BBT) {
                        return COLUMN_FACTOR;
                    }

                    return COLUMN_FACTOR + 1;
                }
            });
            recyclerView.setLayoutManager(glm);
        }

        // The span lookup above queries this adapter, so it must be set before the grid lays out
        // any items.
        analysisRecyclerViewAdapter = new AnalysisRecyclerViewAdapter(context, R.layout.analysis_item, summaryItemList  );
        recyclerView.setAdapter(analysisRecyclerViewAdapter);

    }

    /**
     * Needs the views from onCreateView and an attached context, since it writes to views and
     * calls getContext. A null cycle leaves the screen unchanged.
     */
    public void setCycle(Cycle cycle) {

        if(cycle != null){

            cycleLengthText.setText(getContext().getString(R.string.analysis_cycle_days_text, cycle.realmGet$cycleSummary().realmGet$cycleLength()));

            //show the cycle feedback warning if there is one
            if (cycle.realmGet$cycleSummary().realmGet$feedback() != null && !"".equals(cycle.realmGet$cycleSummary().realmGet$feedback())){
                warningText.setText(TextUtils.customLinksToSpannable(cycle.realmGet$cycleSummary().realmGet$feedback()));
                warningView.setVisibility(View.VISIBLE);
            }else{
                warningView.setVisibility(View.GONE);
            }

            //pass data to custom indicator view
            indicator.setCycleDays(cycle.realmGet$cycleDays());
            bleedingSummary.setSummaryDayText(cycle.realmGet$cycleSummary().realmGet$cyclePeriodDays().toString(), getContext().getString(R.string.all_caps_days_text));
            fertileSummary.setSummaryDayText(cycle.realmGet$cycleSummary().realmGet$cycleFertileDays().toString(), getContext().getString(R.string.all_caps_days_text));

            //set ovulation day data
            String ovulationDay = "";
            String ovulationMonth = "";
            String dateString = cycle.realmGet$cycleSummary().realmGet$peakDayDate();

            // With a peak date, the day is preset to "?" so that a parse failure still shows "?"
            // with an empty month. On success the day of the month and a month label are shown.
            if (dateString != null && !"".equals(cycle.realmGet$cycleSummary().realmGet$peakDayDate())){

                ovulationDay = "?";
                try {
                    Date peakDate = DateUtils.getDateFromDateString(cycle.realmGet$cycleSummary().realmGet$peakDayDate());
                    ovulationDay = DateUtils.getDayOfMonth(peakDate) + "";
                    ovulationMonth = DateUtils.getMonthFormat(peakDate);
                }
                catch (ParseException pex){
                    pex.printStackTrace();
                }

            }else{

                // Without a peak date, a finished cycle shows an empty day with the "none" label,
                // while the current cycle shows "?" because its peak may still come.
                if ( ! isCurrentCycle) {
                    ovulationMonth = getString(R.string.analysis_summary_none_label);
                }
                else {
                    ovulationDay = "?";
                    ovulationMonth = "";
                }
            }

            ovulationSummary.setSummaryDayText(ovulationDay, ovulationMonth);

            //set luteal phase days
            String lutealPhaseDays = "?";

            // The current cycle always shows "?" for the luteal phase. A finished cycle shows the
            // stored count when it is above zero, for example "12", and "0" when the count is null
            // or zero or below.
            if ( ! isCurrentCycle)
            {
                if (cycle.realmGet$cycleSummary().realmGet$cycleLutealPhaseDays() != null && cycle.realmGet$cycleSummary().realmGet$cycleLutealPhaseDays() > 0)
                    lutealPhaseDays = cycle.realmGet$cycleSummary().realmGet$cycleLutealPhaseDays().toString();
                else
                    lutealPhaseDays = "0";
            }

            lutealSummary.setSummaryDayText(lutealPhaseDays, getContext().getString(R.string.all_caps_days_text));

            //set other observation data into the grid view
            summaryItemList = cycle.realmGet$cycleSummary().toObservationList(getContext(), user.optionalObservations.physicalSymptoms, user.optionalObservations.emotionalSymptoms, user.optionalObservations.medication);

            // When the summary yields no list, the adapter keeps the items it had before.
            if (summaryItemList != null) {
                analysisRecyclerViewAdapter.swap(summaryItemList);
            }
        }
    }
}
