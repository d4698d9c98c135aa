/*
 * Tests that hand actions straight to the handlers the app registered: the deep link handler of
 * KumulosInApp and the push action handler of Kumulos. Each test then reads back which intent was
 * started. started() renders each intent as a short string: the screen name or URI, the tab and
 * action extras, the update-user extra, and a new-task marker. This lets the ACTIONS table state
 * its expectations as plain text. The context passed is either a resumed activity or, after
 * callActivityOnPause, the application, where FLAG_ACTIVITY_NEW_TASK is expected. A stored access
 * token counts as logged in; without one, only registration opens.
 */
package org.dordevan.femm.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.kumulos.android.Kumulos;
import com.kumulos.android.KumulosInApp;
import com.kumulos.android.PushMessage;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.MainActivity;
import org.dordevan.femm.view.OnboardingActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Push and in-app actions, handed to the handlers that the app registered with the Kumulos
 * stand-in at its start, as the SDK would hand them: with an activity shown and without one,
 * logged in and out.
 */
@RunWith(FemmTestRunner.class)
public class PushActionsTest {

    private static final String WEBSITE = "https://cycle-app.example/";
    /**
     * Each row pairs an action name with the started() text expected when logged in and with an
     * activity shown; tab and do are the selected-tab and action-to-perform extras.
     */
    private static final String[][] ACTIONS = {
            {"onboarding", "OnboardingActivity update=false"},
            {"registration", "RegisterActivity update=false"},
            {"data_entry", "HomeActivity tab=0 do=-1"},
            {"science", "HomeActivity tab=1 do=-1"},
            {"support", "HomeActivity tab=0 do=0"},
            {"open_website", WEBSITE},
            {"rate", "HomeActivity tab=0 do=1"}};

    private final Application app = RuntimeEnvironment.getApplication();

    private static void inApp(Context context, String action) throws Exception {
        // In-app deep links arrive as JSON whose "action" key names the action.
        KumulosInApp.getDeepLinkHandler().handle(context, new JSONObject().put("action", action));
    }

    private static void push(Context context, String action) {
        // The title and message given here are checked later in the properties of the tracked
        // delay event.
        Kumulos.getPushActionHandler().handle(context, new PushMessage("Chart today", "Time to chart"), action);
    }

