/*
 * Tests PDF export end to end, then checks the page layout rules on their own. startWithFourCycles
 * stores 130 days over four cycles on the test server and opens Home with the cycles loaded.
 * shareFrom opens an analysis tab and its share menu, and generate clicks an output button and
 * advances the main looper until the page holder empties. generate also keeps the last drawn page
 * in pageView, so texts(pageView) is valid only after a generate call. Print output is intercepted
 * by the PrintManagerRecorder shadow and written to a file by hand. assertPages then reads every
 * PDF back with PDFBox. The split tests build ChartLandscapeView, GraphLandscapeView and
 * SummaryPortraitView directly from synthetic cycles.
 */
package org.dordevan.femm.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.dordevan.femm.adapter.PDFGraphObservationAdapter;
import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.GraphOptions;
import org.dordevan.femm.service.CallbackHandler;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.HelpShareActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.PDFPreviewActivity;
import org.dordevan.femm.view.SplashActivity;
import org.dordevan.femm.view.pdf.BasePDFView;
import org.dordevan.femm.view.pdf.ChartLandscapeView;
import org.dordevan.femm.view.pdf.GraphLandscapeView;
import org.dordevan.femm.view.pdf.SummaryPortraitView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Share as PDF. With days recorded over four cycles (40, 35, 35 and 20 days), share opens
 * from Help and from the analysis summary, chart and graph; each output goes through
 * HelpShareActivity and PDFController to a way out, and the written PDF is read back with PDFBox.
 * Then the page-splitting and cycle-range rules.
 */
@RunWith(FemmTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PdfShareTest.PrintManagerRecorder.class)
public class PdfShareTest {

    /**
     * 130 days in all. Cycles start at day indexes 0, 40, 75 and 110, so cycle 4 covers indexes
     * 110 to 129.
     */
    private static final int[] CYCLE_LENGTHS = {40, 35, 35, 20};

    /**
     * Set by startWithFourCycles, together with cycleController; every test that reads them calls
     * it first.
     */
    private HomeActivity home;
    private CycleController cycleController;
    /** The page view HelpShareActivity drew the last PDF from, left on its last page. */
    private BasePDFView pageView;

