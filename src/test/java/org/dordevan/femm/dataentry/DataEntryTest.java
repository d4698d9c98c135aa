/*
 * Records days through Home's data-entry pages and checks them in three places: CycleController's
 * current day, the local Realm copy read by stored, and the server's days read by serverDays.
 * Static helpers start a logged-in user on Home by way of the splash screen and press
 * ToggleLabelButtons by id or tag. They also find a page's view by fragment type and press Done
 * once it shows. Saving and upload finish after the click, so tests wait until the stored day has
 * a cycleId or has lost pendingSync before comparing with the server's JSON. setOnline swaps the
 * active network on the ConnectivityManager shadow to test offline saving and later upload.
 * dayOffset builds every date from DateUtils' calendar.
 */
package org.dordevan.femm.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.TemperatureUtils;
import org.dordevan.femm.view.DataEntryCalendarActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.SplashActivity;
import org.dordevan.femm.view.components.DateScroller;
import org.dordevan.femm.view.components.ToggleLabelButton;
import org.dordevan.femm.view.dataentry.DataEntryFragment;
import org.dordevan.femm.view.dataentry.EmotionalFragment;
import org.dordevan.femm.view.dataentry.MedicationFragment;
import org.dordevan.femm.view.dataentry.PhysicalFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.realm.Realm;

/**
 * Recording a day on each data-entry page of Home, Done and Cancel, picking the day (scroller,
 * Today, calendar), and syncing with the back-end stand-in, also offline.
 */
@RunWith(FemmTestRunner.class)
public class DataEntryTest {

