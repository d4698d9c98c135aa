/*
 * Builds a portrait PDF page that summarizes one menstrual cycle: a header with the cycle number
 * and date range, an optional feedback alert, a strip of per-day indicator views, four summary
 * tiles (bleeding, fertile, peak, luteal) and a grid of observation items. The constructors call
 * init, which inflates the layout, styles the tiles and builds the grid whose adapter later
 * receives each cycle's observations. setCycles stores the cycle list, the custom symptom and
 * medication lists and the newest cycle id, then renders the first cycle. setPageNum re-renders
 * for a 1-based page, with one page per cycle in the list.
 */
package org.dordevan.femm.view.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.adapter.AnalysisRecyclerViewAdapter;
import org.dordevan.femm.model.vo.CustomSymptom;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.CycleSummary;
import org.dordevan.femm.model.vo.Medication;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.dateviews.SummaryDateView;
import org.dordevan.femm.view.dateviews.SummaryIndicatorDateView;

public class SummaryPortraitView extends BasePDFView {

    /**
     * Grid spans per ordinary item; the grid width is a multiple of this plus one spare span.
     */
    private static final int COLUMN_FACTOR = 5;
    private TextView cycleIdText;
    private TextView cycleMonthText;
    private TextView cycleLengthText;
    private TextView warningText;
    private View warningView;
    private LinearLayout indicatorView;
    private LinearLayout indicatorView2;
    private SummaryDateView bleedingSummary;
    private SummaryDateView fertileSummary;
    private SummaryDateView ovulationSummary;
    private SummaryDateView lutealSummary;
    private RecyclerView recyclerView;
    /**
     * Public field; setCycle takes its cycle as a parameter and does not read or write this field.
     */
    public Cycle cycle;
    /**
     * Items per grid row; read only once, when setupRecycler sizes the grid.
     */
    private int columnCount = 3;
    private List<CycleSummary.SummaryItem> summaryItemList;
    private AnalysisRecyclerViewAdapter analysisRecyclerViewAdapter;
    private List<CustomSymptom> customEmotionalSymptoms;
    private List<CustomSymptom> customPhysicalSymptoms;
    private List<Medication> customMedications;
    /**
     * Holds the maxCycleId passed to setCycles, not a count, so setPageNum can again tell which
     * cycle is the current one.
     */
    private int numCycles;

    private List<Cycle> cyclePaginationList;
    /**
     * True when the rendered cycle has the newest id; unfinished peak and luteal values then show
     * "?" rather than none or 0.
     */
    private boolean isCurrentCycle;

    public SummaryPortraitView(Context context) {
        super(context);
        init(context);
    }

    public SummaryPortraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SummaryPortraitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected void init(Context context) {
        inflate(context, R.layout.pdf_summary_portrait, this);
        cycleIdText = findViewById(R.id.pdf_summary_cycle_id);
        cycleMonthText = findViewById(R.id.cycle_month_txt);
        cycleLengthText = findViewById(R.id.cycle_length_text);

        warningView = findViewById(R.id.cycle_summary_alert_layout);
        warningText = findViewById(R.id.cycle_alert_txt);

        indicatorView = findViewById(R.id.indicator_view);
        indicatorView2 = findViewById(R.id.indicator_view2);
        bleedingSummary = findViewById(R.id.cycle_indicator1);
        fertileSummary = findViewById(R.id.cycle_indicator2);
        ovulationSummary = findViewById(R.id.cycle_indicator3);
        lutealSummary = findViewById(R.id.cycle_indicator4);

        // Each tile gets its colour set here once; setCycle only changes the tile text.
        bleedingSummary.setBackground(R.color.bleeding, null, null, null, null);
        fertileSummary.setBackground(R.color.fertile, null, R.color.peak, null, null);
        ovulationSummary.setBackground(R.color.peak, null, null, null, null);
        lutealSummary.setBackground(R.color.mucusDry, null, null, null, null);

        // The luteal label takes the peak colour, not the mucusDry colour used for its background.
        bleedingSummary.setSummaryLabel(context.getString(R.string.analysis_summary_bleeding_title), R.color.bleeding);
        fertileSummary.setSummaryLabel(context.getString(R.string.analysis_summary_fertile_title), R.color.fertile);
        ovulationSummary.setSummaryLabel(context.getString(R.string.analysis_summary_peak_title), R.color.peak);
        lutealSummary.setSummaryLabel(context.getString(R.string.analysis_summary_luteal_title), R.color.peak);

        recyclerView = findViewById(R.id.pdf_obs_recycler);
        setupRecycler();
    }

