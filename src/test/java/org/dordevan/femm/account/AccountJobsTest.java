/*
 * Drives each account job through the real screens under Robolectric, starting at the splash
 * screen, and checks both what the screens show and what the server then holds. The tests chain
 * screens by clicking a button and taking the activity that click started from
 * FemmTestSupport.nextStarted. Where a child screen finishes with a result code, result checks
 * that code and hands it back to the parent, which then starts the next screen. Server state is
 * read over plain HTTP calls that carry the access token kept in LocalStorage, and local cycles
 * are counted in the default Realm. Saves, loads and uploads finish asynchronously, so most checks
 * poll with FemmTestSupport.waitFor instead of asserting at once.
 */
package org.dordevan.femm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.view.AboutAppActivity;
import org.dordevan.femm.view.AboutYouActivity;
import org.dordevan.femm.view.ForgotPasswordActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.MainActivity;
import org.dordevan.femm.view.OnboardingActivity;
import org.dordevan.femm.view.RegisterActivity;
import org.dordevan.femm.view.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import io.realm.Realm;

/**
 * The account jobs, each from the app's start against the back-end stand-in: register,
 * log in, forgot password, onboarding, edit account, goal and about you, log out, reset, delete,
 * export and about app.
 */
@RunWith(FemmTestRunner.class)
public class AccountJobsTest {

    /**
     * Three day entries uploaded through PUT cycle_days, two with bleeding and one with mucus.
     * Every test that uploads them expects exactly two cycles back, both locally and from the
     * server.
     */
    private static final String DAYS = "[{\"date\":\"2024-03-01\",\"bleeding\":\"medium\"},"
            + "{\"date\":\"2024-03-12\",\"mucus\":\"slippery\"},{\"date\":\"2024-03-29\",\"bleeding\":\"heavy\"}]";

    @Test
    public void registerLeadsToOnboardingWithTheProfileOnTheServer() throws Exception {
        Activity main = start();
        main.findViewById(R.id.main_create_account_button).performClick();
        Activity register = FemmTestSupport.nextStarted();
        // The nanoTime suffix makes the address new on every run, so registration does not run
        // into the account-exists refusal that AccountRulesTest checks.
        String email = "new" + System.nanoTime() + "@example.com";
        fillRegister(register, "Eve", email, "secret12", "1990");
        ((CheckBox) register.findViewById(R.id.terms_check_box)).setChecked(true);
        register.findViewById(R.id.register_button).performClick();

        // The register screen must finish with code 2, and the welcome screen must answer that
        // code by opening onboarding.
        assertEquals(OnboardingActivity.class, result(main, register, 2).getClass());
        // The profile is read back with the token that registration left in LocalStorage, so this
        // also proves the token was stored.
        JsonObject user = serverUser(token());
        assertEquals("Eve", user.get("username").getAsString());
        assertEquals(email, user.get("email").getAsString());
        assertEquals("1990", user.getAsJsonObject("about").get("year_of_birth").getAsString());
    }

    @Test
    public void logInLoadsTheCyclesAndOpensHome() throws Exception {
        // logIn already waits until two cycles are stored, so this assertion pins the count after
        // that wait has ended.
        logIn(accountWithDays());
        assertEquals(2, localCycles());
    }