    static String token() {
        return new LocalStorage(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    /** A logged-in user (with the given profile JSON merged in, unless null) started on Home. */
    static ActivityController<HomeActivity> home(String profile) throws Exception {
        FemmTestSupport.loggedInUser("avoid_pregnancy");
        if (profile != null) {
            // The profile is stored on the server before the splash screen starts, so Home opens
            // with it already in place.
            FemmTestSupport.call("PUT", "user", token(), profile);
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        // peekNextStartedActivity waits for the splash screen's start without consuming it; the
        // get call below then takes it.
        FemmTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // For this account, Splash must go straight to Home, not to any other screen.
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Home is built from the very intent Splash sent, so any extras in it reach Home.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, next).setup();
        // The bleeding buttons appearing means data entry is showing.
        FemmTestSupport.waitFor(() -> home.get().findViewById(R.id.bleeding_light) != null);
        return home;
    }

    /** Home with the first-run walkthrough refused ("No thanks"), as most users leave it. */
    static HomeActivity homeReady() throws Exception {
        HomeActivity home = home(null).get();
        // Refuses the walkthrough offered on first run before the tests touch the pages.
        home.findViewById(R.id.no_tutorial_button).performClick();
        return home;
    }

    /**
     * Clicks the inner toggleButton of the ToggleLabelButton found by view id; checked reads the
     * outer view's state.
     */
    static void tap(View root, int id) {
        ((ToggleLabelButton) root.findViewById(id)).toggleButton.performClick();
    }

    /**
     * Tags name the options, built-in or custom, for example "bloating" or the profile's
     * "custom_back".
     */
    static void tap(View root, String tag) {
        ((ToggleLabelButton) root.findViewWithTag(tag)).toggleButton.performClick();
    }

    static boolean checked(Activity home, int id) {
        return ((ToggleLabelButton) home.findViewById(id)).isChecked();
    }

    static DataEntryFragment dataEntry(HomeActivity home) {
        // Null while another tab holds the content, which is why callers wait on it after
        // switching tabs.
        return (DataEntryFragment) home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAG_DATA_ENTRY);
    }

    static View page(HomeActivity home, Class<? extends Fragment> type) {
        // Scans the data-entry fragment's child pages for the first fragment of the given type and
        // returns its view, which is null if that page has no view.
        for (Fragment f : dataEntry(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // A missing child fragment, for example a page the pager has not built, fails with the
        // class name.
        throw new AssertionError(type.getSimpleName());
    }

    static void done(HomeActivity home) {
        // Done is hidden when there is no unsaved change, as the cancel test shows after Cancel,
        // so it is awaited before the click.
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.done_button).getVisibility() == View.VISIBLE);
        home.findViewById(R.id.done_button).performClick();
    }

    static String dayOffset(int days) {
        Calendar c = DateUtils.getCalendar();
        // DAY_OF_YEAR addition rolls over month and year ends, so dayOffset(-35) is 35 days before
        // today at any time of year.
        c.add(Calendar.DAY_OF_YEAR, days);
        return DateUtils.getDateString(c.getTime());
    }

    /** The account's days on the server, by date. */
    static Map<String, JsonObject> serverDays() {
        Map<String, JsonObject> days = new HashMap<>();
        String cycles;
        try {
            // Fetches the cycles list with the current access token; each cycle carries its days
            // under cycle_days.
            cycles = FemmTestSupport.call("GET", "cycles?start=0&limit=0", token(), null);
        } catch (IOException e) {
            // IOException becomes an AssertionError so callers, including waitFor lambdas, need no
            // throws clause.
            throw new AssertionError(e);
        }
        for (JsonElement cycle : JsonParser.parseString(cycles).getAsJsonArray()) {
            for (JsonElement day : cycle.getAsJsonObject().getAsJsonArray("cycle_days")) {
                // Days are keyed by date; a date listed twice keeps the last one read.
                days.put(day.getAsJsonObject().get("date").getAsString(), day.getAsJsonObject());
            }
        }
        return days;
    }

    /** The stored local copy of a day (the Realm stand-in), or null. */
    static CycleDay stored(String date) {
        Realm realm = Realm.getDefaultInstance();
        CycleDay day = realm.where(CycleDay.class).equalTo("date", date).findFirst();
        // copyFromRealm gives a detached copy, so its fields stay readable after the Realm is
        // closed below.
        day = day == null ? null : realm.copyFromRealm(day);
        // Each call opens and closes its own Realm instance, so repeated calls inside waitFor
        // leave no instance open.
        realm.close();
        return day;
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means an active, connected WiFi network; offline clears the active network to
        // null.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void recordsEachPageAndReadsItBackAfterDone() throws Exception {
        // The profile adds one custom option each to the physical, emotional and medication pages,
        // reached by their tags below.
        HomeActivity home = home("{\"optional_observations\":{"
                + "\"physical_symptoms\":[{\"name\":\"custom_back\",\"display_name\":\"Back\",\"hidden\":false}],"
                + "\"emotional_symptoms\":[{\"name\":\"custom_calm\",\"display_name\":\"Calm\",\"hidden\":false}],"
                + "\"medication\":[{\"name\":\"custom_iron\",\"display_name\":\"Iron\",\"hidden\":false}]}}").get();
        home.findViewById(R.id.no_tutorial_button).performClick();
        View root = home.getWindow().getDecorView();
        tap(root, R.id.bleeding_medium);
        tap(root, R.id.mucus_slippery);
        tap(root, R.id.intercources_yes);
        tap(root, R.id.luterine_positive);
        tap(root, R.id.pregnancy_negative);
        EditText temperature = home.findViewById(R.id.temperatureField);
        // Typed digits fill the Fahrenheit pattern, so "9860" reads 98.60; IME_ACTION_DONE then
        // commits it to the day.
        temperature.setText("9860");
        temperature.onEditorAction(EditorInfo.IME_ACTION_DONE);
        tap(page(home, PhysicalFragment.class), "bloating");
        tap(page(home, PhysicalFragment.class), "custom_back");
        tap(page(home, EmotionalFragment.class), "anxiety");
        tap(page(home, EmotionalFragment.class), "custom_calm");
        tap(page(home, MedicationFragment.class), "custom_iron");
        ((EditText) home.findViewById(R.id.editText)).setText("Felt fine");
        done(home);

        // Sent with putCycleDays, stored locally, and the server's fields come back.
        String today = dayOffset(0);
        // cycleId is filled when the synced day comes back, so this waits past the upload, not
        // just the local save.
        FemmTestSupport.waitFor(() -> stored(today) != null && stored(today).cycleId != null);
        JsonObject sent = serverDays().get(today);
        assertEquals("medium", sent.get("bleeding").getAsString());
        assertEquals("slippery", sent.get("mucus").getAsString());
        assertTrue(sent.get("intercourse").getAsBoolean());
        assertTrue(sent.get("lh_testing").getAsBoolean());
        assertFalse(sent.get("pregnancy_test").getAsBoolean());
        assertEquals(98.6f, sent.get("body_temp").getAsFloat(), 0.001);
        // Symptom lists are compared as exact JSON arrays, so order and spelling both count.
        assertEquals("[\"bloating\",\"custom_back\"]", sent.get("physical_symptoms").toString());
        assertEquals("[\"anxiety\",\"custom_calm\"]", sent.get("emotional_symptoms").toString());
        assertEquals("[\"custom_iron\"]", sent.get("medication").toString());
        assertEquals("Felt fine", sent.get("note").getAsString());
        CycleDay local = stored(today);
        // These fields come from the server's answer: cycle 1, day 1, the period phase, fertile,
        // with feedback.
        assertEquals(1, (int) local.cycleId);
        assertEquals(1, (int) local.cycleDay);
        assertEquals("period", local.cyclePhase);
        assertTrue(local.fertile);
        assertNotNull(local.feedback);
        assertFalse(local.pendingSync);
        FemmTestSupport.waitFor(() -> FemmTestSupport.cycleController().getNumCycles() == 1);

        // Done goes to insights; the Data tab shows the day again.
        FemmTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(HomeActivity.TAG_INSIGHTS) != null);
        ((TabLayout) home.findViewById(R.id.tab_bar)).getTabAt(0).select();
        // Selecting the Data tab rebuilds data entry, so the test waits for both the fragment and
        // its buttons.
        FemmTestSupport.waitFor(() -> dataEntry(home) != null && home.findViewById(R.id.bleeding_medium) != null);
        assertTrue(checked(home, R.id.bleeding_medium) && checked(home, R.id.mucus_slippery) && checked(home, R.id.intercources_yes));
        assertTrue(checked(home, R.id.luterine_positive) && checked(home, R.id.pregnancy_negative) && !checked(home, R.id.pregnancy_positive));
        // The stored 98.6 is shown with two decimals.
        assertEquals("98.60", ((TextView) home.findViewById(R.id.temperatureField)).getText().toString());
        assertTrue(((ToggleLabelButton) page(home, PhysicalFragment.class).findViewWithTag("custom_back")).isChecked());
        assertTrue(((ToggleLabelButton) page(home, MedicationFragment.class).findViewWithTag("custom_iron")).isChecked());
        assertEquals("Felt fine", ((TextView) home.findViewById(R.id.editText)).getText().toString());
    }

