/*
 * Builds a PDF of the user's cycles so it can be previewed, printed or emailed. The spinners set
 * the cycle range, the view (chart, summary or graph) and, for the chart view, the orientation.
 * Each button records an analytics event and calls generateChartPdf, which shows the progress
 * view, hides the buttons and, after a short delay, calls makeChartPdf. That method builds the
 * matching BasePDFView, attaches it to pdfPreview and, after a second delay, hands it to
 * pdfController. pdfGenerationCompleted restores the buttons and detaches the view, so it has to
 * be called once each run ends.
 */
package org.dordevan.femm.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.control.PDFController;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.view.pdf.BasePDFView;
import org.dordevan.femm.view.pdf.ChartLandscapeView;
import org.dordevan.femm.view.pdf.GraphLandscapeView;
import org.dordevan.femm.view.pdf.SummaryPortraitView;

public class HelpShareActivity extends BaseActivity {

    /**
     * Intent extra key holding a DefaultView, read in setupSpinners to choose the view shown
     * first.
     */
    private static final String EXTRA_DEFAULT_VIEW = "default-view";

    /**
     * Initial view requested by the caller; setupSpinners maps CHART, SUMMARY and GRAPH to view
     * spinner positions 0, 1 and 2.
     */
    public enum DefaultView {
        SUMMARY, CHART, GRAPH
    }

    /**
     * These three buttons are hidden while a PDF is built and are shown again only by
     * pdfGenerationCompleted.
     */
    Button preview;
    Button email;
    Button print;
    private Spinner cycleStart;
    private Spinner cycleEnd;
    private Spinner orientationSpinner;
    private Spinner viewSpinner;
    /**
     * Container the PDF view is attached to while it is generated; pdfGenerationCompleted empties
     * it.
     */
    private FrameLayout pdfPreview;
    private View progressView;