    /** The started screen (or web page) with the extras the handler sets, or "none". */
    private String started() {
        // getNextStartedActivity consumes the intent, so every call reads a fresh one; "none"
        // means nothing was started since the previous call.
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent == null) {
            return "none";
        }
        // For an explicit intent the short class name looks like ".view.HomeActivity", which
        // becomes "HomeActivity"; an implicit intent, such as the website view, is shown by its
        // data URI.
        String text = intent.getComponent() != null
                ? intent.getComponent().getShortClassName().replace(".view.", "") : intent.getDataString();
        if (intent.hasExtra("selected-tab")) {
            // The -9 default only appears when an extra is absent, so a missing action-to-perform
            // still shows up in the text.
            text += " tab=" + intent.getIntExtra("selected-tab", -9) + " do=" + intent.getIntExtra("action-to-perform", -9);
        }
        if (intent.hasExtra("org.dordevan.femm.view.BaseActivity.UPDATE_USER")) {
            text += " update=" + intent.getBooleanExtra("org.dordevan.femm.view.BaseActivity.UPDATE_USER", true);
        }
        return text + ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 ? " new-task" : "");
    }

    private void installBrowser() {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers a handler for exactly ACTION_VIEW of WEBSITE so open_website can resolve; the
        // last test skips this and expects nothing started.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(WEBSITE)), browser);
    }

    @Test
    public void actionsFromTheAppsStartOpenTheirScreens() throws Exception {
        FemmTestSupport.loggedInUser("avoid_pregnancy");
        Activity home = AnalyticsTest.afterSplash();
        assertEquals(HomeActivity.class, home.getClass());
        // Confirms the app configured Kumulos with the API key from its resources during start-up.
        assertEquals(app.getString(R.string.kumulos_api_key), Kumulos.getConfig().apiKey);

        inApp(home, "support");
        AppCompatActivity help = (AppCompatActivity) FemmTestSupport.nextStarted();
        // The support action opens a screen that adds its "get-help" fragment asynchronously, so
        // the test polls for it.
        FemmTestSupport.waitFor(() -> help.getSupportFragmentManager().findFragmentByTag("get-help") != null);

        // Pausing leaves no activity shown, so the push below is handled with the application
        // context only.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(help);
        push(app, "onboarding");
        Activity onboarding = FemmTestSupport.nextStarted();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.onboarding_next_button).getVisibility());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(onboarding);
        push(app, "rate");
        // rate first starts one screen, dropped here, and then a second intent whose URI is the
        // store page for the app's package.
        FemmTestSupport.nextStarted();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void loggedInEachActionOpensItsScreenFromTheShownActivityOrInANewTask() throws Exception {
        // Storing any token is enough for the handlers to treat the user as logged in.
        new LocalStorage(app).setAccessToken("header.payload.sig");
        installBrowser();
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String[] action : ACTIONS) {
            inApp(shown, action[0]);
            assertEquals(action[1], started());
            push(shown, action[0]);
            assertEquals(action[1], started());
        }

        // After pausing, the same actions from the application context must add
        // FLAG_ACTIVITY_NEW_TASK.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
        for (String[] action : ACTIONS) {
            inApp(app, action[0]);
            assertEquals(action[1] + " new-task", started());
            push(app, action[0]);
            assertEquals(action[1] + " new-task", started());
        }
    }

    @Test
    public void loggedOutOnlyRegistrationOpens() throws Exception {
        installBrowser();
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        // showing counts down from 1 to 0: first with the resumed activity as context, then paused
        // with the application context.
        for (int showing = 1; showing >= 0; showing--) {
            if (showing == 0) {
                InstrumentationRegistry.getInstrumentation().callActivityOnPause(shown);
            }
            Context context = showing == 1 ? shown : app;
            for (String[] action : ACTIONS) {
                // Registration is the only row that starts anything; every other action must start
                // nothing while logged out.
                String expected = action[0].equals("registration")
                        ? action[1] + (showing == 1 ? "" : " new-task") : "none";
                inApp(context, action[0]);
                // The action name serves as the assertion message, so a failure identifies its
                // row.
                assertEquals(action[0], expected, started());
                push(context, action[0]);
                assertEquals(action[0], expected, started());
            }
        }
    }

    @Test
    public void pushButtonsUnknownActionsAndAnUnresolvableWebsite() throws Exception {
        new LocalStorage(app).setAccessToken("header.payload.sig");
        Activity shown = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Baseline count, so the assertions below depend only on events tracked during this test.
        int tracked = Kumulos.getTrackedEvents().size();

        // None of these five calls may start anything or track an event: dismiss, an unknown
        // action from either handler, JSON with only a url, and open_website with no browser
        // installed.
        push(app, "dismiss");
        push(shown, "unknown");
        inApp(shown, "unknown");
        KumulosInApp.getDeepLinkHandler().handle(shown, new JSONObject().put("url", WEBSITE));
        inApp(shown, "open_website");
        assertEquals("none", started());
        assertEquals(tracked, Kumulos.getTrackedEvents().size());

        // delay starts nothing but tracks exactly one delay_notification event carrying the push
        // title and message.
        push(app, "delay");
        assertEquals("none", started());
        List<Kumulos.TrackedEvent> events = Kumulos.getTrackedEvents();
        assertEquals(tracked + 1, events.size());
        JSONObject properties = events.get(tracked).properties;
        assertEquals("delay_notification", events.get(tracked).eventType);
        assertEquals("Chart today", properties.getString("title"));
        assertEquals("Time to chart", properties.getString("message"));
    }
}