    @Test
    public void cancelRevertsOnlyUnsavedChanges() throws Exception {
        HomeActivity home = homeReady();
        tap(home.getWindow().getDecorView(), R.id.bleeding_light);
        done(home);
        // The first Done must finish syncing, so that light is the saved value Cancel returns to.
        FemmTestSupport.waitFor(() -> stored(dayOffset(0)) != null && !stored(dayOffset(0)).pendingSync);
        home.showDataEntry("");
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.bleeding_heavy) != null);
        tap(home.getWindow().getDecorView(), R.id.bleeding_heavy);
        assertTrue(checked(home, R.id.bleeding_heavy));
        home.findViewById(R.id.cancel_button).performClick();
        // Cancel drops the unsaved heavy and restores light on screen and in the controller,
        // queues nothing, and hides Done.
        assertTrue(checked(home, R.id.bleeding_light) && !checked(home, R.id.bleeding_heavy));
        assertEquals("light", FemmTestSupport.cycleController().getCurrentCycleDay().bleeding);
        assertEquals(0, FemmTestSupport.cycleController().getNumpendingDays());
        assertEquals(View.GONE, home.findViewById(R.id.done_button).getVisibility());
    }

    @Test
    public void daySelectionByScrollerAndToday() throws Exception {
        HomeActivity home = homeReady();
        CycleController cycles = FemmTestSupport.cycleController();
        DateScroller scroller = home.findViewById(R.id.date_pager);
        FemmTestSupport.waitFor(() -> scroller.getWidth() > 0);
        // A tap one item left of the centre picks yesterday; the pages follow the picked day.
        float x = scroller.getLeft() + scroller.getWidth() / 2f - scroller.getWidth() / 6f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same x, 50 ms apart, make a tap at a point a sixth of the width left
        // of centre: for a width of 600, at left + 200.
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        scroller.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 10, 0));
        // The picked day becomes the controller's current day at once.
        assertEquals(dayOffset(-1), cycles.getCurrentCycleDay().date);
        tap(home.getWindow().getDecorView(), R.id.bleeding_spotting);
        done(home);
        FemmTestSupport.waitFor(() -> stored(dayOffset(-1)) != null && stored(dayOffset(-1)).cycleId != null);
        assertEquals("spotting", serverDays().get(dayOffset(-1)).get("bleeding").getAsString());
        // Only yesterday was saved; today has no stored day.
        assertNull(stored(dayOffset(0)));

        home.showDataEntry(dayOffset(-1));
        FemmTestSupport.waitFor(() -> checked(home, R.id.bleeding_spotting) && home.findViewById(R.id.date_pager).getWidth() > 0);
        // Back to today resets both the controller's day and the scroller's selection, and clears
        // the values shown.
        home.findViewById(R.id.backToTodayButton).performClick();
        assertEquals(dayOffset(0), cycles.getCurrentCycleDay().date);
        FemmTestSupport.waitFor(() -> !checked(home, R.id.bleeding_spotting));
        assertEquals(dayOffset(0), ((DateScroller) home.findViewById(R.id.date_pager)).getSelectedDateAsString());

        // The data-entry intent (a reminder tap or the deep link) opens on today while another day is shown.
        home.showDataEntry(dayOffset(-1));
        FemmTestSupport.waitFor(() -> checked(home, R.id.bleeding_spotting));
        // Delivers the data-entry intent to the running Home as onNewIntent, without building a
        // new activity.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, HomeActivity.buildIntent(home, HomeActivity.TAB_DATA_ENTRY));
        FemmTestSupport.waitFor(() -> !checked(home, R.id.bleeding_spotting) && home.findViewById(R.id.date_pager).getWidth() > 0);
        assertEquals(dayOffset(0), cycles.getCurrentCycleDay().date);
    }

    @Test
    public void calendarShowsColouredDaysAndReturnsThePickedDay() throws Exception {
        // The 1st of the month: a day of the shown month, before today unless today is the 1st.
        Calendar first = DateUtils.getCalendar();
        // Day 1 of the current month, so a calendar opened for today shows its cell.
        first.set(Calendar.DAY_OF_MONTH, 1);
        String date = DateUtils.getDateString(first.getTime());
        HomeActivity home = homeReady();
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.date_pager).getWidth() > 0);

        // Picking a day in the calendar returns it to data entry.
        shadowOf(home).clickMenuItem(R.id.action_calendar);
        // The calendar is started for a result; its intent is kept to pass the answer back.
        Intent asked = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity calendar = calendar(asked, date);
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.legend_view).getVisibility());
        calendar.getWindow().getDecorView().findViewWithTag(date).performClick();
        assertTrue(calendar.isFinishing());
        // The calendar's result is handed to Home by hand, with the code and intent it set when
        // finishing.
        shadowOf(home).receiveResult(asked, shadowOf(calendar).getResultCode(), shadowOf(calendar).getResultIntent());
        FemmTestSupport.waitFor(() -> date.equals(FemmTestSupport.cycleController().getCurrentCycleDay().date));
        tap(home.getWindow().getDecorView(), R.id.bleeding_heavy);
        done(home);
        // Waits until the controller holds the one cycle the saved day belongs to.
        FemmTestSupport.waitFor(() -> FemmTestSupport.cycleController().getNumCycles() == 1);

        // The recorded day is filled (light text), numbered, and labelled with its cycle.
        calendar = calendar(DataEntryCalendarActivity.buildIntent(home, new Date()), date);
        // The cell is found by its date tag in a calendar built for today's month.
        View cell = calendar.getWindow().getDecorView().findViewWithTag(date);
        // White day-of-month text marks a filled, recorded day.
        assertEquals(home.getColor(R.color.colorWhite), ((TextView) cell.findViewById(R.id.day_of_month_text)).getCurrentTextColor());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.cycle_id_text).getVisibility());
        assertEquals("Cycle 1", ((TextView) cell.findViewById(R.id.cycle_id_text)).getText().toString());
    }

    private static Activity calendar(Intent intent, String date) {
        Activity calendar = Robolectric.buildActivity(DataEntryCalendarActivity.class, intent).setup().get();
        FemmTestSupport.waitFor(() -> calendar.getWindow().getDecorView().findViewWithTag(date) != null);
        return calendar;
    }

    @Test
    public void pendingDaysSyncOnReconnectAndOnResumeInBatches() throws Exception {
        // The controller is kept so Home can be paused and resumed later.
        ActivityController<HomeActivity> controller = home(null);
        HomeActivity home = controller.get();
        home.findViewById(R.id.no_tutorial_button).performClick();

        // Offline: Done keeps the day locally and pending, and says so.
        setOnline(false);
        tap(home.getWindow().getDecorView(), R.id.bleeding_medium);
        done(home);
        FemmTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(home.getString(R.string.offline_mode_error_message), ShadowToast.getTextOfLatestToast());
        // The day is stored locally with pendingSync set, and nothing has reached the server.
        assertTrue(stored(dayOffset(0)).pendingSync);
        assertTrue(serverDays().isEmpty());

        // Connectivity returns: the pending day is sent.
        setOnline(true);
        // The connectivity broadcast, sent after the network is restored, starts the upload of the
        // pending day.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        FemmTestSupport.waitFor(() -> !stored(dayOffset(0)).pendingSync);
        assertEquals("medium", serverDays().get(dayOffset(0)).get("bleeding").getAsString());

        // 35 pending days go up in batches when Home resumes.
        Realm realm = Realm.getDefaultInstance();
        // Writes 35 pending days straight into Realm, from 1 to 35 days back, each with dry mucus,
        // bypassing the UI.
        realm.executeTransaction(r -> {
            for (int i = 1; i <= 35; i++) {
                CycleDay day = new CycleDay().withDate(dayOffset(-i)).withMucus("dry");
                day.pendingSync = true;
                r.insertOrUpdate(day);
            }
        });
        realm.close();
        // A pause and resume of Home is what uploads these pending days.
        controller.pause().resume();
        FemmTestSupport.waitFor(() -> !stored(dayOffset(-35)).pendingSync && !stored(dayOffset(-1)).pendingSync);
        // 36 is the 35 inserted days plus today's day from before.
        FemmTestSupport.waitFor(() -> serverDays().size() == 36);
        // The oldest uploaded day, 35 days back, comes back as day 1 of its cycle.
        assertEquals(1, (int) stored(dayOffset(-35)).cycleDay);
    }

    @Test
    public void temperatureInFahrenheitAndCelsiusWithRangeMessages() throws Exception {
        HomeActivity home = homeReady();
        EditText field = home.findViewById(R.id.temperatureField);
        View error = home.findViewById(R.id.temperatureError);
        TextView message = home.findViewById(R.id.errorText);
        CycleController cycles = FemmTestSupport.cycleController();

        // Fahrenheit first: digits fill the 3-digit pattern, a digit past it is dropped, and
        // backspace on bare placeholders keeps them.
        assertTrue(message.getText().toString().contains("95-104°F"));
        // Deletes the last character of the blank "___.__" pattern; the field puts the placeholder
        // back.
        field.getText().delete(5, 6);
        assertEquals("___.__", field.getText().toString());
        field.setText("9860");
        // A fifth digit typed after "9860" is dropped, so the field still reads 98.60.
        field.append("5");
        assertEquals("98.60", field.getText().toString());
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The day's bodyTemp holds the value in the unit in use: 98.6 here, 42 after the switch to
        // Celsius.
        assertEquals(98.6f, cycles.getCurrentCycleDay().bodyTemp, 0.001);
        assertEquals(View.INVISIBLE, error.getVisibility());

        // Switching units converts the shown value and the message, and is remembered.
        home.findViewById(R.id.unitsToggle).performClick();
        // 98.6 °F converts to 37.00 °C: (98.6 - 32) × 5 / 9 = 37.
        assertEquals("37.00", field.getText().toString());
        assertTrue(message.getText().toString().contains("35-40°C"));
        // The chosen unit is saved in LocalStorage.
        assertFalse(new LocalStorage(home).isUsingFahrenheitTemperatureUnits());

        // Out of range: the message shows.
        field.setText("4200");
        // 42 is above the Celsius upper bound of 40, so the error shows, yet the value is still
        // kept on the day.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(42f, cycles.getCurrentCycleDay().bodyTemp, 0.001);

        // Back in Fahrenheit, the kept Celsius value is converted, also when the page is rebuilt.
        home.findViewById(R.id.unitsToggle).performClick();
        // The kept 42 °C converts back as 42 × 9 / 5 + 32 = 107.6, shown as 107.60.
        assertEquals("107.60", field.getText().toString());
        home.showDataEntry("");
        // A different field instance means the page has been rebuilt.
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.temperatureField) != field);
        assertEquals("107.60", ((TextView) home.findViewById(R.id.temperatureField)).getText().toString());
        // 107.6 is above the 104 °F bound, so the error shows again after the rebuild.
        assertEquals(View.VISIBLE, home.findViewById(R.id.temperatureError).getVisibility());

        // The rules behind it: placeholders, backspace, conversion and the range bounds.
        assertEquals("_9.__", TemperatureUtils.formatTemperature("9", false));
        // Fahrenheit patterns have three integer places and Celsius two: "9" gives "_9.__" in
        // Celsius, "1" gives "__1.__" in Fahrenheit, and "1012" fills "101.2_".
        assertEquals("__1.__", TemperatureUtils.formatTemperature("1", true));
        assertEquals("101.2_", TemperatureUtils.formatTemperature("1012", true));
        // removeLastDigit puts a placeholder where the last digit was.
        assertEquals("37.4_", TemperatureUtils.removeLastDigit("37.45", false));
        assertEquals(37f, TemperatureUtils.fahrenheitToCelcius(98.6f), 0.001);
        // 36.6 × 9 / 5 + 32 = 65.88 + 32 = 97.88.
        assertEquals(97.88f, TemperatureUtils.celciusToFahrenheit(36.6f), 0.001);
        // Both bounds are inclusive: 35 and 40 pass in Celsius, while 40.1 °C and 104.1 °F fail.
        assertTrue(TemperatureUtils.isValidBBT(35f, false) && TemperatureUtils.isValidBBT(40f, false));
        assertFalse(TemperatureUtils.isValidBBT(40.1f, false) || TemperatureUtils.isValidBBT(104.1f, true));
    }

    @Test
    public void noteIsCutAt100Characters() throws Exception {
        HomeActivity home = homeReady();
        EditText note = home.findViewById(R.id.editText);
        String longText = "abcdefghij".repeat(12);
        // The 120-character text is cut to its first 100 in the field, the counter, the
        // controller's day and, after Done, on the server.
        note.setText(longText);
        assertEquals(longText.substring(0, 100), note.getText().toString());
        assertEquals("100/100", ((TextView) home.findViewById(R.id.wordCountLabel)).getText().toString());
        assertEquals(100, FemmTestSupport.cycleController().getCurrentCycleDay().note.length());
        done(home);
        FemmTestSupport.waitFor(() -> stored(dayOffset(0)) != null && !stored(dayOffset(0)).pendingSync);
        assertEquals(longText.substring(0, 100), serverDays().get(dayOffset(0)).get("note").getAsString());
    }
}
