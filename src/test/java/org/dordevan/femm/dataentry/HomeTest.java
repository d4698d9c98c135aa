/*
 * Drives HomeActivity under Robolectric and checks UI state together with what reaches the test
 * server. Flags are read back from the server user's android_settings object through
 * serverSettings and serverFlag. Screens are checked by the tag of the fragment in the content
 * container. Each test starts Home through DataEntryTest helpers and then waits on conditions with
 * FemmTestSupport.waitFor, because fragment changes and server writes may finish later than the
 * click.
 */
package org.dordevan.femm.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.kumulos.android.KumulosInApp;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.MainActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Home: tabs, drawer, the first-run walkthrough, the rate-app prompt and the reminder opt-in.
 */
@RunWith(FemmTestRunner.class)
public class HomeTest {

    /**
     * Returns true only when the fragment in R.id.content has exactly this tag. It returns false
     * when no fragment is shown yet.
     */
    private static boolean shows(HomeActivity home, String tag) {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.content);
        return shown != null && tag.equals(shown.getTag());
    }

    /**
     * Fetches the current user with the DataEntryTest token and returns settings.android_settings
     * from the reply.
     */
    private static JsonObject serverSettings() throws Exception {
        return JsonParser.parseString(FemmTestSupport.call("GET", "user", DataEntryTest.token(), null))
                .getAsJsonObject().getAsJsonObject("settings").getAsJsonObject("android_settings");
    }

    /**
     * Usable inside waitFor lambdas: a missing flag counts as false, and checked exceptions are
     * rethrown as AssertionError so the test fails rather than the lambda failing to compile.
     */
    private static boolean serverFlag(String name) {
        try {
            JsonObject settings = serverSettings();
            return settings.has(name) && settings.get(name).getAsBoolean();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Refusing the walkthrough must still be recorded on the server. After that, each tab,
     * analysis button, drawer item, notification intent and log-out must open its own screen.
     */
    @Test
    public void refusedWalkthroughThenTabsAndDrawerOpenTheirParts() throws Exception {
        ActivityController<HomeActivity> controller = DataEntryTest.home(null);
        HomeActivity home = controller.get();
        // On a first start the walkthrough offer covers Home.
        assertEquals(View.VISIBLE, home.findViewById(R.id.walkthrough_view).getVisibility());
        home.findViewById(R.id.no_tutorial_button).performClick();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.walkthrough_view).getVisibility());
        // Refusing the tour still stores walkthrough_presented, so the offer counts as shown.
        FemmTestSupport.waitFor(() -> serverFlag("walkthrough_presented"));

        // Tab order as tested: 0 data entry, 1 insights, 2 analysis summary.
        TabLayout tabs = home.findViewById(R.id.tab_bar);
        tabs.getTabAt(1).select();
        FemmTestSupport.waitFor(() -> shows(home, HomeActivity.TAG_INSIGHTS));
        tabs.getTabAt(2).select();
        FemmTestSupport.waitFor(() -> shows(home, HomeActivity.TAG_ANALYSIS_SUMMARY)
                && home.findViewById(R.id.analysis_tabs).getVisibility() == View.VISIBLE);
        // The chart and graph buttons belong to the analysis tab bar that became visible with the
        // summary.
        home.findViewById(R.id.chart_tab_button).performClick();
        FemmTestSupport.waitFor(() -> shows(home, HomeActivity.TAG_ANALYSIS_CHART));
        home.findViewById(R.id.graph_tab_button).performClick();
        FemmTestSupport.waitFor(() -> shows(home, HomeActivity.TAG_ANALYSIS_GRAPH));
        tabs.getTabAt(0).select();
        FemmTestSupport.waitFor(() -> shows(home, HomeActivity.TAG_DATA_ENTRY));

        Menu drawer = ((NavigationView) home.findViewById(R.id.my_navigation_view)).getMenu();
        // This array and the next are parallel: drawer item i must open the part tagged parts[i].
        int[] items = {R.id.action_help, R.id.action_insights, R.id.action_customize, R.id.action_analysis, R.id.action_data};
        String[] parts = {"get-help", HomeActivity.TAG_INSIGHTS, "customize", HomeActivity.TAG_ANALYSIS_GRAPH, HomeActivity.TAG_DATA_ENTRY};
        for (int i = 0; i < items.length; i++) {
            drawer.performIdentifierAction(items[i], 0);
            String part = parts[i];
            // part is copied into a local first because the lambda can capture only effectively
            // final variables, not the loop index.
            FemmTestSupport.waitFor(() -> shows(home, part));
        }

        // A notification's intent reaching the open Home picks its data-entry page (notes is 8).
        controller.newIntent(HomeActivity.buildIntent(home, HomeActivity.TAB_DATA_ENTRY).putExtra("initial-page", 8));
        // Page 8 is requested through the intent extra, so the pager must exist and land on item
        // 8.
        FemmTestSupport.waitFor(() -> shows(home, HomeActivity.TAG_DATA_ENTRY) && home.findViewById(R.id.date_entry_pager) != null
                && ((ViewPager) home.findViewById(R.id.date_entry_pager)).getCurrentItem() == 8);

        // Log-out first asks for confirmation, and the positive button confirms it.
        drawer.performIdentifierAction(R.id.action_log_out, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FemmTestSupport.waitFor(() -> true);
        // Confirmed log-out starts MainActivity.
        assertEquals(MainActivity.class, FemmTestSupport.nextStarted().getClass());
    }

    /**
     * Accepting the tour shows its steps in order, stores each milestone on the server, and a
     * science deep link opens insights.
     */
    @Test
    public void acceptedWalkthroughRunsAndIsStored() throws Exception {
        HomeActivity home = DataEntryTest.home(null).get();
        home.findViewById(R.id.yes_tutorial_button).performClick();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.walkthrough_view).getVisibility());
        // The offer hides and the first step's title appears.
        assertEquals(View.VISIBLE, home.findViewById(R.id.walkthrough_title1).getVisibility());
        FemmTestSupport.waitFor(() -> serverFlag("walkthrough_start_screen_presented"));
        DataEntryTest.tap(home.getWindow().getDecorView(), R.id.bleeding_light);
        // Tapping a bleeding light moves the tour to its second step.
        assertEquals(View.VISIBLE, home.findViewById(R.id.walkthrough_title2).getVisibility());
        // walkthrough_presented stays false while the tour is still running.
        assertFalse(serverFlag("walkthrough_presented"));

        // The science link during the tour's insights step opens the insights tab.
        DataEntryTest.done(home);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // After Done and the negative dialog button, the tour's save milestone reaches the server.
        FemmTestSupport.waitFor(() -> serverFlag("walkthrough_data_entry_save_completed"));
        // The Kumulos deep-link handler gets a payload whose action is science. It starts a new
        // HomeActivity, which must land on insights.
        KumulosInApp.getDeepLinkHandler().handle(home, new JSONObject().put("action", "science"));
        HomeActivity science = (HomeActivity) FemmTestSupport.nextStarted();
        FemmTestSupport.waitFor(() -> shows(science, HomeActivity.TAG_INSIGHTS));
    }

    /**
     * A first-run date 20 days back makes the rate prompt due. Later postpones it without marking
     * it presented.
     */
    @Test
    public void ratePromptShowsPastTheThresholdAndLaterPostponesIt() throws Exception {
        // Written straight into the preference file before Home starts, so Home reads the
        // back-dated first run.
        RuntimeEnvironment.getApplication().getSharedPreferences("org.dordevan.femm.shared_preference_storage_1", 0).edit()
                .putString("org.dordevan.femm.AnalysisChartView.firstRunDate", DataEntryTest.dayOffset(-20)).commit();
        ActivityController<HomeActivity> controller = DataEntryTest.home(null);
        controller.get().findViewById(R.id.no_tutorial_button).performClick();
        // No prompt on the first start itself; the next line's resume brings it up.
        assertEquals(0, ShadowDialog.getShownDialogs().size());

        controller.pause().resume();
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The neutral button is the Later choice.
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        FemmTestSupport.waitFor(() -> !prompt.isShowing());
        // Later stores 34 as the days until the next reminder.
        assertEquals(34, new LocalStorage(controller.get()).getRemindUserToRateInDays());
        controller.pause().resume();
        // A further resume adds no dialog: the count stays at the one prompt.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Postponing does not set rate_app_presented on the server.
        assertFalse(serverFlag("rate_app_presented"));
    }

    /**
     * After the first Done, Home offers reminders once; accepting saves the choice locally and on
     * the server.
     */
    @Test
    public void reminderOptInAfterTheFirstDoneSavesTheChoice() throws Exception {
        HomeActivity home = DataEntryTest.homeReady();
        DataEntryTest.tap(home.getWindow().getDecorView(), R.id.bleeding_light);
        DataEntryTest.done(home);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The reminder dialog is recognised by its description view.
        assertNotNull(dialog.findViewById(R.id.reminder_text_description));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FemmTestSupport.waitFor(() -> serverFlag("reminder_presented"));
        // Accepting turns on observation reminders in local storage.
        assertTrue(new LocalStorage(home).getReminderPreferences().observationReminderEnabled);

        // Asked once: the next Done opens no dialog.
        home.showDataEntry("");
        // Waits until the new data-entry page has its button and a laid-out pager before tapping.
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.bleeding_medium) != null && home.findViewById(R.id.date_pager).getWidth() > 0);
        DataEntryTest.tap(home.getWindow().getDecorView(), R.id.bleeding_medium);
        DataEntryTest.done(home);
        // Still only the one reminder dialog from before.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }
}