    @Test
    public void forgotPasswordTakesTheLoginEmailAndAnswersKnownAndUnknownAddresses() throws Exception {
        // loggedInUser(null) creates an account with no goal. Blanking the token afterwards makes
        // the splash screen open the welcome screen, from which the login screen is reached.
        String email = FemmTestSupport.loggedInUser(null);
        new LocalStorage(RuntimeEnvironment.getApplication()).setAccessToken("");
        Activity main = start();
        main.findViewById(R.id.main_log_in_button).performClick();
        Activity login = FemmTestSupport.nextStarted();
        type(login, R.id.email_wrapper, email);
        login.findViewById(R.id.forgot_password_button).performClick();
        Activity forgot = FemmTestSupport.nextStarted();
        assertEquals(ForgotPasswordActivity.class, forgot.getClass());
        // The address typed on the login screen must be carried over into the forgot-password
        // form.
        assertEquals(email, text(forgot, R.id.email_wrapper));

        forgot.findViewById(R.id.forgot_send_button).performClick();
        View result = forgot.findViewById(R.id.result_text);
        // For a known address the test only waits for the result text to appear.
        FemmTestSupport.waitFor(() -> result.getVisibility() == View.VISIBLE);

        // A fresh forgot-password screen is built directly, so the unknown address is checked
        // without the state left by the first request.
        forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        type(forgot, R.id.email_wrapper, "nobody" + System.nanoTime() + "@example.com");
        forgot.findViewById(R.id.forgot_send_button).performClick();
        View error = forgot.findViewById(R.id.login_account_error);
        FemmTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // An unknown address shows the account error, offers account creation, keeps the send
        // button visible and leaves the result text hidden.
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.forgot_create_button).getVisibility());
        assertEquals(View.VISIBLE, forgot.findViewById(R.id.forgot_send_button).getVisibility());
        assertEquals(View.GONE, forgot.findViewById(R.id.result_text).getVisibility());
    }

    @Test
    public void onboardingStoresGoalStagesAndAboutYouThenOpensHome() throws Exception {
        // The user keeps its token but has no goal, so the splash screen is expected to route to
        // onboarding rather than Home.
        FemmTestSupport.loggedInUser(null);
        Activity onboarding = start();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        onboarding.findViewById(R.id.onboarding_goal_avoid).performClick();
        // Once a goal is chosen, the stages and Next slide up into the window.
        for (int i = 0; i < 40; i++) FemmTestSupport.waitFor(() -> true);
        // Both the breastfeeding stage and Next must lie fully inside the window before they are
        // clicked, so the clicks reach views the user could actually see.
        assertTrue(inWindow(onboarding, R.id.check_breastfeeding) && inWindow(onboarding, R.id.onboarding_next_button));
        onboarding.findViewById(R.id.check_breastfeeding).performClick();
        onboarding.findViewById(R.id.onboarding_next_button).performClick();
        Activity aboutYou = FemmTestSupport.nextStarted();
        assertEquals(AboutYouActivity.class, aboutYou.getClass());
        aboutYou.findViewById(R.id.cycles_irregular_checkbox).performClick();
        aboutYou.findViewById(R.id.birth_control_checkbox).performClick();
        aboutYou.findViewById(R.id.about_you_done_button).performClick();

        // About You must finish with RESULT_OK, and onboarding must answer that by opening Home.
        assertEquals(HomeActivity.class, result(onboarding, aboutYou, Activity.RESULT_OK).getClass());
        JsonObject about = serverUser(token()).getAsJsonObject("about");
        assertEquals("avoid_pregnancy", about.get("goal").getAsString());
        assertEquals("[\"breastfeeding\"]", about.get("stage").toString());
        assertFalse(about.get("cycles_regular").getAsBoolean());
        assertTrue(about.get("hormonal_birth_control").getAsBoolean());
        // No screen in this test sets cycle or period length, so 28 and 4 are the values the app
        // sends on its own; period_started is only checked for presence.
        assertEquals(28, about.get("cycle_length").getAsInt());
        assertEquals(4, about.get("period_length").getAsInt());
        assertTrue(about.has("period_started"));
    }

    /**
     * Tests only the vertical axis: the view's bottom edge must not pass the bottom of the decor
     * view. For example, a view at y 1500 with height 100 in a 1600-pixel window passes, because
     * 1600 <= 1600, while one pixel lower fails. A view hanging off either side is not caught.
     */
    private static boolean inWindow(Activity activity, int id) {
        View view = activity.findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1] + view.getHeight() <= activity.getWindow().getDecorView().getHeight();
    }

    @Test
    public void editAccountSavesTheProfileAndTheNewPassword() throws Exception {
        // The user created here is named Ann, which is what the edit form must show before it is
        // changed.
        FemmTestSupport.loggedInUser("get_pregnant");
        HomeActivity home = (HomeActivity) start();
        customize(home).findViewById(R.id.customize_account).performClick();
        Activity register = FemmTestSupport.nextStarted();
        assertEquals(RegisterActivity.class, register.getClass());
        assertEquals("Ann", text(register, R.id.name_wrapper));
        String email = "renamed" + System.nanoTime() + "@example.com";
        fillRegister(register, "Bea", email, "newsecret", "1985");
        // In edit mode the form is confirmed with the done button rather than the register button,
        // and the screen finishes at once without waiting for the server.
        register.findViewById(R.id.done_button).performClick();
        assertTrue(register.isFinishing());

        String token = token();
        // serverUserQuietly is used because the lambda cannot throw IOException, and the wait
        // lasts until the rename reaches the server.
        FemmTestSupport.waitFor(() -> "Bea".equals(serverUserQuietly(token).get("username").getAsString()));
        JsonObject user = serverUser(token);
        assertEquals(email, user.get("email").getAsString());
        assertEquals("1985", user.getAsJsonObject("about").get("year_of_birth").getAsString());
        // The new password is polled, not asserted once. loginWorks returns false while the old
        // password is still in force, so the wait ends when the change has landed.
        FemmTestSupport.waitFor(() -> loginWorks(email, "newsecret"));
    }

    @Test
    public void editGoalStagesAndAboutYouSavesThemToTheServer() throws Exception {
        FemmTestSupport.loggedInUser("get_pregnant");
        HomeActivity home = (HomeActivity) start();
        String token = token();
        View customize = customize(home);
        customize.findViewById(R.id.customize_goal).performClick();
        Activity onboarding = FemmTestSupport.nextStarted();
        // The goal screen opens with the stored stages; this user starts with only the none box
        // checked.
        assertTrue(((CheckBox) onboarding.findViewById(R.id.check_none)).isChecked());
        // None is unchecked first because, as AccountRulesTest shows, while it is checked every
        // other stage is disabled.
        onboarding.findViewById(R.id.check_none).performClick();
        onboarding.findViewById(R.id.check_perimenopause).performClick();
        onboarding.findViewById(R.id.onboarding_done_button).performClick();
        assertTrue(onboarding.isFinishing());
        // Changing only the stages must leave the stored goal as it was, both locally here and on
        // the server below.
        assertEquals("get_pregnant", new LocalStorage(home).getUser().about.goal);
        FemmTestSupport.waitFor(() -> serverAbout(token).get("stage").toString().equals("[\"perimenopause\"]"));
        assertEquals("get_pregnant", serverAbout(token).get("goal").getAsString());

        customize.findViewById(R.id.customize_goal).performClick();
        onboarding = FemmTestSupport.nextStarted();
        // The second visit must show the stage saved by the first visit before the goal itself is
        // changed.
        assertTrue(((CheckBox) onboarding.findViewById(R.id.check_perimenopause)).isChecked());
        onboarding.findViewById(R.id.onboarding_goal_track).performClick();
        onboarding.findViewById(R.id.onboarding_done_button).performClick();
        FemmTestSupport.waitFor(() -> serverAbout(token).get("goal").getAsString().equals("track_symptoms"));

        customize.findViewById(R.id.customize_about_you).performClick();
        Activity aboutYou = FemmTestSupport.nextStarted();
        aboutYou.findViewById(R.id.birth_control_checkbox).performClick();
        aboutYou.findViewById(R.id.about_you_done_button).performClick();
        assertTrue(aboutYou.isFinishing());
        // The wait is for the field to appear at all, because this user's profile did not carry it
        // before this save.
        FemmTestSupport.waitFor(() -> serverAbout(token).has("hormonal_birth_control"));
        assertTrue(serverAbout(token).get("hormonal_birth_control").getAsBoolean());
        // Saving About You must not overwrite the stage saved through the goal screen.
        assertEquals("[\"perimenopause\"]", serverAbout(token).get("stage").toString());

        // A date picker left open while the screen is recreated still sets the date it shows.
        customize.findViewById(R.id.customize_about_you).performClick();
        // The intent is taken instead of the started activity, so the test can build the screen
        // with its own controller and then recreate it.
        Intent aboutYouIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AboutYouActivity> before = Robolectric.buildActivity(AboutYouActivity.class, aboutYouIntent).setup();
        before.get().findViewById(R.id.last_period_edit_text).performClick();
        FemmTestSupport.waitFor(() -> true);
        Bundle state = new Bundle();
        // Saving state and then destroying the screen mirrors a recreation, with the date picker
        // still open.
        before.saveInstanceState(state).pause().stop().destroy();
        aboutYou = Robolectric.buildActivity(AboutYouActivity.class, aboutYouIntent).setup(state).get();
        // The latest dialog is expected to be the picker shown again by the recreated screen, and
        // its confirm button must still reach the new activity.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, Calendar.MARCH, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FemmTestSupport.waitFor(() -> true);
        aboutYou.findViewById(R.id.about_you_done_button).performClick();
        // The server must receive exactly the date chosen in the restored picker.
        FemmTestSupport.waitFor(() -> serverAbout(token).get("period_started").getAsString().equals("2024-03-05"));
    }

    @Test
    public void logOutFromTheDrawerClearsLocalDataAndShowsWelcome() throws Exception {
        // homeWithCycles returns only once two cycles are stored locally, so logging out has local
        // data to clear.
        HomeActivity home = homeWithCycles();
        drawer(home, R.id.action_log_out);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertLoggedOut();
    }

    @Test
    public void resetAppDataNeedsTheRightPasswordAndWipesTheDays() throws Exception {
        HomeActivity home = homeWithCycles();
        String token = token();
        View customize = customize(home);

        customize.findViewById(R.id.customize_reset).performClick();
        // A wrong password must show the failure dialog and leave both the server's cycles and the
        // local cycles at 2.
        confirmPassword("wrong-password");
        assertInfoDialog(R.string.failed_reset_account);
        assertEquals(2, cycles(token));
        assertEquals(2, localCycles());

        customize.findViewById(R.id.customize_reset).performClick();
        confirmPassword("secret12");
        // With the right password both counts drop to 0.
        assertInfoDialog(R.string.reset_done);
        assertEquals(0, cycles(token));
        assertEquals(0, localCycles());
    }

    @Test
    public void deleteAccountNeedsTheRightPasswordThenLogsOut() throws Exception {
        HomeActivity home = homeWithCycles();
        // The address is read now because the token stops working once the account is deleted.
        String email = serverUser(token()).get("email").getAsString();
        View customize = customize(home);

        customize.findViewById(R.id.customize_delete).performClick();
        confirmPassword("wrong-password");
        assertInfoDialog(R.string.failed_delete_account);
        // After the failed deletion the account must still accept its password.
        assertTrue(loginWorks(email, "secret12"));

        customize.findViewById(R.id.customize_delete).performClick();
        confirmPassword("secret12");
        assertLoggedOut();
        // After the real deletion the same login must be refused.
        assertFalse(loginWorks(email, "secret12"));
    }

    @Test
    public void exportWritesTheServerJsonAndSharesItThroughTheFileProvider() throws Exception {
        HomeActivity home = homeWithCycles();
        String email = serverUser(token()).get("email").getAsString();
        customize(home).findViewById(R.id.customize_export).performClick();
        // The export is fetched asynchronously, so the test waits until some activity has been
        // started.
        FemmTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("application/json", share.getType());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The share link must be a content URI served by the app's file provider, whose authority
        // is the package name plus .provider.
        assertEquals(home.getPackageName() + ".provider", uri.getAuthority());
        File file = new File(home.getFilesDir(), "data/femm_data_export.json");
        JsonObject export = JsonParser.parseString(
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(email, export.getAsJsonObject("user").get("email").getAsString());
        assertEquals(2, export.getAsJsonArray("cycles").size());

        // Leaving the screen before the export arrives shares nothing.
        assertTrue(file.delete());
        customize(home).findViewById(R.id.customize_export).performClick();
        // Switching to another screen right after the export request is the leaving the existing
        // comment describes. executePendingTransactions applies the fragment change at once,
        // before the export returns.
        home.showDataEntry("");
        home.getSupportFragmentManager().executePendingTransactions();
        // Once the file is written the export has finished, so an empty started-activity queue
        // shows the share step was skipped.
        FemmTestSupport.waitFor(file::exists);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aboutAppShowsTheVersionsAndRefreshReloadsTheCycles() throws Exception {
        // This user starts with no days, so the cycles uploaded below reach the app only through
        // the refresh.
        FemmTestSupport.loggedInUser("track_symptoms");
        HomeActivity home = (HomeActivity) start();
        assertEquals(0, localCycles());
        FemmTestSupport.call("PUT", "cycle_days", token(), DAYS);
        customize(home).findViewById(R.id.customize_about_app).performClick();
        Activity about = FemmTestSupport.nextStarted();
        assertEquals(AboutAppActivity.class, about.getClass());
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertNotNull(version);
        assertEquals(version, text(about, R.id.app_version_value));
        // Besides the app version, the algorithm version label must show this exact text.
        assertEquals("stand-in-1", text(about, R.id.algorithm_version));

        about.findViewById(R.id.refresh_data).performClick();
        // The progress view turning invisible marks the end of the refresh; only then is the local
        // cycle count checked.
        FemmTestSupport.waitFor(() -> about.findViewById(R.id.progress).getVisibility() == View.INVISIBLE);
        assertEquals(2, localCycles());
    }

    //region helpers

    private static Activity start() {
        // follow returns whichever screen the splash screen leads to, so the caller's state
        // (token, goal) decides what comes back.
        return FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    /** An account with a goal and three days on the server (two cycles), not logged in. */
    private static String accountWithDays() throws IOException {
        // The account is created logged in so the days can be uploaded with its token. The token
        // is then blanked, so the next start behaves as logged out.
        String email = FemmTestSupport.loggedInUser("avoid_pregnancy");
        FemmTestSupport.call("PUT", "cycle_days", token(), DAYS);
        new LocalStorage(RuntimeEnvironment.getApplication()).setAccessToken("");
        return email;
    }

    /** Logs in from the welcome screen as a user would; returns Home once all cycles are in. */
    private static HomeActivity logIn(String email) {
        Activity main = start();
        main.findViewById(R.id.main_log_in_button).performClick();
        Activity login = FemmTestSupport.nextStarted();
        type(login, R.id.email_wrapper, email);
        type(login, R.id.password_wrapper, "secret12");
        login.findViewById(R.id.login_button).performClick();
        // The login screen must finish with code 1 for the welcome screen to open Home.
        HomeActivity home = (HomeActivity) result(main, login, 1);
        // Cycles keep arriving after Home has opened, so the helper waits for both before
        // returning.
        FemmTestSupport.waitFor(() -> localCycles() == 2);
        return home;
    }

    private static HomeActivity homeWithCycles() throws IOException {
        return logIn(accountWithDays());
    }

    /** Waits for the child to finish with the code, hands the result to the parent, and starts what it starts. */
    private static Activity result(Activity parent, Activity child, int code) {
        // A wrong result code fails here, before the parent ever sees it. The child's own intent
        // is passed as the one the parent receives, and the returned screen is whatever the parent
        // started in response.
        FemmTestSupport.waitFor(child::isFinishing);
        assertEquals(code, shadowOf(child).getResultCode());
        shadowOf(parent).receiveResult(child.getIntent(), code, null);
        return FemmTestSupport.nextStarted();
    }

    /** Declines the first-run tour (the drawer comes with its end) and picks the drawer item. */
    private static void drawer(HomeActivity home, int item) {
        // The tour's decline button must be pressed first; the menu action is then fired straight
        // through the navigation menu, without opening the drawer.
        home.findViewById(R.id.no_tutorial_button).performClick();
        ((NavigationView) home.findViewById(R.id.my_navigation_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Opens Customize from the drawer and returns its view once shown. */
    private static View customize(HomeActivity home) {
        drawer(home, R.id.action_customize);
        // The reset row appearing is taken as the sign that Customize is shown. The content root
        // is returned, so one view can be reused for several clicks within a test.
        FemmTestSupport.waitFor(() -> home.findViewById(R.id.customize_reset) != null);
        return home.findViewById(R.id.content);
    }

    private static void confirmPassword(String password) {
        // Relies on the click just before having opened the password dialog, since whichever
        // dialog was shown last is used.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.password)).setText(password);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private static void assertInfoDialog(int message) {
        String expected = RuntimeEnvironment.getApplication().getString(message);
        // Polls until the latest dialog is showing and its message equals the expected string,
        // because the answer arrives asynchronously.
        FemmTestSupport.waitFor(() -> {
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            TextView text = dialog.findViewById(android.R.id.message);
            return dialog.isShowing() && text != null && expected.contentEquals(text.getText());
        });
        // The dialog is dismissed so that a later password confirmation in the same test gets the
        // dialog opened by its own click.
        ShadowDialog.getLatestDialog().dismiss();
    }

    private static void assertLoggedOut() {
        // Logging out must start the welcome screen in a cleared task, blank the token, clear the
        // stored user's email and remove every local cycle.
        FemmTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        LocalStorage storage = new LocalStorage(RuntimeEnvironment.getApplication());
        assertEquals("", storage.getAccessToken());
        assertEquals(null, storage.getUser().email);
        assertEquals(0, localCycles());
    }

    private static void fillRegister(Activity register, String name, String email, String password, String year) {
        type(register, R.id.name_wrapper, name);
        type(register, R.id.email_wrapper, email);
        type(register, R.id.password_wrapper, password);
        type(register, R.id.year_wrapper, year);
    }

    private static void type(Activity activity, int wrapper, String text) {
        ((TextInputLayout) activity.findViewById(wrapper)).getEditText().setText(text);
    }

    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // Accepts either a TextInputLayout, reading its inner edit text, or a plain TextView, so
        // one helper reads both form fields and labels.
        return (view instanceof TextInputLayout ? ((TextInputLayout) view).getEditText() : (TextView) view)
                .getText().toString();
    }

    private static String token() {
        return new LocalStorage(RuntimeEnvironment.getApplication()).getAccessToken();
    }

    private static int localCycles() {
        // The Realm instance is closed in finally, so repeated counts inside polling loops leave
        // no instance open.
        Realm realm = Realm.getDefaultInstance();
        try {
            return (int) realm.where(Cycle.class).count();
        } finally {
            realm.close();
        }
    }

    private static JsonObject serverUser(String token) throws IOException {
        return JsonParser.parseString(FemmTestSupport.call("GET", "user", token, null)).getAsJsonObject();
    }

    /**
     * Wraps IOException in AssertionError so waitFor lambdas can call it; a failed call then fails
     * the test instead of counting as a false condition.
     */
    private static JsonObject serverUserQuietly(String token) {
        try {
            return serverUser(token);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static JsonObject serverAbout(String token) {
        return serverUserQuietly(token).getAsJsonObject("about");
    }

    private static int cycles(String token) throws IOException {
        // The size of the array returned for this query is what the tests count as the server's
        // cycles.
        return JsonParser.parseString(FemmTestSupport.call("GET", "cycles?start=0&limit=0", token, null))
                .getAsJsonArray().size();
    }

    /**
     * Any IOException, whatever its cause, is read as a refused login, which is why callers poll
     * it when waiting for a change to take effect.
     */
    private static boolean loginWorks(String email, String password) {
        try {
            FemmTestSupport.call("POST", "login", null,
                    "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}");
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    //endregion
}
