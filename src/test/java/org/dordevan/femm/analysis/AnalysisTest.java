/*
 * Builds one user's history through CycleController, syncs it, and opens Home from the splash
 * screen. It then drives the insights tab and the analysis summary, chart and graph with clicks,
 * menu items and synthetic touch events. Each test starts from home(), which records 41 days and
 * waits until two cycles exist, so most expected texts, dates and temperatures below can be worked
 * out from that loop. The touch helpers place MotionEvents at points taken from a view's laid-out
 * size, which is why fragment() first waits for a non-zero width. Choices made in one step, such
 * as zoom levels, the chosen day and hidden rows, are read back later through the controllers or a
 * new Home.
 */
package org.dordevan.femm.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.model.vo.OrderItem;
import org.dordevan.femm.view.DataEntryCalendarActivity;
import org.dordevan.femm.view.GraphsAddRemoveActivity;
import org.dordevan.femm.view.HelpShareActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.SplashActivity;
import org.dordevan.femm.view.analysis.AnalysisChartView;
import org.dordevan.femm.view.analysis.GraphView;
import org.dordevan.femm.view.insight.InsightFragment;
import org.dordevan.femm.view.insight.InsightsObservationFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;

/**
 * Insights and analysis from the app's start, on 41 days recorded through the app's data entry
 * calls: cycle 1 (28 days, in Fahrenheit) and cycle 2 (13 days up to today, in Celsius).
 */