    private void setupRecycler() {
        summaryItemList = new ArrayList<>();
        // With columnCount 3 the grid has 3 * 5 + 1 = 16 spans, so three ordinary items (15 spans)
        // fill a row, or one BBT item (10) plus one ordinary item.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), columnCount * COLUMN_FACTOR + 1);
        // The lookup reads view types from the adapter field, so it needs the adapter built a few
        // lines below before the grid lays out.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // a BBT item takes a double-width cell
                if (analysisRecyclerViewAdapter.getItemViewType(position) == AnalysisRecyclerViewAdapter.TYPE_BBT) {
                    return COLUMN_FACTOR * 2;
                }
                return COLUMN_FACTOR;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter starts with an empty list; setCycle later swaps in each cycle's
        // observations.
        analysisRecyclerViewAdapter = new AnalysisRecyclerViewAdapter(getContext(), R.layout.pdf_analysis_observation_item, summaryItemList);
        recyclerView.setAdapter(analysisRecyclerViewAdapter);
    }

    private void setCycle(Cycle cycle, int maxCycleId) {
        // The cycle counts as current only when its id equals the newest id passed in.
        isCurrentCycle = cycle.realmGet$cycleId() == maxCycleId;

        if (cycle != null) {
            String idString = getContext().getString(R.string.cycle_title) + cycle.realmGet$cycleId();
            cycleIdText.setText(idString);

            String fromToDayString = "";
            // With no cycle days the date range stays empty; a date that fails to parse also
            // leaves it empty, with the stack trace printed.
            if (cycle.realmGet$cycleDays() != null && cycle.realmGet$cycleDays().size() > 0) {
                final CycleDay first = cycle.realmGet$cycleDays().get(0);
                final CycleDay last =  cycle.realmGet$cycleDays().get(cycle.realmGet$cycleDays().size() - 1);
                try {
                    fromToDayString = DateUtils.dateStringToFullDateFormat(first.realmGet$date()) + " - " + DateUtils.dateStringToFullDateFormat(last.realmGet$date());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            cycleMonthText.setText(fromToDayString);

            cycleLengthText.setText(getContext().getString(R.string.analysis_cycle_days_text, cycle.realmGet$cycleSummary().realmGet$cycleLength()));

            // A null or empty feedback hides the alert; any other text is shown in it.
            if (cycle.realmGet$cycleSummary().realmGet$feedback() == null || "".equals(cycle.realmGet$cycleSummary().realmGet$feedback())) {
                warningView.setVisibility(GONE);
            } else {
                warningText.setText(cycle.realmGet$cycleSummary().realmGet$feedback());
                warningView.setVisibility(VISIBLE);
            }

            // The rows are cleared first, because setPageNum reuses this view for each page and
            // indicators would otherwise pile up.
            indicatorView.removeAllViews();
            indicatorView2.removeAllViews();
            // Each day indicator is 5 by 5 pixels with a 4-pixel bottom margin, and all of them
            // share this one LayoutParams object.
            final int size = 5;
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(0, 0, 0, 4);

            // the first 112 days go in the first indicator row, the rest in the second
            for (int i = 0; i < cycle.realmGet$cycleDays().size(); i++) {
                CycleDay cycleDay = cycle.realmGet$cycleDays().get(i);
                SummaryIndicatorDateView dateView = new SummaryIndicatorDateView(getContext());
                dateView.setLayoutParams(layoutParams);
                dateView.setCycleDay(cycleDay);
                // For example, a 120-day cycle puts days at indices 0 to 111 in the first row and
                // 112 to 119 in the second.
                if (i < 28 * 4) {
                    indicatorView.addView(dateView);
                } else {
                    indicatorView2.addView(dateView);
                }
            }

            bleedingSummary.setSummaryDayText(cycle.realmGet$cycleSummary().realmGet$cyclePeriodDays().toString(), getContext().getString(R.string.all_caps_days_text));
            fertileSummary.setSummaryDayText(cycle.realmGet$cycleSummary().realmGet$cycleFertileDays().toString(), getContext().getString(R.string.all_caps_days_text));

            // Peak tile: a past cycle with no peak date shows the none label, the current cycle
            // shows "?", and a parseable date shows its day of month and month.
            String dayText = "?";
            String monthText = "";
            if (cycle.realmGet$cycleSummary().realmGet$peakDayDate() == null || "".equals(cycle.realmGet$cycleSummary().realmGet$peakDayDate())) {
                if (isCurrentCycle) {
                    dayText = "?";
                    monthText = "";
                } else {
                    dayText = "";
                    monthText = getContext().getString(R.string.analysis_summary_none_label);
                }
            } else {

                try {
                    Date date = DateUtils.getDateFromDateString(cycle.realmGet$cycleSummary().realmGet$peakDayDate());
                    dayText = DateUtils.getDayOfMonth(date) + "";
                    monthText = DateUtils.getMonthFormat(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            ovulationSummary.setSummaryDayText(dayText, monthText);

            // The current cycle always shows "?"; a past cycle shows its luteal day count, or "0"
            // when that count is null or not positive.
            String lutealDays = "?";

            if (!isCurrentCycle) {
                if (cycle.realmGet$cycleSummary().realmGet$cycleLutealPhaseDays() != null && cycle.realmGet$cycleSummary().realmGet$cycleLutealPhaseDays() > 0) {
                    lutealDays = cycle.realmGet$cycleSummary().realmGet$cycleLutealPhaseDays().toString();
                } else {
                    lutealDays = "0";
                }
            }

            lutealSummary.setSummaryDayText(lutealDays, getContext().getString(R.string.all_caps_days_text));
            // The custom symptom and medication lists must already be stored by setCycles, because
            // toObservationList reads them here.
            summaryItemList = cycle.realmGet$cycleSummary().toObservationList(getContext(), customPhysicalSymptoms, customEmotionalSymptoms, customMedications);
            analysisRecyclerViewAdapter.swap(summaryItemList);
        }

    }

    /**
     * Must run before setPageNum, since it fills cyclePaginationList and numCycles, which
     * setPageNum uses.
     */
    public void setCycles(final List<Cycle> cyclePaginationList, final List<CustomSymptom> customPhysicalSymptoms, final List<CustomSymptom> customEmotionalSymptoms, final List<Medication> customMedications, final int maxCycleId) {
        this.numCycles = maxCycleId;
        this.customPhysicalSymptoms = customPhysicalSymptoms;
        this.customEmotionalSymptoms = customEmotionalSymptoms;
        this.customMedications = customMedications;
        this.cyclePaginationList = cyclePaginationList;

        if (!cyclePaginationList.isEmpty()) setCycle(cyclePaginationList.get(0), maxCycleId);

        // An empty list still gets one page from PDFController, so the footer reads page 1 of 1.
        setPageFooter(1, Math.max(1, getTotalPages()));
    }

    @Override
    public void setPageNum(final int pageNum) {
        setCycle(cyclePaginationList.get(pageNum - 1), numCycles);
        setPageFooter(pageNum, getTotalPages());
    }

    @Override
    public int getTotalPages() {
        return cyclePaginationList.size();
    }
}
