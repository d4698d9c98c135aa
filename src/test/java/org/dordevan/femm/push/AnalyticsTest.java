/*
 * Robolectric tests that start the app at SplashActivity, click real buttons, and then check two
 * things: the event names recorded by FirebaseAnalytics and the user id that Kumulos holds as
 * associated. Helper events() reads the recorded names in order. Helper identity() derives the
 * expected user id from the token the app stored. Helper afterSplash(), also used by
 * PushActionsTest, returns whichever screen the splash starts. Log in, profile load and log out
 * finish asynchronously, so each test polls with FemmTestSupport.waitFor before it checks the
 * associated user.
 */
package org.dordevan.femm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kumulos.android.Kumulos;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.utils.JwtUtils;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.LoginActivity;
import org.dordevan.femm.view.MainActivity;
import org.dordevan.femm.view.OnboardingActivity;
import org.dordevan.femm.view.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a new user presses log their events through FemmAnalyticsTracker to the
 * Firebase stand-in, and log in, profile load and log out associate and clear the user on every
 * tracker (the Kumulos stand-in keeps the associated user).
 */
@RunWith(FemmTestRunner.class)
public class AnalyticsTest {

    /**
     * Keeps the events in the order they were logged, so a test can compare an exact sequence with
     * assertEquals.
     */
    private static List<String> events() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event event
                : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            names.add(event.name);
        }
        return names;
    }

    /**
     * Expected associated id: the identity JwtUtils reads from the access token currently in
     * LocalStorage, which changes whenever a different user logs in.
     */
    private static String identity() {
        return JwtUtils.getIdentityFromJwtToken(
                new LocalStorage(RuntimeEnvironment.getApplication()).getAccessToken());
    }

    /** Starts the app and returns the one screen the splash screen starts. */
    static Activity afterSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen does not start its successor synchronously; peeking leaves the intent
        // in place, so nextStarted can still take it.
        FemmTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return FemmTestSupport.nextStarted();
    }

    @Test
    public void welcomeButtonsAndLogInLogTheirEventsAndLogInAssociatesTheUser() throws Exception {
        // nanoTime makes the address unique per run, so the register call never reuses an address.
        String email = "login" + System.nanoTime() + "@example.com";
        FemmTestSupport.call("POST", "register", null, "{\"email\":\"" + email + "\",\"password\":\"secret12\"}");
        Activity welcome = afterSplash();
        assertEquals(MainActivity.class, welcome.getClass());

        welcome.findViewById(R.id.main_create_account_button).performClick();
        // Takes and drops the intent started by the create-account click, so the following
        // nextStarted returns the login screen; only that click's event matters here.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        welcome.findViewById(R.id.main_log_in_button).performClick();
        Activity login = FemmTestSupport.nextStarted();
        assertEquals(LoginActivity.class, login.getClass());
        ((TextInputLayout) login.findViewById(R.id.email_wrapper)).getEditText().setText(email);
        ((TextInputLayout) login.findViewById(R.id.password_wrapper)).getEditText().setText("secret12");
        login.findViewById(R.id.login_button).performClick();
        // Association happens only after the login request completes, hence the polling.
        FemmTestSupport.waitFor(() -> Kumulos.getAssociatedUserId() != null);

        assertEquals(identity(), Kumulos.getAssociatedUserId());
        // The exact list proves both order and that no other event was logged in between.
        assertEquals(List.of(AnalyticsEvent.WELCOME_CREATE_ACCOUNT.getNameForAnalytics(),
                AnalyticsEvent.WELCOME_LOGIN.getNameForAnalytics(),
                AnalyticsEvent.LOGIN_SCREEN_LOGIN.getNameForAnalytics()), events());
    }

    @Test
    public void onboardingGoalsAndWalkthroughLogTheirEventsAndLogOutClearsTheUser() throws Exception {
        // With null as the argument, the splash screen leads to OnboardingActivity, as the next
        // assertion checks.
        FemmTestSupport.loggedInUser(null);
        Activity onboarding = afterSplash();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        assertEquals(identity(), Kumulos.getAssociatedUserId());
        onboarding.findViewById(R.id.onboarding_goal_track).performClick();
        onboarding.findViewById(R.id.onboarding_goal_pregnancy).performClick();
        onboarding.findViewById(R.id.onboarding_goal_avoid).performClick();
        assertEquals(List.of(AnalyticsEvent.ONBOARDING_GOAL_TRACK_HEALTH.getNameForAnalytics(),
                AnalyticsEvent.ONBOARDING_GOAL_ACHIEVE_PREGNANCY.getNameForAnalytics(),
                AnalyticsEvent.ONBOARDING_GOAL_AVOID_PREGNANCY.getNameForAnalytics()), events());

        // A second seeded user with a goal lands on HomeActivity; identity() is read again because
        // the stored token now belongs to this user.
        FemmTestSupport.loggedInUser("avoid_pregnancy");
        HomeActivity home = (HomeActivity) afterSplash();
        String user = identity();
        // Waits for the new user specifically, since the onboarding user's association may still
        // be in place.
        FemmTestSupport.waitFor(() -> user.equals(Kumulos.getAssociatedUserId()));
        home.findViewById(R.id.yes_tutorial_button).performClick();
        home.findViewById(R.id.exit_tutorial_button).performClick();
        List<String> events = events();
        // containsAll rather than equality, because the onboarding events stay in the log; the
        // list is the failure message.
        assertTrue(events.toString(), events.containsAll(List.of(AnalyticsEvent.TOUR_GET_STARTED.getNameForAnalytics(),
                AnalyticsEvent.TOUR_NO_THANKS.getNameForAnalytics())));

        // The log out happens only once the confirmation dialog's positive button is pressed; it
        // must clear the association and return to MainActivity.
        home.confirmLogOut();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FemmTestSupport.waitFor(() -> Kumulos.getAssociatedUserId() == null);
        assertEquals(MainActivity.class, FemmTestSupport.nextStarted().getClass());
    }
}