@RunWith(FemmTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnalysisTest {

    /**
     * Today minus 40 days, so the loop in home() fills 41 consecutive dates, START through today
     * inclusive; every date in the assertions is an offset from it.
     */
    private static final LocalDate START = LocalDate.now().minusDays(40);

    /**
     * Wraps each name in a RealmString, in argument order, for the symptom and medication setters;
     * no names gives an empty list.
     */
    private static RealmList<RealmString> names(String... names) {
        RealmList<RealmString> list = new RealmList<>();
        for (String name : names) {
            RealmString value = new RealmString();
            value.setValue(name);
            list.add(value);
        }
        return list;
    }

    /** A user with a custom symptom and a medication, the two cycles recorded, and Home shown. */
    static HomeActivity home(boolean skipWalkthrough) throws Exception {
        // The PUT adds one custom physical symptom and one custom medication to the profile, so
        // the days below can record custom_back and custom_iron and the views can show them as
        // Back ache and Iron.
        FemmTestSupport.loggedInUser("avoid_pregnancy");
        String token = new LocalStorage(RuntimeEnvironment.getApplication()).getAccessToken();
        FemmTestSupport.call("PUT", "user", token, "{\"optional_observations\":{"
                + "\"physical_symptoms\":[{\"name\":\"custom_back\",\"display_name\":\"Back ache\"}],"
                + "\"medication\":[{\"name\":\"custom_iron\",\"display_name\":\"Iron\",\"dosage\":\"1\"}]}}");
        CycleController c = FemmTestSupport.cycleController();
        // Index i runs over the 41 dates and d is the zero-based day within its cycle: i 0 to 27
        // give cycle 1 with d equal to i, and i 28 to 40 give cycle 2 with d 0 to 12, so today (i
        // 40) is cycle day 13.
        for (int i = 0; i <= 40; i++) {
            int d = i < 28 ? i : i - 28;
            // Every setter below writes to the day made current here, so this must run first on
            // each pass.
            c.setCurrentCycleDay(c.getCycleDayByDate(java.sql.Date.valueOf(START.plusDays(i))));
            // d 0 to 3 bleed (medium, heavy, medium, light), d 4 is spotting, and every later day
            // has mucus: pasty on d 8, moist on 9 and 10, slippery on 11 and 12, dry otherwise. In
            // cycle 1 that gives 18 dry days (d 5 to 7 and 13 to 27) and the last slippery day on
            // d 12.
            if (d < 4) c.setCurrentCycleDateBleeding(d == 1 ? "heavy" : d == 3 ? "light" : "medium");
            else if (d == 4) c.setCurrentCycleDateBleeding("spotting");
            else c.setCurrentCycleDateMucus(d == 8 ? "pasty" : d == 9 || d == 10 ? "moist" : d == 11 || d == 12 ? "slippery" : "dry");
            // Through d 12 the value cycles 36.3, 36.4, 36.5 by d mod 3, then alternates 36.9 and
            // 37.0; for example d 12 gives 36.3 and d 27 gives 37.0.
            float celsius = d <= 12 ? 36.3f + (d % 3) * 0.1f : 36.9f + (d % 2) * 0.1f;
            // Cycle 1 is stored in Fahrenheit rounded to a tenth, cycle 2 in Celsius: 36.3 becomes
            // 97.34, stored as 97.3, and 37.0 becomes 98.6, the two ends of the summary's BBT
            // range.
            c.setCurrentCycleDateBodyTemp(i < 28 ? Math.round((celsius * 1.8f + 32) * 10) / 10f : Math.round(celsius * 10) / 10f);
            // Single markers: intercourse on cycle day 7, a positive LH test on day 12, and a
            // negative pregnancy test on day 27, which only cycle 1 reaches.
            if (d == 6) c.setCurrentCycleDateIntercourse(true);
            if (d == 11) c.setCurrentCycleDateLHTest(true);
            if (d == 26) c.setCurrentCycleDatePregnancyTest(false);
            // Symptoms, medication and a note on d 0, 1 and 12, so cycle 1 has three such days and
            // today (d 12 of cycle 2) shows them too.
            if (d < 2 || d == 12) {
                c.setCurrentCycleDatePhysicalSymptoms(names("cramps", "custom_back"));
                c.setCurrentCycleDateEmotionalSymptoms(names("mood_swings"));
                c.setCurrentCycleDateMedications(names("custom_iron"));
                c.setCurrentCycleDateNote("note " + i);
            }
        }
        // Saves the recorded days, then polls until syncing has stopped and the controller counts
        // two cycles, so Home opens on the full data.
        c.savePendingCycleDays(null);
        FemmTestSupport.waitFor(() -> !c.isSyncingData() && c.getNumCycles() == 2);
        // Starts the app from the splash screen; follow yields the activity it leads to, cast to
        // HomeActivity.
        HomeActivity home = (HomeActivity) FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        // With skipWalkthrough false the tour prompt is left up for the caller to answer.
        if (skipWalkthrough) {
            home.findViewById(R.id.no_tutorial_button).performClick();
        }
        return home;
    }

    /**
     * Selects the tab by index (1 is insights and 2 analysis in these tests), then runs one
     * always-true waitFor so the selection can take effect before the caller looks up its
     * fragment.
     */
    private static void tab(HomeActivity home, int index) {
        ((TabLayout) home.findViewById(R.id.tab_bar)).getTabAt(index).select();
        FemmTestSupport.waitFor(() -> true);
    }

    /** Lets running animations end. */
    private static void settle() {
        // Forty always-true waitFor calls, each giving queued work a turn, so a scroll or
        // transition ends before the next gesture.
        for (int i = 0; i < 40; i++) FemmTestSupport.waitFor(() -> true);
    }

    private static <T extends Fragment> T fragment(HomeActivity home, String tag) {
        // Waits for the tag to appear, then for the fragment to be resumed and laid out with a
        // non-zero width, since callers tap at points taken from view sizes. Because the cast is
        // unchecked, a tag that holds another Fragment type fails with ClassCastException where
        // the result is assigned.
        FemmTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(tag) != null);
        @SuppressWarnings("unchecked")
        T fragment = (T) home.getSupportFragmentManager().findFragmentByTag(tag);
        FemmTestSupport.waitFor(() -> fragment.isResumed() && fragment.getView().getWidth() > 0);
        return fragment;
    }

    private static void touch(View view, int action, float x, float y, long time) {
        // Single-pointer event whose down time equals its event time, with no meta state; it is
        // recycled after dispatch because obtain hands out pooled instances.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void tap(View view, float x, float y) {
        // Down and up at the same point 50 ms apart, well under the long-press timeout, so the
        // view reads a tap.
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, x, y, now);
        touch(view, MotionEvent.ACTION_UP, x, y, now + 50);
        FemmTestSupport.waitFor(() -> true);
    }

    /** Two fingers moving from fromSpan to toSpan pixels apart, around the view's centre. */
    private static void pinch(View view, float fromSpan, float toSpan) {
        // All events share the down time t. Finger 0 goes down at t and finger 1 at t+10, with its
        // pointer index in the action bits. Five moves at t+30 to t+110 then step the span
        // linearly (200 to 300 gives 220, 240, 260, 280, 300), and the fingers lift in reverse
        // order at t+130 and t+140.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(fingers(t, t, MotionEvent.ACTION_DOWN, view, fromSpan, 1));
        view.dispatchTouchEvent(fingers(t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), view, fromSpan, 2));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(fingers(t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, view, fromSpan + (toSpan - fromSpan) * i / 5, 2));
        }
        view.dispatchTouchEvent(fingers(t, t + 130, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), view, toSpan, 2));
        view.dispatchTouchEvent(fingers(t, t + 140, MotionEvent.ACTION_UP, view, toSpan, 1));
        FemmTestSupport.waitFor(() -> true);
    }

    /**
     * Builds an event with count pointers, ids from 0 upward, all at the vertical centre: finger 0
     * sits span/2 left of the centre and finger 1 span/2 right, so with count 1 the lone finger is
     * left of centre.
     */
    private static MotionEvent fingers(long down, long time, int action, View view, float span, int count) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = view.getWidth() / 2f + (i == 0 ? -span / 2 : span / 2);
            coords[i].y = view.getHeight() / 2f;
        }
        return MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void insightsShowTheChosenDayInTheUsersOrder() throws Exception {
        UserController users = FemmTestSupport.userController();
        // Moves the last item of the user's insights order to the front before Home opens, so the
        // insights tab is built in that order.
        List<OrderItem> order = new ArrayList<>(users.getCustomInsightsOrderItemList());
        order.add(0, order.remove(order.size() - 1)); // observations first
        users.setCustomInsightsOrderItem(order);
        HomeActivity home = home(true);
        CycleController cycles = FemmTestSupport.cycleController();
        tab(home, 1);
        InsightFragment insights = fragment(home, HomeActivity.TAG_INSIGHTS);
        View root = insights.getView();
        List<String> shown = FemmTestSupport.texts(root);
        // The first text in the button holder belongs to the first page's button, which shows the
        // reordering took effect.
        assertEquals("Observations", FemmTestSupport.texts(root.findViewById(R.id.insights_button_holder)).get(0));
        // Today (cycle 2, day 13): slippery, 36.3 °C, with the server's feedback on the other pages.
        assertEquals("Cycle 2", home.getSupportActionBar().getTitle().toString());
        assertTrue(shown.toString(), shown.contains("Cycle day 13: fertile mucus."));
        assertTrue(shown.contains("A fertile day: avoid intercourse to avoid pregnancy."));
        assertTrue(shown.contains("The last day of slippery mucus is your peak day."));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.contains("estrogen")));
        assertTrue(shown.toString(), shown.contains("36.30 °C") && shown.contains("Back ache") && shown.contains("Iron"));
        ViewPager pager = root.findViewById(R.id.insights_pager);
        // FragmentPagerAdapter tags each page fragment with the pager id and position, so this
        // finds page 0, which must be the observations page.
        Fragment first = insights.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.insights_pager + ":0");
        assertTrue(first instanceof InsightsObservationFragment);
        assertEquals(0, pager.getCurrentItem());

        // Scroller: a tap one day to the left picks yesterday; a drag of two days picks two more back.
        View scroller = root.findViewById(R.id.date_pager);
        // The scroller starts on today, START plus 40.
        String today = START.plusDays(40).toString();
        assertEquals(today, insights.getCurrentDateString());
        // One fifth of the width left of centre is the previous day: START plus 39 is cycle 2 day
        // 12, still slippery.
        tap(scroller, scroller.getWidth() / 2f - scroller.getWidth() / 5f, scroller.getHeight() / 2f);
        FemmTestSupport.waitFor(() -> START.plusDays(39).toString().equals(cycles.getCurrentCycleDay().realmGet$date()));
        assertTrue(FemmTestSupport.texts(root).contains("Cycle day 12: fertile mucus."));
        // Lets the scroll to yesterday finish before the drag begins.
        settle();
        long t = SystemClock.uptimeMillis();
        float y = scroller.getHeight() / 2f, from = scroller.getWidth() / 2f, step = scroller.getWidth() / 5f;
        touch(scroller, MotionEvent.ACTION_DOWN, from, y, t);
        // Twenty moves 50 ms apart carry the finger two fifths of the width to the right. The
        // extra move at the same point 300 ms later makes the release stationary, so no fling goes
        // past two days. Dragging right goes back in time: START plus 37 is cycle 2 day 10, moist.
        for (int i = 1; i <= 20; i++) touch(scroller, MotionEvent.ACTION_MOVE, from + step * 2 * i / 20, y, t + 50L * i);
        touch(scroller, MotionEvent.ACTION_MOVE, from + step * 2, y, t + 1300);
        touch(scroller, MotionEvent.ACTION_UP, from + step * 2, y, t + 1310);
        FemmTestSupport.waitFor(() -> START.plusDays(37).toString().equals(cycles.getCurrentCycleDay().realmGet$date()));
        assertTrue(FemmTestSupport.texts(root).contains("Cycle day 10: fertile mucus."));
        // The toolbar's today item brings the shown day back to today.
        shadowOf(home).clickMenuItem(R.id.action_today);
        FemmTestSupport.waitFor(() -> today.equals(cycles.getCurrentCycleDay().realmGet$date()));

        // Calendar: the day picked there (before the first record, so without data) is shown and
        // offers data entry.
        shadowOf(home).clickMenuItem(R.id.action_calendar);
        // The calendar is built from the intent Home started for a result, and its result is fed
        // back to Home by hand.
        Intent calendarIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        DataEntryCalendarActivity calendar = Robolectric.buildActivity(DataEntryCalendarActivity.class, calendarIntent).setup().get();
        // Three days before START, so no data was recorded for it.
        String empty = START.minusDays(3).toString();
        calendar.returnResults(empty);
        shadowOf(home).receiveResult(calendarIntent, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        FemmTestSupport.waitFor(() -> empty.equals(cycles.getCurrentCycleDay().realmGet$date()));
        // A day without observations shows the future-day panel, whose button then offers data
        // entry instead of a return to today.
        FemmTestSupport.waitFor(() -> root.findViewById(R.id.insights_future_day).getVisibility() == View.VISIBLE);
        View enter = root.findViewById(R.id.insights_back_to_today_button);
        assertEquals(home.getString(R.string.no_observation_button_title), ((android.widget.TextView) enter).getText().toString());
        // Lets the panel's transition end before the click.
        settle();
        enter.performClick();
        // Waits for the data-entry fragment, which must open on the chosen empty day rather than
        // on today.
        fragment(home, HomeActivity.TAG_DATA_ENTRY);
        assertEquals(empty, cycles.getCurrentCycleDay().realmGet$date());

        // Edit on the observations page opens data entry on the shown day.
        tab(home, 1);
        InsightFragment again = fragment(home, HomeActivity.TAG_INSIGHTS);
        Fragment observations = again.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.insights_pager + ":0");
        FemmTestSupport.waitFor(() -> observations.getView() != null);
        // Whatever day insights now shows, its edit button must open data entry on that same day.
        String shownDay = again.getCurrentDateString();
        observations.getView().findViewById(R.id.insights_edit_button).performClick();
        fragment(home, HomeActivity.TAG_DATA_ENTRY);
        assertEquals(shownDay, cycles.getCurrentCycleDay().realmGet$date());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1600dp")
    public void summaryHasAPagePerCycleWithItsFiguresAndCounts() throws Exception {
        // The walkthrough prompt is left up so the test can start the tour with the yes button.
        HomeActivity home = home(false);
        // The tour, its data entry and insights steps taken: the analysis tab starts its own step.
        UserController users = FemmTestSupport.userController();
        users.setDataEntrySaveCompleted(true);
        users.setInsightsCompleted(true);
        home.findViewById(R.id.yes_tutorial_button).performClick();
        tab(home, 2);
        Fragment top = fragment(home, HomeActivity.TAG_ANALYSIS_SUMMARY);
        View root = top.getView();
        // The analysis walkthrough: next, then help, then done.
        FemmTestSupport.waitFor(() -> root.findViewById(R.id.next_tutorial_button).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.next_tutorial_button).performClick();
        // After next, the help item is pressed; the walkthrough must then show its done button.
        shadowOf(home).clickMenuItem(R.id.action_help);
        assertEquals(View.VISIBLE, root.findViewById(R.id.tutorial_done_button).getVisibility());
        root.findViewById(R.id.tutorial_done_button).performClick();
        FemmTestSupport.waitFor(() -> root.findViewById(R.id.walkthrough_view_bottom).getVisibility() != View.VISIBLE);

        Spinner spinner = root.findViewById(R.id.analysis_cycle_spinner);
        ViewPager pager = root.findViewById(R.id.container);
        // Spinner and pager each hold one entry per cycle; choosing spinner position 1 must move
        // the pager to page 1, the older cycle, as position 0 is the current one.
        assertEquals(2, spinner.getCount());
        assertEquals(2, pager.getAdapter().getCount());
        spinner.setSelection(1);
        FemmTestSupport.waitFor(() -> pager.getCurrentItem() == 1);
        // Neighbouring pages also keep their views, so the page showing 28 days, cycle 1's length,
        // is picked out from all child fragments.
        FemmTestSupport.waitFor(() -> FemmTestSupport.texts(root).contains("28 days"));
        List<String> past = null;
        for (Fragment page : top.getChildFragmentManager().getFragments()) {
            List<String> shown = FemmTestSupport.texts(page.getView());
            if (shown.contains("28 days")) past = shown;
        }
        // Cycle 1 spans START to START plus 27, i 0 to 27 in home().
        String range = org.dordevan.femm.utils.DateUtils.dateStringToFullDateFormat(START.toString()) + " - "
                + org.dordevan.femm.utils.DateUtils.dateStringToFullDateFormat(START.plusDays(27).toString());
        assertTrue(FemmTestSupport.texts(root).toString(), FemmTestSupport.texts(root).containsAll(List.of("Cycle 1", range)));
        // Period 4 days, fertile 4 days (moist and slippery), peak on day 13, then the counts.
        assertTrue(past.toString(), past.containsAll(List.of("4", String.valueOf(START.plusDays(12).getDayOfMonth()),
                "Light bleeding", "1 day", "Medium bleeding", "2 days", "Spotting", "Dry", "18 days", "Pasty", "Cramps", "3 days", "BBT range", "97.30-98.60 °F",
                "Back ache", "Iron", "Mood swings")));
        // No day was recorded as brown bleeding, so that row must not appear.
        assertFalse(past.contains("Brown bleeding"));
        // Intercourse on 1 day, the positive LH test on day 12, and 15 luteal days after the peak.
        String lhDay = org.dordevan.femm.utils.DateUtils.getMonthAndDayFormat(
                org.dordevan.femm.utils.DateUtils.getDateFromDateString(START.plusDays(11).toString()));
        assertTrue(past.toString(), past.containsAll(List.of("Intercourse", "Positive", lhDay, "15")));
        shadowOf(home).clickMenuItem(R.id.action_today);
        // Today moves both the pager and the spinner back to position 0, the current cycle.
        FemmTestSupport.waitFor(() -> pager.getCurrentItem() == 0 && spinner.getSelectedItemPosition() == 0);
        // With the walkthrough finished, help shows a dialog.
        shadowOf(home).clickMenuItem(R.id.action_help);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void chartShowsAllCyclesZoomsAndSharesAsPdf() throws Exception {
        HomeActivity home = home(true);
        CycleController cycles = FemmTestSupport.cycleController();
        tab(home, 2);
        home.findViewById(R.id.chart_tab_button).performClick();
        // Column 0 is the newest cycle; its chosen day 7 (row 6) stays when the chart opens again.
        Fragment first = fragment(home, HomeActivity.TAG_ANALYSIS_CHART);
        float dp = home.getResources().getDisplayMetrics().density;
        // Offsets are in dp scaled by density. The x of 72 + 20 here and 72 + 40 + 20 in the
        // second tap assume columns that start 72 dp in and are 40 dp wide. The y of 24 + 6 × 24 +
        // 12 = 180 dp is the middle of row 6 below a 24 dp header.
        tap(first.getView().findViewById(R.id.chart_holder), (72 + 20) * dp, (24 + 6 * 24 + 12) * dp);
        // Leaving for the summary and coming back must build a new chart fragment, told apart by
        // identity, that still shows the day chosen here.
        home.findViewById(R.id.summary_tab_button).performClick();
        home.findViewById(R.id.chart_tab_button).performClick();
        FemmTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAG_ANALYSIS_CHART) != first);
        Fragment chart = fragment(home, HomeActivity.TAG_ANALYSIS_CHART);
        View root = chart.getView();
        // Cycle 2 begins at START plus 28, so its day 7 is START plus 34.
        String newest = org.dordevan.femm.utils.DateUtils.dateStringToFullDateFormat(START.plusDays(34).toString());
        FemmTestSupport.waitFor(() -> FemmTestSupport.texts(root).contains(newest));
        AnalysisChartView view = root.findViewById(R.id.chart_holder);
        assertTrue(FemmTestSupport.texts(root.findViewById(R.id.legend_view)).containsAll(List.of("Bleeding", "Slippery", "Peak day")));
        // Column 1 is cycle 1 (newest first); row 6, under the open details, is its day 7, with
        // intercourse.
        tap(view, (72 + 40 + 20) * dp, view.getChildAt(0).getHeight() + (24 + 6 * 24 + 12) * dp);
        FemmTestSupport.waitFor(() -> root.findViewById(R.id.chart_observation_recycler).getVisibility() == View.VISIBLE);
        String day = org.dordevan.femm.utils.DateUtils.dateStringToFullDateFormat(START.plusDays(6).toString());
        FemmTestSupport.waitFor(() -> FemmTestSupport.texts(root).containsAll(List.of(day, "Yes", "97.30 °F")));

        // Before zooming the chart is at its top. Spreading the fingers from 200 to 300 dp must
        // raise the stored zoom above 1.1, after which today scrolls the chart so that it can move
        // back up.
        assertFalse(view.canScrollVertically(-1));
        pinch(view, 200 * dp, 300 * dp);
        assertTrue(String.valueOf(cycles.getChartZoomLevel()), cycles.getChartZoomLevel() > 1.1f);
        shadowOf(home).clickMenuItem(R.id.action_today);
        assertTrue(view.canScrollVertically(-1));
        // Both cycles fit on the screen: the columns stay beside the day labels.
        assertEquals(0L, (long) org.robolectric.util.ReflectionHelpers.getField(view, "offsetX"));

        // Share opens HelpShareActivity with the chart as its default view.
        shadowOf(home).clickMenuItem(R.id.action_share);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(HelpShareActivity.DefaultView.CHART, share.getSerializableExtra("default-view"));
    }

    @Test
    public void graphShowsACycleWithItsCoverLineAndTheChosenRows() throws Exception {
        HomeActivity home = home(true);
        CycleController cycles = FemmTestSupport.cycleController();
        tab(home, 2);
        home.findViewById(R.id.graph_tab_button).performClick();
        Fragment graph = fragment(home, HomeActivity.TAG_ANALYSIS_GRAPH);
        View root = graph.getView();
        GraphView view = root.findViewById(R.id.graph_view);
        androidx.recyclerview.widget.RecyclerView days = view.findViewById(R.id.observations);
        // The graph opens on the current cycle's 13 days; spinner position 1 switches it to cycle
        // 1's 28.
        assertEquals(13, days.getAdapter().getItemCount());
        ((Spinner) root.findViewById(R.id.analysis_cycle_spinner)).setSelection(1);
        FemmTestSupport.waitFor(() -> days.getAdapter().getItemCount() == 28);
        String range = org.dordevan.femm.utils.DateUtils.dateStringToFullDateFormat(START.toString());
        assertTrue(((android.widget.TextView) root.findViewById(R.id.cycle_month_txt)).getText().toString().startsWith(range));
        assertTrue(FemmTestSupport.texts(view.findViewById(R.id.cycle_indicators)).containsAll(List.of("Day 1", "H", "M")));
        // Only two-letter labels count: BA and Ir, for the custom Back ache and Iron recorded in
        // home().
        assertEquals(List.of("BA", "Ir"), abbreviations(view));

        // The cover line (97.7 °F) runs over cycle days 8 to 16: drawn on day 10, not on day 3.
        days.scrollToPosition(9);
        FemmTestSupport.waitFor(() -> days.getLayoutManager().findViewByPosition(9) != null);
        assertTrue(drawsCoverLine(days.getLayoutManager().findViewByPosition(9)));
        days.scrollToPosition(2);
        FemmTestSupport.waitFor(() -> days.getLayoutManager().findViewByPosition(2) != null);
        assertFalse(drawsCoverLine(days.getLayoutManager().findViewByPosition(2)));

        float dp = home.getResources().getDisplayMetrics().density;
        // Pinching in from 300 to 200 dp lowers the stored zoom below 0.8, and each day column's
        // width becomes 48 dp times zoom, rounded: at density 1 and zoom 0.7 that is 33.6, so 34
        // px.
        pinch(view, 300 * dp, 200 * dp);
        float zoom = cycles.getGraphtZoomLevel();
        assertTrue(String.valueOf(zoom), zoom < 0.8f);
        FemmTestSupport.waitFor(() -> days.getChildAt(0).getWidth() == Math.round(48 * dp * zoom));

        // Rows switched off in add/remove stay off in a new start of the app.
        view.findViewById(R.id.icon_add_remove).performClick();
        Activity addRemove = FemmTestSupport.nextStarted();
        assertEquals(GraphsAddRemoveActivity.class, addRemove.getClass());
        ((android.widget.CompoundButton) addRemove.findViewById(R.id.graphs_basaltemp_checkbox)).setChecked(false);
        ((android.widget.CompoundButton) addRemove.findViewById(R.id.medication_grid).findViewWithTag("custom_iron")).setChecked(false);
        addRemove.finish();
        // A new Home from the splash screen reads the rows back: only BA is left and the BBT label
        // is gone.
        HomeActivity again = (HomeActivity) FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        again.findViewById(R.id.graph_tab_button).performClick();
        GraphView after = fragment(again, HomeActivity.TAG_ANALYSIS_GRAPH).getView().findViewById(R.id.graph_view);
        assertEquals(List.of("BA"), abbreviations(after));
        List<String> labels = FemmTestSupport.texts(after.findViewById(R.id.icon_holder));
        assertFalse(labels.toString(), labels.contains(again.getString(R.string.observation_bbt)));
    }

    /**
     * Collects texts of exactly two characters from each icon row, in row order, which keeps the
     * abbreviations and drops longer labels.
     */
    private static List<String> abbreviations(GraphView view) {
        List<String> shown = new ArrayList<>();
        ViewGroup icons = view.findViewById(R.id.icon_holder);
        for (int i = 0; i < icons.getChildCount(); i++) {
            for (String text : FemmTestSupport.texts(icons.getChildAt(i))) if (text.length() == 2) shown.add(text);
        }
        return shown;
    }

    /** Whether the day column's BBT view draws the orange cover line (the BBT line is blue). */
    private static boolean drawsCoverLine(View day) {
        // Renders the BBT view into an ARGB bitmap and returns true at the first pixel whose red
        // exceeds its blue by more than 32; blue and transparent pixels fail that test. The view
        // must be laid out, since createBitmap rejects a zero width or height.
        View bbt = day.findViewById(R.id.bbt_holder);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(bbt.getWidth(), bbt.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        bbt.draw(new android.graphics.Canvas(bitmap));
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) if (android.graphics.Color.red(bitmap.getPixel(x, y)) > android.graphics.Color.blue(bitmap.getPixel(x, y)) + 32) return true;
        }
        return false;
    }
}