    /**
     * The enum is stored as a Serializable extra, which setupSpinners casts back to DefaultView.
     */
    public static Intent buildIntent(Context context, DefaultView defaultView) {
        Intent intent = new Intent(context, HelpShareActivity.class);
        intent.putExtra(EXTRA_DEFAULT_VIEW, defaultView);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_share);
        pdfPreview = findViewById(R.id.pdf_holder);
        progressView = findViewById(R.id.pdf_progress_bar);
        setupSpinners();
        this.setupButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupButtons() {
        preview = findViewById(R.id.preview_button);
        // All three buttons follow the same pattern and differ only in the analytics event and the
        // destination constant passed on to pdfController.
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(AnalyticsEvent.CHART_SHARE_PREVIEW, new Bundle());
                generateChartPdf(PDFController.PDF_DESTINATION_PREVIEW);
            }
        });

        print = findViewById(R.id.print_button);
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(AnalyticsEvent.CHART_SHARE_PRINT, new Bundle());
                generateChartPdf(PDFController.PDF_DESTINATION_PRINT);
            }
        });

        email = findViewById(R.id.email_button);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(AnalyticsEvent.CHART_SHARE_EMAIL, new Bundle());
                generateChartPdf(PDFController.PDF_DESTINATION_EMAIL);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen, but the item is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupSpinners() {
        // Both cycle spinners share the same ascending labels, so position 0 is the oldest cycle.
        // Start defaults to the first position and end to the last, so with 5 cycles they are 0
        // and 4.
        List<String> cycleLabels = cycleController.getCycleIdsAscending();
        String[] itemLabels = new String[cycleLabels.size()];
        cycleLabels.toArray(itemLabels);

        cycleStart = findViewById(R.id.help_share_cyclestart);
        ArrayAdapter<String> cycleStartAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_left, itemLabels);
        cycleStart.setAdapter(cycleStartAdapter);
        cycleStart.setSelection(0);

        cycleEnd = findViewById(R.id.help_share_cycleend);
        ArrayAdapter<String> cycleEndAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_left, itemLabels);
        cycleEnd.setAdapter(cycleEndAdapter);
        cycleEnd.setSelection(itemLabels.length - 1);

        // Label order fixes the positions used everywhere else: 0 is chart, 1 is summary and 2 is
        // graph, matching updateOrientationOptions, the DefaultView switch and makeChartPdf.
        List<String> viewLabels = new ArrayList<>();
        viewLabels.add(getString(R.string.analysis_chart_title));
        viewLabels.add(getString(R.string.analysis_summary_title));
        viewLabels.add(getString(R.string.analysis_graph_title));

        viewSpinner = findViewById(R.id.help_share_view);
        ArrayAdapter<String> viewsAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_left, viewLabels);
        viewSpinner.setAdapter(viewsAdapter);
        // The listener is registered before the initial setSelection below, so the orientation
        // spinner is filled for the starting view.
        viewSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateOrientationOptions(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        orientationSpinner = findViewById(R.id.help_share_orientation);

        // Without the extra, the chart view is shown.
        if (getIntent().hasExtra(EXTRA_DEFAULT_VIEW)) {
            final DefaultView defaultView = (DefaultView) getIntent().getSerializableExtra(EXTRA_DEFAULT_VIEW);
            switch (defaultView) {
                case CHART:
                    viewSpinner.setSelection(0);
                    break;
                case SUMMARY:
                    viewSpinner.setSelection(1);
                    break;
                case GRAPH:
                    viewSpinner.setSelection(2);
                    break;
                default: viewSpinner.setSelection(0);
            }
        } else {
            viewSpinner.setSelection(0);
        }
    }

    /**
     * Update the orientation options given view changes
     * @param viewSelectionPosition current view options
     */
    private void updateOrientationOptions(final int viewSelectionPosition) {
        final List<String> orientationLabels = new ArrayList<>();

        // Graph drops portrait and summary drops landscape. Position 0 therefore yields [portrait,
        // landscape], 1 yields [portrait] and 2 yields [landscape].
        if (viewSelectionPosition != 2) {
            orientationLabels.add(getString(R.string.share_analysis_portrait_orientation_title));
        }
        if (viewSelectionPosition != 1) {
            orientationLabels.add(getString(R.string.share_analysis_landscape_orientation_title));
        }

        ArrayAdapter<String> orientationAdapter = new ArrayAdapter<>(this, R.layout.spinner_item_left, orientationLabels);
        // Setting a new adapter resets the orientation choice each time the view changes.
        orientationSpinner.setAdapter(orientationAdapter);
    }

    /**
     * Needs Android 4.4 (KITKAT) or newer; on older versions only a toast is shown and the buttons
     * stay visible.
     */
    private void generateChartPdf(final int completionAction) {
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT) {
            progressView.setVisibility(View.VISIBLE);
            preview.setVisibility(View.GONE);
            print.setVisibility(View.GONE);
            email.setVisibility(View.GONE);

            // The Handler is created on the UI thread, so the work runs there 100 ms later, after
            // the progress view and the hidden buttons have had a chance to draw.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Converts ascending spinner positions into the arguments for
                    // getCyclesAscending: position 0 is the oldest cycle, whose id is 1. For
                    // example, with 5 cycles, start position 1 and end position 3 give
                    // getCyclesAscending(2, 4).
                    int cycleStartSelection = cycleStart.getSelectedItemPosition() + 1;
                    int cycleEndSelection = cycleEnd.getSelectedItemPosition() + 1;
                    List<Cycle> cyclesSelected = cycleController.getCyclesAscending(cycleStartSelection, cycleEndSelection);
                    makeChartPdf(cyclesSelected, completionAction);
                }
            }, 100);
        } else {
            Toast.makeText(this, "Sharing a PDF is only supported on Android 4.4 and newer", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Chooses the PDF view from the view spinner position. Graph and summary always use a fixed
     * orientation, while the chart view takes its orientation from the orientation spinner.
     */
    public void makeChartPdf(List<Cycle> cyclesSelected, final int completionAction) {
        final BasePDFView pdfView;
        final int selectedOrientation;
        final int viewSelection = viewSpinner.getSelectedItemPosition();
        if (viewSelection == 2) {
            // graph view - landscape
            GraphLandscapeView graphPDFView = new GraphLandscapeView(this);
            pdfView = graphPDFView;
            // Besides the cycles, the graph view needs the user's custom graph options and the
            // optional symptom and medication settings.
            graphPDFView.setGraphOptions(userController.getGraphCustomOptions(),
                    user.optionalObservations.physicalSymptoms, user.optionalObservations.emotionalSymptoms,
                    user.optionalObservations.medication);
            graphPDFView.setCycles(cyclesSelected);
            selectedOrientation = PDFController.LANDSCAPE_ORIENTATION;
        } else if (viewSelection == 1) {
            // summary view - portrait
            SummaryPortraitView summaryPDFView = new SummaryPortraitView(this);
            pdfView = summaryPDFView;
            // The summary view is also given the total cycle count alongside the selected range.
            summaryPDFView.setCycles(cyclesSelected,
                    user.optionalObservations.physicalSymptoms, user.optionalObservations.emotionalSymptoms,
                    user.optionalObservations.medication,
                    cycleController.getNumCycles());
            selectedOrientation = PDFController.PORTRAIT_ORIENTATION;
        } else {
            // chart view
            selectedOrientation = orientationSpinner.getSelectedItemPosition();
            ChartLandscapeView chartPDFView = new ChartLandscapeView(this, selectedOrientation);
            pdfView = chartPDFView;
            chartPDFView.setCycles(cyclesSelected);
        }

        pdfView.setHeaderAndFooter(user);
        // Attaching the view puts it into the layout, so it can be laid out before generation
        // starts 100 ms later on the UI thread.
        pdfPreview.addView(pdfView);
        final HelpShareActivity activityContext = this;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    pdfController.startPDFGeneration(pdfView, completionAction, activityContext, selectedOrientation);
                }
            }
        }, 100);
    }

    /**
     * Undoes what generateChartPdf changed; removing the view leaves pdfPreview empty for the next
     * run, which would otherwise stack views.
     */
    public void pdfGenerationCompleted() {
        progressView.setVisibility(View.GONE);
        preview.setVisibility(View.VISIBLE);
        print.setVisibility(View.VISIBLE);
        email.setVisibility(View.VISIBLE);
        pdfPreview.removeAllViews();
    }
}