    /** Keeps the document that PDFController hands to the PrintManager (the host prints nothing). */
    @Implements(PrintManager.class)
    public static class PrintManagerRecorder {
        /**
         * Static, so it outlives a test; the print test clears it before printing so an old
         * adapter cannot pass.
         */
        static PrintDocumentAdapter adapter;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter documentAdapter, PrintAttributes attributes) {
            // Keeps the adapter and returns no job; the test itself runs the layout and write
            // steps.
            adapter = documentAdapter;
            return null;
        }
    }

    /**
     * Share from Help selects the chart view. From the chart tab, landscape is picked and
     * previewed, and the two-page file is checked.
     */
    @Test
    public void chartFromHelpAndTheChartTabPreviewedInLandscape() throws Exception {
        startWithFourCycles();
        home.showHelp();
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.help_share_title) != null);
        home.findViewById(R.id.help_share_title).performClick();
        HelpShareActivity fromHelp = (HelpShareActivity) FemmTestSupport.nextStarted();
        // Index 0 of the view spinner is the chart.
        assertEquals(0, ((Spinner) fromHelp.findViewById(R.id.help_share_view)).getSelectedItemPosition());
        fromHelp.finish();

        HelpShareActivity share = shareFrom(R.id.chart_tab_button);
        assertEquals(0, ((Spinner) share.findViewById(R.id.help_share_view)).getSelectedItemPosition());
        Spinner orientation = share.findViewById(R.id.help_share_orientation);
        // The chart offers both orientations, and index 1 is landscape.
        assertEquals(2, orientation.getCount());
        orientation.setSelection(1);
        File pdf = generate(share, R.id.preview_button);

        PDFPreviewActivity preview = (PDFPreviewActivity) FemmTestSupport.nextStarted();
        // The preview gets a content URI on the app's provider, not a file path.
        assertEquals(Uri.parse("content://org.dordevan.femm.provider/pdfs/Femm.pdf"),
                Uri.parse(preview.getIntent().getStringExtra(PDFPreviewActivity.PDF_URI)));
        // 792 by 612 points is a landscape letter page, 11 by 8.5 inches at 72 points an inch.
        assertEquals(2, ((PDFView) preview.findViewById(R.id.pdf_preview)).getPageCount());
        // Cycles 1-3 fill six 28-day rows on page 1; cycle 4 goes to page 2.
        assertPages(new FileInputStream(pdf), 2, 792, 612);
        // pageView is the last page drawn, here page 2.
        List<String> texts = texts(pageView);
        assertTrue(texts.toString(), texts.contains("Page 2 of 2"));
        assertTrue(texts.toString(), texts.contains("Date of export: " + DateUtils.getFullDateFormat(new Date())));
        // Cycle 4 runs from day(110) to day(129); 40 + 35 + 35 = 110.
        assertTrue(texts.toString(), texts.contains("Cycle 4 (" + DateUtils.dateStringToMonthAndDayFormat(day(110).toString())
                + "-" + DateUtils.dateStringToMonthAndDayFormat(day(129).toString()) + ")"));
    }

    /**
     * Printing the summary hands a document adapter to PrintManager. The adapter is driven by hand
     * and must write one portrait page per cycle.
     */
    @Test
    public void summaryFromTheSummaryTabPrintedOnePagePerCycle() throws Exception {
        startWithFourCycles();
        HelpShareActivity share = shareFrom(R.id.summary_tab_button);
        assertEquals(1, ((Spinner) share.findViewById(R.id.help_share_view)).getSelectedItemPosition());
        PrintManagerRecorder.adapter = null;
        // generate still returns the export path, but this test checks only the printed copy.
        generate(share, R.id.print_button);

        assertNotNull("nothing handed to the PrintManager", PrintManagerRecorder.adapter);
        File printed = File.createTempFile("printed", ".pdf");
        // Layout has to run before write, as the print system would call them; the empty callback
        // ignores the result.
        PrintManagerRecorder.adapter.onLayout(null, null, new CancellationSignal(),
                new PrintDocumentAdapter.LayoutResultCallback() {
                    @Override
                    public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                    }
                }, new Bundle());
        // An array because the anonymous callback can only change state held in an effectively
        // final variable.
        boolean[] written = {false};
        // try-with-resources closes the descriptor before the file is read back.
        try (ParcelFileDescriptor out = ParcelFileDescriptor.open(printed,
                ParcelFileDescriptor.MODE_WRITE_ONLY | ParcelFileDescriptor.MODE_TRUNCATE)) {
            PrintManagerRecorder.adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, out, new CancellationSignal(),
                    new PrintDocumentAdapter.WriteResultCallback() {
                        @Override
                        public void onWriteFinished(PageRange[] pages) {
                            written[0] = true;
                        }
                    });
        }
        assertTrue(written[0]);
        // Four cycles give four portrait letter pages of 612 by 792 points.
        assertPages(new FileInputStream(printed), 4, 612, 792);
        List<String> texts = texts(pageView);
        assertTrue(texts.toString(), texts.contains("Cycle 4"));
        assertTrue(texts.toString(), texts.contains("Page 4 of 4"));
        // The summary's full range for cycle 4 is day(110) to day(129).
        assertTrue(texts.toString(), texts.contains(DateUtils.dateStringToFullDateFormat(day(110).toString())
                + " - " + DateUtils.dateStringToFullDateFormat(day(129).toString())));
    }

    /**
     * Emails the graph of only the newest cycle and checks the send intent and the attached PDF.
     */
    @Test
    public void graphOfTheNewestCycleFromTheGraphTabEmailed() throws Exception {
        startWithFourCycles();
        HelpShareActivity share = shareFrom(R.id.graph_tab_button);
        // Index 2 of the view spinner is the graph.
        assertEquals(2, ((Spinner) share.findViewById(R.id.help_share_view)).getSelectedItemPosition());
        ((Spinner) share.findViewById(R.id.help_share_cyclestart)).setSelection(3);
        generate(share, R.id.email_button);

        // The email goes out as an activity start recorded by the application shadow.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        assertEquals("Femm PDF", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://org.dordevan.femm.provider/pdfs/Femm.pdf", uri.toString());
        // Default graph rows (22 observations and the notes row) with BBT: groups of 7, 13 and 3
        // rows over the 20 days, then one notes page.
        assertPages(share.getContentResolver().openInputStream(uri), 4, 792, 612);
        List<String> texts = texts(pageView);
        assertTrue(texts.toString(), texts.contains("Page 4 of 4"));
        assertTrue(texts.toString(), texts.contains("Cycle 4"));
        // The note was recorded at index 10 of each cycle, which is cycle day 11.
        assertTrue(texts.toString(), texts.contains("Day 11"));
        assertTrue(texts.toString(), texts.contains("note of cycle 4"));
    }

    /**
     * Page counts for chart and graph built straight from synthetic cycles, without the app or
     * server.
     */
    @Test
    public void chartAndGraphSplitIntoPages() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ChartLandscapeView chart = new ChartLandscapeView(context, 0);
        // At most six 28-day rows a page: three 30-day cycles, then two.
        chart.setCycles(cycles(30, 30, 30, 30, 30));
        // A 30-day cycle needs two 28-day rows, so three cycles fill the six rows and five cycles
        // need two pages.
        assertEquals(2, chart.getTotalPages());
        assertEquals(3, cyclesShown(chart));
        // Page numbers start at 1.
        chart.setPageNum(2);
        assertEquals(2, cyclesShown(chart));
        assertTrue(texts(chart).contains("Page 2 of 2"));
        // At most four cycles a page.
        chart.setCycles(cycles(10, 10, 10, 10, 10));
        // Ten-day cycles take one row each, but the four-cycle cap gives pages of 4 and 1.
        assertEquals(2, chart.getTotalPages());
        assertEquals(4, cyclesShown(chart));
        // A cycle longer than six rows still takes a page of its own; no cycles gives one page.
        chart.setCycles(cycles(200, 10));
        // 200 days need 8 rows, above six, yet it still takes one page; the 10-day cycle takes the
        // second.
        assertEquals(2, chart.getTotalPages());
        chart.setCycles(Collections.emptyList());
        assertEquals(1, chart.getTotalPages());

        // Graph: no cycles build no pages. 23 rows with BBT (7, 13, 3) times two 37-day chunks of a
        // 40-day cycle, then six notes on two pages.
        GraphLandscapeView graph = new GraphLandscapeView(context);
        graph.setGraphOptions(new GraphOptions(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        graph.setCycles(Collections.emptyList());
        assertEquals(0, graph.getTotalPages());
        graph.setCycles(cycles(40));
        // The rows split into 3 groups and the 40 days into 2 columns (37 + 3), so 3 × 2 = 6 graph
        // pages, plus 2 notes pages, make 8.
        assertEquals(8, graph.getTotalPages());
        graph.setPageNum(4);
        // Page 4 is row group 2, column 2, so pages run row by row: 1 and 2 fill row group 1, 3
        // and 4 row group 2.
        assertTrue(texts(graph).toString(), texts(graph).contains("Page 4 of 8 (row 2, column 2)"));
        graph.setPageNum(8);
        assertTrue(texts(graph).contains("Page 8 of 8"));
        // The last notes page holds the sixth note.
        assertTrue(texts(graph).contains("note 6"));
        // Without BBT, 22 rows make two groups of 13; newest cycle first.
        GraphOptions noBbt = new GraphOptions();
        noBbt.basalBodyTemperature = false;
        graph = new GraphLandscapeView(context);
        graph.setGraphOptions(noBbt, new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
        List<Cycle> twoCycles = cycles(30, 30);
        // Clearing all notes removes the notes pages, leaving 2 row groups × 2 cycles = 4 pages.
        twoCycles.forEach(c -> c.cycleDays.forEach(d -> d.note = null));
        graph.setCycles(twoCycles);
        assertEquals(4, graph.getTotalPages());
        // Page 1 shows Cycle 2, the newer cycle.
        assertTrue(texts(graph).contains("Cycle 2"));

        // Fahrenheit readings are drawn on their own Fahrenheit range, not as Celsius.
        List<CycleDay> days = cycles(3).get(0).cycleDays;
        // Days 1 to 3 read 97.3, 97.4 and 97.5.
        days.forEach(d -> d.bodyTemp = 97.2f + d.cycleDay / 10f);
        PDFGraphObservationAdapter temperatures = new PDFGraphObservationAdapter();
        temperatures.setValues(days, true, new ArrayList<>(), new ArrayList<>());
        PDFGraphObservationAdapter.ViewHolder row = temperatures.onCreateViewHolder(new FrameLayout(context), 0);
        // Binding row 0 draws the readings into the row's bbt view.
        temperatures.onBindViewHolder(row, 0);
        View bbt = row.getGraphObservationsView().findViewById(R.id.bbt);
        // todayTemp is the first day's 97.3, and maxBBT is 97.5, the largest reading, so values
        // stay in Fahrenheit.
        assertEquals(97.3f, ReflectionHelpers.<Float>getField(bbt, "todayTemp"), 0.01f);
        assertEquals(97.5f, ReflectionHelpers.<Float>getField(bbt, "maxBBT"), 0.01f);
    }

    /**
     * Checks the default range, the orientations each view allows, and that a narrowed range
     * changes the summary pages.
     */
    @Test
    public void cycleRangeAndOrientationFollowTheChoices() throws Exception {
        startWithFourCycles();
        HelpShareActivity share = shareFrom(R.id.summary_tab_button);
        Spinner start = share.findViewById(R.id.help_share_cyclestart);
        Spinner end = share.findViewById(R.id.help_share_cycleend);
        Spinner view = share.findViewById(R.id.help_share_view);
        Spinner orientation = share.findViewById(R.id.help_share_orientation);
        // The whole history by default: oldest to newest.
        assertEquals("Cycle 1", start.getSelectedItem());
        // The end defaults to the newest cycle.
        assertEquals("Cycle 4", end.getSelectedItem());
        // Summary is portrait only, graph landscape only, chart both.
        assertEquals(Collections.singletonList("Portrait"), items(orientation));
        view.setSelection(2);
        // The orientation list is refilled after the view selection, so the test waits for it.
        FemmTestSupport.waitFor(() -> items(orientation).equals(Collections.singletonList("Landscape")));
        view.setSelection(0);
        FemmTestSupport.waitFor(() -> items(orientation).equals(Arrays.asList("Portrait", "Landscape")));

        // Cycles 1 to 2 of the summary: two pages, the last for cycle 2.
        view.setSelection(1);
        // Back on the summary, only portrait remains.
        FemmTestSupport.waitFor(() -> orientation.getCount() == 1);
        // End index 1 is Cycle 2, so the range is cycles 1 and 2.
        end.setSelection(1);
        File pdf = generate(share, R.id.preview_button);
        assertPages(new FileInputStream(pdf), 2, 612, 792);
        // pageView reports the same total as the file.
        assertEquals(2, pageView.getTotalPages());
        assertTrue(texts(pageView).contains("Cycle 2"));
        // The first summary page counts all the pages.
        SummaryPortraitView summary = new SummaryPortraitView(share);
        summary.setCycles(cycleController.getCyclesAscending(2, 4), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 4);
        // Cycles 2 to 4 are three cycles, so three pages.
        assertTrue(texts(summary).contains("Page 1 of 3"));
        assertTrue(texts(summary).contains("Cycle 2"));
    }

    /**
     * Only a cycle longer than 35 days shows the warning, both on the summary tab and on its PDF
     * page.
     */
    @Test
    public void aCycleOverThirtyFiveDaysWarnsOnItsSummaryAndItsPdfPage() throws Exception {
        startWithFourCycles();
        Fragment summary = openTab(R.id.summary_tab_button);
        ((Spinner) summary.getView().findViewById(R.id.analysis_cycle_spinner)).setSelection(3);
        // Only cycle 1 lasts 40 days; index 3 of this spinner reaches it, as the awaited text
        // shows.
        FemmTestSupport.waitFor(() -> texts(summary.getView()).contains("40 days"));
        String warning = "This cycle lasted 40 days, longer than 35 days.";
        int warned = 0;
        // Each child page shows the alert only when it shows 40 days, and exactly one carries the
        // warning text.
        for (Fragment page : summary.getChildFragmentManager().getFragments()) {
            View alert = page.getView().findViewById(R.id.cycle_summary_alert_layout);
            boolean long40 = texts(page.getView()).contains("40 days");
            assertEquals(long40 ? View.VISIBLE : View.GONE, alert.getVisibility());
            if (long40 && texts(page.getView()).contains(warning)) warned++;
        }
        assertEquals(1, warned);
        // The PDF page of cycle 1 warns; that of cycle 2 (35 days) does not.
        SummaryPortraitView pdf = new SummaryPortraitView(home);
        // Cycles 1 and 2 give page 1 for the 40-day cycle and page 2 for the 35-day one.
        pdf.setCycles(cycleController.getCyclesAscending(1, 2), new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), 4);
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.cycle_summary_alert_layout).getVisibility());
        assertTrue(texts(pdf).contains(warning));
        pdf.setPageNum(2);
        // Exactly 35 days is not longer than 35, so cycle 2's alert is gone.
        assertEquals(View.GONE, pdf.findViewById(R.id.cycle_summary_alert_layout).getVisibility());
    }

    /**
     * Records the days of the four cycles on the server, starts the app to Home, ends the
     * walkthrough and lets the app load the cycles.
     */
    private void startWithFourCycles() throws Exception {
        FemmTestSupport.loggedInUser("avoid_pregnancy");
        JsonArray days = new JsonArray();
        // Index of the first day of the cycle being built.
        int first = 0;
        for (int c = 0; c < CYCLE_LENGTHS.length; c++) {
            for (int d = 0; d < CYCLE_LENGTHS[c]; d++) {
                JsonObject day = new JsonObject();
                day.addProperty("date", day(first + d).toString());
                // Four heavy-bleeding days open each cycle; later days are dry except index 14,
                // which is slippery.
                if (d < 4) {
                    day.addProperty("bleeding", "heavy");
                } else {
                    day.addProperty("mucus", d == 14 ? "slippery" : "dry");
                }
                // The temperature rises from 36.3 to 36.7 after index 15.
                day.addProperty("body_temp", d > 15 ? 36.7 : 36.3);
                if (d == 10) {
                    day.addProperty("note", "note of cycle " + (c + 1));
                    day.addProperty("intercourse", true);
                }
                days.add(day);
            }
            first += CYCLE_LENGTHS[c];
        }
        // All 130 days go to the server in one PUT.
        FemmTestSupport.call("PUT", "cycle_days",
                new LocalStorage(RuntimeEnvironment.getApplication()).getAccessToken(), days.toString());
        // Starts from the splash screen and follows its redirects to Home.
        home = (HomeActivity) FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // Refuses the tour so it does not cover the tabs.
        home.findViewById(R.id.no_tutorial_button).performClick();
        cycleController = FemmTestSupport.cycleController();
        boolean[] loaded = {false};
        cycleController.getAllCycleData(new CallbackHandler() {
            @Override
            public void dataLoaded() {
                loaded[0] = true;
            }

            @Override
            public void dataDidNotLoad(String message) {
                // Failing to load fails the test at once instead of leaving waitFor to time out.
                throw new AssertionError(message);
            }
        }, false);
        FemmTestSupport.waitFor(() -> loaded[0]);
        // The four bleeding starts must come back as four cycles.
        assertEquals(4, cycleController.getNumCycles());
    }

    /** The date of the given recorded day; the last one is yesterday. */
    private static LocalDate day(int index) {
        // With 130 days, day(129) is yesterday and day(0) is 130 days ago.
        return LocalDate.now().minusDays(Arrays.stream(CYCLE_LENGTHS).sum() - index);
    }

    /** Opens an analysis tab and returns its fragment once resumed. */
    private Fragment openTab(int tabButton) {
        home.findViewById(tabButton).performClick();
        // Waits for the fragment to be resumed, because callers then use its views and menu.
        FemmTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.content) != null
                && home.getSupportFragmentManager().findFragmentById(R.id.content).isResumed());
        return home.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Opens an analysis tab, then share from its menu. */
    private HelpShareActivity shareFrom(int tabButton) {
        openTab(tabButton);
        // The share item belongs to Home's options menu, clicked through the activity shadow.
        shadowOf(home).clickMenuItem(R.id.action_share);
        HelpShareActivity share = (HelpShareActivity) FemmTestSupport.nextStarted();
        Spinner orientation = share.findViewById(R.id.help_share_orientation);
        // The orientation spinner gets its adapter later, and callers read it at once.
        FemmTestSupport.waitFor(() -> orientation.getAdapter() != null);
        return share;
    }

    /** Clicks a way out and runs the looper until HelpShareActivity is done; returns the PDF. */
    private File generate(HelpShareActivity share, int button) {
        ViewGroup holder = share.findViewById(R.id.pdf_holder);
        // Cleared so that a page from an earlier call cannot satisfy the check below.
        pageView = null;
        holder.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // Each added page replaces the last, so pageView ends as the final page drawn.
                pageView = (BasePDFView) child;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        share.findViewById(button).performClick();
        // Pages are drawn 100 ms apart on the main looper, so the clock is advanced, not waited on.
        BooleanSupplier done = () -> pageView != null && holder.getChildCount() == 0;
        // At most 1000 steps of 16 ms, which is 16 seconds of simulated time.
        for (int step = 0; step < 1000 && !done.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertTrue("the PDF was not finished", done.getAsBoolean());
        // The file the activity writes; the provider URI ends with the same pdfs/Femm.pdf.
        return new File(share.getFilesDir(), "pdfs/Femm.pdf");
    }

    /** Reads a PDF back: page count and size, and each page drawn, not blank and unlike the others. */
    private static void assertPages(InputStream in, int count, float width, float height) throws IOException {
        // Closing the document also closes the stream, even when an assertion fails.
        try (InputStream stream = in; PDDocument pdf = PDDocument.load(stream)) {
            assertEquals(count, pdf.getNumberOfPages());
            PDFRenderer renderer = new PDFRenderer(pdf);
            Set<Integer> pictures = new HashSet<>();
            for (int i = 0; i < count; i++) {
                PDRectangle box = pdf.getPage(i).getMediaBox();
                assertEquals(width, box.getWidth(), 0);
                assertEquals(height, box.getHeight(), 0);
                BufferedImage image = renderer.renderImage(i);
                int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
                // Masks off alpha and counts pixels that are not pure white.
                long inked = Arrays.stream(pixels).filter(p -> (p & 0xFFFFFF) != 0xFFFFFF).count();
                // A page needs more than 0.5 % of its pixels inked.
                assertTrue("page " + (i + 1) + " is blank", inked > pixels.length / 200);
                // The footer is drawn inside the page's 24-point bottom margin.
                int footer = image.getWidth() * (image.getHeight() - 44);
                assertTrue("page " + (i + 1) + " has no footer", Arrays.stream(pixels, footer, footer + image.getWidth() * 20)
                        .anyMatch(p -> (p & 0xFFFFFF) != 0xFFFFFF));
                pictures.add(Arrays.hashCode(pixels));
            }
            // Each page's pixel hash must differ, so no two pages are identical.
            assertEquals("pages repeat", count, pictures.size());
        }
    }

    /** Cycles of the given lengths, ids from 1, each day dry with a note on its first six days. */
    private static List<Cycle> cycles(int... lengths) {
        List<Cycle> cycles = new ArrayList<>();
        // Fixed start date; dates run on across cycles with no gaps.
        LocalDate date = LocalDate.of(2024, 1, 1);
        for (int length : lengths) {
            Cycle cycle = new Cycle();
            cycle.cycleId = cycles.size() + 1;
            for (int d = 1; d <= length; d++) {
                CycleDay day = new CycleDay().withDate(date.toString());
                day.cycleDay = d;
                day.mucus = "dry";
                // Six notes per cycle, as the graph notes pages expect.
                day.note = d <= 6 ? "note " + d : null;
                cycle.cycleDays.add(day);
                date = date.plusDays(1);
            }
            cycles.add(cycle);
        }
        return cycles;
    }

    private static int cyclesShown(ChartLandscapeView chart) {
        // The number of cycles on the chart's current page.
        return ((RecyclerView) chart.findViewById(R.id.pdf_recycler)).getAdapter().getItemCount();
    }

    private static List<Object> items(Spinner spinner) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getCount(); i++) {
            items.add(spinner.getItemAtPosition(i));
        }
        return items;
    }

    /** The texts of the shown TextViews under a view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden or gone views and everything under them are skipped, so a hidden alert adds no
        // text.
        if (view.getVisibility() == View.VISIBLE) {
            // Checked before ViewGroup, so a TextView counts as a leaf, and so do its subclasses.
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }
}
