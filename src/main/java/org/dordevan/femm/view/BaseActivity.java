/*
 * Supplies shared behaviour for the app's activities. onCreate injects controllers, the current
 * user and an analytics tracker through the application's component, and subclasses then rely on
 * those fields and on the helper methods. Most helpers build an Intent and start another screen;
 * the insight, data-entry and analysis-summary launchers all funnel into launchHomeActivity with a
 * tab number. The email helpers assemble a mailto URI and show a toast when no mail app can take
 * it, and rateApp falls back from the store app to a web page. The injected fields stay null until
 * onCreate has run, so track and confirmLogOut need that call first.
 */
package org.dordevan.femm.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Locale;

import javax.inject.Inject;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.analytics.AnalyticsTracker;
import org.dordevan.femm.app.FemmApp;
import org.dordevan.femm.control.AuthController;
import org.dordevan.femm.control.CycleController;
import org.dordevan.femm.control.PDFController;
import org.dordevan.femm.control.UserController;
import org.dordevan.femm.control.WalkthroughController;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.utils.DeviceUtil;

/**
 * This class provides basic actions for all the activities in the application.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Result codes for the authentication flow: plain success, or success that still requires
     * onboarding.
     */
    public static final int RESULT_CODE_AUTHENTICATION_SUCCESS = 1;
    public static final int RESULT_CODE_AUTHENTICATION_SUCCESS_REQUIRES_ONBOARDING = 2;
    public static final String EXTRA_INITIAL_DATE = "org.dordevan.femm.view.BaseActivity.EXTRA_INITIAL_DATE";
    /**
     * Intent extra key for the boolean that launchAbout passes on; it carries the full class name
     * so it cannot clash with other extras.
     */
    public static final String UPDATE_USER = "org.dordevan.femm.view.BaseActivity.UPDATE_USER";

    /**
     * Filled by the component call in onCreate. userController is public, while the other injected
     * fields are package-private and so visible only to classes in this package.
     */
    @Inject
    public UserController userController;
    @Inject
    CycleController cycleController;

    @Inject
    WalkthroughController walkthroughController;

    @Inject
    PDFController pdfController;

    @Inject
    AuthController authController;

    @Inject
    User user;

    @Inject
    AnalyticsTracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first, and the vector flag and injection follow it, so a subclass
        // that calls super.onCreate before its own setup finds the fields already filled.
        super.onCreate(savedInstanceState);

        // Lets AppCompat load vector drawables from resources; it is set before any subclass that
        // calls super first inflates its layout.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        ((FemmApp) getApplication()).getFemmComponent().inject(this);
    }

    /**
     * Sends the event to the injected tracker with this activity as its context, so it works only
     * after onCreate.
     */
    protected void track(AnalyticsEvent analyticsEvent, Bundle params) {
        tracker.track(this, analyticsEvent, params);
    }

    /**
     * On devices with the software keyboard open, clicking on an empty area inside an activity does not automatically close the keyboard.
     * In this case we have to close it programmatically.
     */

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so the method
        // returns without doing anything.
        if (currentFocus == null) {
            return;
        }
        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    };

    /**
     * These lifecycle overrides only delegate to super; they widen the framework's protected
     * methods to public.
     */
    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void setActionBarTitle(String title) {
        // getSupportActionBar returns null when the theme has no action bar, and the title is then
        // silently ignored.
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    /**
     * When finishExists is true, the current activity finishes right after starting the target, so
     * Back does not return to it.
     */
    protected void gotoActivity(Class gotoClass, boolean finishExists) {
        Intent intent = new Intent(this, gotoClass);
        startActivity(intent);
        if (finishExists) {
            finish();
        }
    }

    /**
     * Register and onboarding build their intents through the target's buildIntent, while
     * launchAbout puts the UPDATE_USER extra on its intent directly.
     */
    public void launchRegister(boolean updateUser) {
        startActivity(RegisterActivity.buildIntent(this, updateUser));
    }

    public void launchAbout(boolean updateUser) {
        Intent intent = new Intent(this, AboutYouActivity.class);
        intent.putExtra(UPDATE_USER, updateUser);
        startActivity(intent);
    }

    public void launchOnboarding(boolean updateUser) {
        startActivity(OnboardingActivity.buildIntent(this, updateUser));
    }

    /**
     * Each no-argument launcher passes an empty source string to its overload.
     */
    public void launchInsight() {
        this.launchInsight("");
    }

    public void launchInsight(String source) {
        launchHomeActivity(HomeActivity.TAB_INSIGHTS, source);
    }

    public void launchDataEntry () {
        this.launchDataEntry("");
    }

    public void launchDataEntry(String source) {
        launchHomeActivity(HomeActivity.TAB_DATA_ENTRY, source);
    }

    public void launchAnalysisSummary() {
        this.launchAnalysisSummary("");
    }

    public void launchAnalysisSummary(String source) {
        launchHomeActivity(HomeActivity.TAB_ANALYSIS_SUMMARY, source);
    }

    public void launchGraphAddRemove() {
        Intent intent = new Intent(this, GraphsAddRemoveActivity.class);
        startActivity(intent);
    }

    /**
     * Launch the main app screen with the nav menu focused on the given tab.
     * @param tabNumber nav menu number corresponding to the tab caller wants focused on.  Be careful it matches the tab that is intended.
     */
    public void launchHomeActivity(int tabNumber, String source) {

        Intent intent = HomeActivity.buildIntent(this, tabNumber);
        startActivity(intent);

    }

    public void launchWebActivity(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // HelpTopicActivity, launched further down, receives its URL under this same
        // WebViewActivity key.
        intent.putExtra(WebViewActivity.WEBVIEW_ACTIVITY_URL, url);
        startActivity(intent);
    }

    public void launchAboutAppActivity() {
        Intent intent = new Intent(this, AboutAppActivity.class);
        startActivity(intent);
    }

    public void reLaunchApp() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, including this activity and
        // its back stack, and makes MainActivity the root of a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void launchExternalWebIntent(String urlString) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uri.parse does not check the string; the system picks whichever app handles its scheme.
        intent.setData(Uri.parse(urlString));
        startActivity(intent);
    }

    public void launchHelpTopicsActivity(String helpTopicsUrl) {
        Intent intent = new Intent(this, HelpTopicActivity.class);
        intent.putExtra(WebViewActivity.WEBVIEW_ACTIVITY_URL, helpTopicsUrl);
        startActivity(intent);
    }

    public void launchShareActivity() {
        Intent intent = new Intent(this, HelpShareActivity.class);
        startActivity(intent);
    }

    public void rateApp() {
        // Built from this app's package name, so it opens the store listing for this same app.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it in its own task, apart from this app's task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    public void sendSupportEmail() {
        // Picks the recipient from the default locale's language code. Portuguese, Spanish,
        // Hungarian and French each get their own inbox with the general support address in cc;
        // any other language sends only to the general address, with no cc. For example, a pt_BR
        // locale yields "pt". Every branch uses the same subject and asks for the common body
        // text.
        String lang = Locale.getDefault().getLanguage();
        if ("pt".equals(lang)) {
            sendEmail("support_pt@helpdesk.example", "support@helpdesk.example", "Requesting Support from a FEMM Professional [Android]", true);
        } else if ("es".equals(lang)) {
            sendEmail("support_es@helpdesk.example", "support@helpdesk.example", "Requesting Support from a FEMM Professional [Android]", true);
        } else if ("hu".equals(lang)) {
            sendEmail("support_hu@helpdesk.example", "support@helpdesk.example", "Requesting Support from a FEMM Professional [Android]", true);
        } else if ("fr".equals(lang)) {
            sendEmail("support_fr@helpdesk.example", "support@helpdesk.example", "Requesting Support from a FEMM Professional [Android]", true);
        } else {
            sendEmail("support@helpdesk.example", null, "Requesting Support from a FEMM Professional [Android]", true);
        }
    }

    /**
     * The short form sends no cc and no version or device body.
     */
    public void sendEmail(String to, String subject) {
        sendEmail(to, null, subject, false);
    }

    public void sendEmail(String to, String cc, String subject, boolean setCommonText) {
        // Each value goes through Uri.encode, so spaces, "&" or "?" cannot break the query; for
        // example, the subject "A & B" becomes "A%20%26%20B".
        String uri = "mailto:" + Uri.encode(to);

        // The subject always comes first after "?", so the optional cc and body parameters can
        // follow with "&".
        uri += "?subject=" + Uri.encode(subject);
        if (cc != null) {
            uri += "&cc=" + Uri.encode(cc);
        }

        if (setCommonText) {
            String appName = "";
            // If the package lookup fails, appName stays empty and the body still carries the
            // device text, only without the version line.
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                appName = "\n\nApp Version: " + pInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The body is two newlines, the version line, and then, with no separator, the device
            // name and OS from DeviceUtil.
            uri += "&body=" + Uri.encode(appName + DeviceUtil.getDeviceNameAndOS());
        }

        // ACTION_SENDTO with mailto data limits the handlers to email apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(uri));

        handleEmailIntent(intent);
    }

    private void handleEmailIntent(Intent i) {
        try {
            this.startActivity(i);
        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(this, R.string.email_client_not_found, Toast.LENGTH_LONG).show();
        }
    }

    public void confirmLogOut() {
        // Yes calls authController.logOut; No has a null listener, so it only dismisses the
        // dialog.
        new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                .setTitle(R.string.logout_title)
                .setMessage(R.string.logout_message)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        authController.logOut();
                    }
                })
                .setNegativeButton(R.string.no, null).show();
    }

    protected void animateViewVisibility(final View view, final int visibility) {
        view.animate().cancel();
        // The view's animator is reused across calls and keeps its listener, so without clearing
        // it a later fade-in would end by running an earlier hide callback and hiding the view
        // again.
        view.animate().setListener(null);
        // Showing makes the view visible at once and fades alpha up to 1. Hiding fades alpha to 0
        // first and applies the requested visibility, INVISIBLE or GONE, only when the fade ends,
        // so the view stays on screen while it fades.
        if (visibility == View.VISIBLE) {
            view.animate().alpha(1).start();
            view.setVisibility(View.VISIBLE);
        } else {
            view.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    view.setVisibility(visibility);
                }
            }).alpha(0).start();
        }
    }
}
