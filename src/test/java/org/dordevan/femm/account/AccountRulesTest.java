/*
 * Checks the rules that the account jobs depend on, mostly on single screens that Robolectric
 * builds directly. Validation cases type a value into one field, press register and read the error
 * on that field's TextInputLayout. The stage cases click onboarding boxes and compare the names of
 * the enabled boxes against an expected list. The server cases create a user with
 * FemmTestSupport.loggedInUser, then clear its token or delete the account, and wait for the error
 * view or the started welcome screen.
 */
package org.dordevan.femm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.textfield.TextInputLayout;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.FemmTestSupport;
import org.dordevan.femm.R;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.view.AboutAppActivity;
import org.dordevan.femm.view.HomeActivity;
import org.dordevan.femm.view.LoginActivity;
import org.dordevan.femm.view.MainActivity;
import org.dordevan.femm.view.OnboardingActivity;
import org.dordevan.femm.view.RegisterActivity;
import org.dordevan.femm.view.SplashActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the account jobs rest on: form validation, onboarding's stage exclusions, an e-mail
 * that already has an account (409), a wrong password at login, and a 401 on an authorized call
 * logging the user out (AuthController.ensureResponseAuthorized).
 */
@RunWith(FemmTestRunner.class)
public class AccountRulesTest {

    @Test
    public void registerRefusesInvalidInputOnScreenAndSendsNothing() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The age limits are computed from the current year, so the cases keep working whatever
        // year the test runs in.
        int year = DateUtils.getCurrentYear();
        // Each call leaves earlier fields holding their invalid values and checks only the error
        // on the field it typed into.
        assertRefused(register, R.id.email_wrapper, "ann@example", R.string.validation_email_invalid);
        assertRefused(register, R.id.password_wrapper, "12345", R.string.validation_password_too_short);
        assertRefused(register, R.id.password_wrapper, "x".repeat(31), R.string.validation_password_too_long);
        // A user who is 12 this year is refused; 13 passes, as checked below.
        assertRefused(register, R.id.year_wrapper, String.valueOf(year - 12), R.string.year_birth_error_message);
        assertRefused(register, R.id.year_wrapper, "19x0", R.string.year_birth_non_numeric_error_message);
        assertRefused(register, R.id.year_wrapper, String.valueOf(year + 1), R.string.invalid_future_year_error_message);
        assertRefused(register, R.id.year_wrapper, "1899", R.string.year_birth_too_old_error_message);
        // The terms box is never checked, so its error stays visible. The progress view staying
        // hidden shows that no request was sent.
        assertEquals(View.VISIBLE, register.findViewById(R.id.terms_error_text).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.register_progress).getVisibility());

        // The limits themselves pass: 6 and 30 characters, 13 years old.
        for (String password : new String[]{"123456", "x".repeat(30)}) {
            type(register, R.id.password_wrapper, password);
            assertNull(wrapper(register, R.id.password_wrapper).getError());
        }
        type(register, R.id.year_wrapper, String.valueOf(year - 13));
        assertNull(wrapper(register, R.id.year_wrapper).getError());
    }

    @Test
    public void onboardingStagesExcludeEachOtherByTheCodesRules() {
        Activity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        onboarding.findViewById(R.id.onboarding_goal_track).performClick();
        // With the tracking goal all six stages start enabled.
        assertEnabled(onboarding, "pregnant breastfeeding perimenopause menopause postnatal none");
        onboarding.findViewById(R.id.check_menopause).performClick();
        // Checking menopause disables every other stage; unchecking it again restores the full
        // list before the next case.
        assertEnabled(onboarding, "menopause");
        onboarding.findViewById(R.id.check_menopause).performClick();
        onboarding.findViewById(R.id.check_pregnant).performClick();
        // Pregnant leaves only itself, breastfeeding and perimenopause enabled, and adding
        // perimenopause keeps that same set.
        assertEnabled(onboarding, "pregnant breastfeeding perimenopause");
        onboarding.findViewById(R.id.check_perimenopause).performClick();
        assertEnabled(onboarding, "pregnant breastfeeding perimenopause");
        // A pregnancy goal unchecks the pregnant stage it rules out.
        onboarding.findViewById(R.id.onboarding_goal_pregnancy).performClick();
        assertFalse(((CheckBox) onboarding.findViewById(R.id.check_pregnant)).isChecked());
        // After the pregnancy goal, pregnant is both unchecked and disabled, and postnatal becomes
        // available.
        assertEnabled(onboarding, "breastfeeding perimenopause postnatal");
        onboarding.findViewById(R.id.check_perimenopause).performClick();
        onboarding.findViewById(R.id.check_none).performClick();
        // Checking none disables every other stage.
        assertEnabled(onboarding, "none");
    }

    @Test
    public void anEmailWithAnAccountGetsTheAccountExistsMessage() throws Exception {
        String email = FemmTestSupport.loggedInUser(null);
        new LocalStorage(RuntimeEnvironment.getApplication()).setAccessToken("");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.name_wrapper, "Ann");
        type(register, R.id.email_wrapper, email);
        type(register, R.id.password_wrapper, "other-secret");
        type(register, R.id.year_wrapper, "1990");
        ((CheckBox) register.findViewById(R.id.terms_check_box)).setChecked(true);
        register.findViewById(R.id.register_button).performClick();

        View error = register.findViewById(R.id.register_account_error);
        FemmTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // On the account-exists error the form stays open and no token is stored.
        assertFalse(register.isFinishing());
        assertEquals("", new LocalStorage(register).getAccessToken());
    }

    @Test
    public void aWrongPasswordAtLoginShowsTheErrorAndStaysLoggedOut() throws Exception {
        String email = FemmTestSupport.loggedInUser("avoid_pregnancy");
        new LocalStorage(RuntimeEnvironment.getApplication()).setAccessToken("");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.email_wrapper, email);
        type(login, R.id.password_wrapper, "wrong-password");
        login.findViewById(R.id.login_button).performClick();

        View error = login.findViewById(R.id.login_account_error);
        FemmTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_button).getVisibility());
        assertFalse(login.isFinishing());
        assertEquals("", new LocalStorage(login).getAccessToken());
        // A refused login must not start any screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aRefusedTokenLogsOutAtStartAndOnAnyLaterCall() throws Exception {
        // At start: init is refused, and the welcome screen opens instead of Home.
        revoke(FemmTestSupport.loggedInUser("avoid_pregnancy"));
        // With the account already deleted, the start-up call is refused, the token is blanked and
        // the welcome screen is shown.
        Activity shown = FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class, shown.getClass());
        assertEquals("", new LocalStorage(shown).getAccessToken());

        // Later: the profile reload of About app is refused, and the session ends the same way.
        String email = FemmTestSupport.loggedInUser("avoid_pregnancy");
        shown = FemmTestSupport.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(HomeActivity.class, shown.getClass());
        assertEquals("Ann", new LocalStorage(shown).getUser().username);
        revoke(email);
        // About app is built directly, so the refusal comes from its refresh call and not from
        // start-up.
        Activity about = Robolectric.buildActivity(AboutAppActivity.class).setup().get();
        about.findViewById(R.id.refresh_data).performClick();
        FemmTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The flags are compared exactly: both new task and clear task must be set, and no other
        // flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        LocalStorage storage = new LocalStorage(about);
        assertEquals("", storage.getAccessToken());
        assertNull(storage.getUser().username);
    }

    /** Deletes the account on the server, so the token the app holds is refused from now on. */
    private static void revoke(String email) throws Exception {
        String token = new LocalStorage(RuntimeEnvironment.getApplication()).getAccessToken();
        FemmTestSupport.call("DELETE", "user", token, "{\"password\":\"secret12\"}");
    }

    /**
     * String.valueOf turns a missing error into the text null, so a field with no error fails as a
     * mismatch rather than with an exception.
     */
    private static void assertRefused(Activity form, int id, String text, int message) {
        type(form, id, text);
        form.findViewById(R.id.register_button).performClick();
        assertEquals(form.getString(message), String.valueOf(wrapper(form, id).getError()));
    }

    /**
     * Builds a space-separated list of the enabled boxes in the fixed order of all. For example,
     * if only menopause and none are enabled, the result is menopause none, so expected names must
     * be written in that same order.
     */
    private static void assertEnabled(Activity onboarding, String names) {
        String[] all = {"pregnant", "breastfeeding", "perimenopause", "menopause", "postnatal", "none"};
        int[] ids = {R.id.check_pregnant, R.id.check_breastfeeding, R.id.check_perimenopause,
                R.id.check_menopause, R.id.check_postnatal, R.id.check_none};
        StringBuilder enabled = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (onboarding.findViewById(ids[i]).isEnabled()) {
                enabled.append(enabled.length() > 0 ? " " : "").append(all[i]);
            }
        }
        assertEquals(names, enabled.toString());
    }

    private static TextInputLayout wrapper(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void type(Activity activity, int id, String text) {
        wrapper(activity, id).getEditText().setText(text);
    }
}
