/*
 * Hosts the app's main screens by swapping one fragment at a time into the content container,
 * driven by a bottom tab bar, a row of three analysis buttons at the top and a side navigation
 * drawer. Launch intents carry a tab index and an optional action; onCreate builds the views, lets
 * the tab bar pick the first fragment, and runs the action only on a fresh start. Fields such as
 * dataEntryPageNum and lastSelectedAnalysisTab carry state across fragment swaps. While the
 * walkthrough is unfinished, onResume registers a listener that shows and hides the walkthrough
 * overlays step by step, and onPause removes it.
 */
package org.dordevan.femm.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;
import java.util.Objects;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.control.WalkthroughListener;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.ReminderPreferences;
import org.dordevan.femm.utils.TextUtils;
import org.dordevan.femm.view.analysis.AnalysisGraphFragment;
import org.dordevan.femm.view.analysis.AnalysisSummaryTopFragment;
import org.dordevan.femm.view.dataentry.DataEntryFragment;
import org.dordevan.femm.view.fragments.HomeFragmentCallback;
import org.dordevan.femm.view.insight.InsightFragment;

/**
 * Activity for the main screens of the app, with the bottom navigation bar.
 *
 * <p>This activity loads {@link InsightFragment} and {@link DataEntryFragment} in turn. These fragments
 * represent the two main activities the app offers to its users.
 * Additionally, it loads CustomizeFragment and HelpFragment as part of the customize and assistance features.</p>
 */
public class HomeActivity extends BaseActivity implements HomeFragmentCallback {

    /**
     * Fragment tags passed to each replace transaction; the help and customize tags are used only
     * inside this class.
     */
    private static final String TAG_GET_HELP = "get-help";
    private static final String TAG_CUSTOMIZE = "customize";
    public static final String TAG_INSIGHTS = "insights";
    public static final String TAG_DATA_ENTRY = "data-entry";

    public static final String TAG_ANALYSIS_SUMMARY = "analysis-summary";
    public static final String TAG_ANALYSIS_CHART = "analysis-chart";
    public static final String TAG_ANALYSIS_GRAPH = "analysis-graph";

    /**
     * Values for EXTRA_ACTION_TO_PERFORM, which onCreate reads once; ACTION_NONE is also the
     * default when the extra is absent.
     */
    public static final int ACTION_SHOW_HELP = 0;
    public static final int ACTION_RATE = 1;
    public static final int ACTION_NONE = -1;

    /**
     * These values are used two ways: setupTabBar treats them as a position in the bottom
     * TabLayout, clamped to the last tab, while setupTopTabBar uses values 2 to 4 to choose which
     * analysis screen to open.
     */
    public static final int TAB_DATA_ENTRY = 0;
    public static final int TAB_INSIGHTS = 1;
    public static final int TAB_ANALYSIS_SUMMARY = 2;
    public static final int TAB_ANALYSIS_CHART = 3;
    public static final int TAB_ANALYSIS_GRAPH = 4;

    /**
     * Source-retention IntDefs exist only for lint checks on int parameters and leave nothing in
     * the compiled class.
     */
    @IntDef({TAB_DATA_ENTRY, TAB_INSIGHTS, TAB_ANALYSIS_SUMMARY, TAB_ANALYSIS_CHART, TAB_ANALYSIS_GRAPH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SelectedTab {
    }

    @IntDef({ACTION_SHOW_HELP, ACTION_RATE, ACTION_NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface HomeAction {
    }

    /**
     * EXTRA_SELECTED_TAB and EXTRA_DATA_ENTRY_PAGE_NUM serve both as intent extras and as keys in
     * the saved instance state Bundle.
     */
    static final String EXTRA_SELECTED_TAB = "selected-tab";
    static final String EXTRA_ACTION_TO_PERFORM = "action-to-perform";
    static final String EXTRA_DATA_ENTRY_PAGE_NUM = "data-entry-page-num";

    /**
     * Nullable only until setupTabBar assigns it during onCreate; every show method dereferences
     * it, so none may run before that.
     */
    @Nullable
    private TabLayout tabBar;

    /**
     * Loading overlay shown by showLoadingViewIfNeeded, and only on platforms below Lollipop.
     */
    @Nullable
    private View progressDialog;

    /**
     * One-shot page hint for the next DataEntryFragment; -1 means none, and showDataEntry resets
     * it to -1 after each use.
     */
    private int dataEntryInitialPage = -1;
    /**
     * Last data entry page reported by the fragment through setDataEntryPage; passed to every new
     * DataEntryFragment and saved across recreation.
     */
    private int dataEntryPageNum = 0;

    /**
     * Cleared by showDataEntry and showInsights while they select a tab from code, so the tab
     * listener does not react to that selection and replace the fragment a second time.
     */
    private boolean tabListenerActive = true;

    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Captured in onCreate so onConfigurationChanged can tell whether the language changed.
     */
    @Nullable
    private Locale originalLocale;
    /**
     * Makes setupDrawer idempotent; it can be reached from onCreate, from onAnalysisBegin and from
     * onExit.
     */
    boolean drawerAlreadySetUp = false;

    private ViewGroup topTabBar;
    private Button summaryTabButton;
    private Button chartTabButton;
    private Button graphTabButton;
    /**
     * Remembers the analysis sub-screen last shown so showAnalysis can reopen it; it starts at
     * summary and is not saved in instance state.
     */
    private String lastSelectedAnalysisTab = TAG_ANALYSIS_SUMMARY;
    /**
     * Created once per activity instance in initWalkThrough, so the same object is added on resume
     * and removed on pause.
     */
    private WalkthroughListener walkthroughListener;

    /**
     * Builds an Intent to launch the activity.
     *
     * @param context     Used to instantiate the intent.
     * @param selectedTab a {@link SelectedTab} constant indicating the tab that will be selected at startup.
     * @return an Intent that can be used to start the activity.
     */
    public static Intent buildIntent(@NonNull Context context, @SelectedTab int selectedTab) {
        // Delegates with ACTION_NONE, so the started activity performs no extra action.
        return HomeActivity.buildIntent(context, selectedTab, ACTION_NONE);
    }

    public static Intent buildIntent(@NonNull Context context, @SelectedTab int selectedTab, @HomeAction int action) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(EXTRA_SELECTED_TAB, selectedTab);
        intent.putExtra(EXTRA_ACTION_TO_PERFORM, action);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById below, and every setup method depends on
        // it.
        setContentView(R.layout.activity_home);

        progressDialog = findViewById(R.id.main_content_progress_dialog);
        originalLocale = Locale.getDefault();
        // Before the walkthrough is done the drawer stays unset; the walkthrough listener calls
        // setupDrawer when the analysis step begins or when the user exits.
        if (walkthroughController.isWalkthroughCompleted()) {
            setupDrawer();
        }
        // Runs before setupTabBar because the tab listener and the show methods change topTabBar's
        // visibility, and because an analysis tab extra here records the sub-screen that
        // setupTabBar's showAnalysis later reads.
        setupTopTabBar();
        // Defaults to -1, meaning no initial page, when the launching intent has no such extra.
        dataEntryInitialPage = getIntent().getIntExtra(DataEntryFragment.EXTRA_INITIAL_PAGE, -1);

        // The current field value of 0 is the fallback, so the page starts at 0 unless the intent
        // says otherwise.
        dataEntryPageNum = getIntent().getIntExtra(EXTRA_DATA_ENTRY_PAGE_NUM, dataEntryPageNum);
        // A false result means the tab bar opened nothing, so data entry is shown with an empty
        // date.
        if (!setupTabBar(savedInstanceState)) {
            showDataEntry("");
        }

        // Skipped on recreation, so rotating the device does not reopen help or the rate flow.
        if (savedInstanceState == null) {
            // Configure the action to perform if present.
            switch (getIntent().getIntExtra(EXTRA_ACTION_TO_PERFORM, ACTION_NONE)) {
                case ACTION_SHOW_HELP:
                    showHelp();
                    break;
                case ACTION_RATE:
                    rateApp();
                    break;
                case ACTION_NONE:
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only a data entry tab request is handled here; any other tab in a new intent is ignored.
        // Today's date is passed instead of an empty string.
        if (intent.getIntExtra(EXTRA_SELECTED_TAB, -1) == TAB_DATA_ENTRY) {
            dataEntryInitialPage = intent.getIntExtra(DataEntryFragment.EXTRA_INITIAL_PAGE, -1);
            showDataEntry(cycleController.getToday().realmGet$date());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the language is compared, so a country-only change does nothing. A null new locale
        // makes equalsIgnoreCase return false, which also triggers the restart.
        if (!originalLocale.getLanguage().equalsIgnoreCase(newConfig.locale != null ? newConfig.locale.getLanguage() : null)) {
            // Clear cached cycle data to regenerate according to new locale.
            cycleController.clearCachedCycleData();
            // The package's launch intent with FLAG_ACTIVITY_CLEAR_TOP restarts the task from the
            // launcher activity so screens are rebuilt for the new language.
            Intent i = getBaseContext().getPackageManager()
                    .getLaunchIntentForPackage(getBaseContext().getPackageName());
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update today's date.
        cycleController.updateToday();

        // The walkthrough takes priority; the rate prompt is only considered once it is complete.
        if (!walkthroughController.isWalkthroughCompleted()) {
            initWalkThrough();
        } else if (userController.shouldPresentRateAppDialog()) {
            // Called before the dialog is shown, whichever button the user later picks.
            userController.postponeOrCancelReminderToRate();

            // The positive button opens rating and the negative one opens a feedback email; both
            // mark the prompt as presented, while the neutral button only closes the dialog.
            new AlertDialog.Builder(this, R.style.AlertDialogCustom).setTitle(R.string.rate_reminder_title).setMessage(R.string.rate_reminder_body)
                    .setPositiveButton(R.string.rate_reminder_yes, (dialog, which) -> {
                        rateApp();
                        userController.setRateAppPresented(true);
                    }).setNegativeButton(R.string.rate_reminder_feedback, (dialog, which) -> {
                        sendEmail("support@app.example", "Cyclia Android App Feedback");
                        userController.setRateAppPresented(true);
                    }).setNeutralButton(R.string.rate_reminder_later, null).create().show();
        }

        // Runs on every resume, whether or not the walkthrough or rate dialog branch ran.
        cycleController.syncCycleDataIfNeeded(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume adds the walkthrough listener again while the walkthrough is unfinished.
        walkthroughController.removeListener(walkthroughListener);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the bottom tab position, which setupTabBar reads back first when the activity is
        // recreated.
        outState.putInt(EXTRA_SELECTED_TAB, tabBar.getSelectedTabPosition());
        outState.putInt(EXTRA_DATA_ENTRY_PAGE_NUM, dataEntryPageNum);
    }

    /**
     * Installs the toolbar as the support action bar and links it to the drawer through an
     * ActionBarDrawerToggle, then fills the navigation header with the user's name and email; the
     * flag stops a second run from adding another drawer listener.
     */
    protected void setupDrawer() {
        if (!drawerAlreadySetUp) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            drawerLayout = findViewById(R.id.drawer_layout);
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                    R.string.nav_drawer_open, R.string.nav_drawer_close);
            drawerLayout.addDrawerListener(drawerToggle);
            ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
            actionBar.setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Makes the toolbar's indicator match the drawer's open or closed state right after
            // setup.
            drawerToggle.syncState();

            NavigationView navigationView = drawerLayout.findViewById(R.id.my_navigation_view); // Setting up side menu
            View headerView = navigationView.getHeaderView(0);
            TextView headerName = headerView.findViewById(R.id.nav_header_user_name);
            TextView headerEmail = headerView.findViewById(R.id.nav_header_user_email);

            setupDrawerContent(navigationView);

            // An empty username keeps whatever text the header layout already has.
            if (!Objects.equals(user.username, "")) {
                headerName.setText(user.username);
            }
            headerEmail.setText(user.email);
            drawerAlreadySetUp = true;
        }
    }

    /**
     * Does nothing until setupDrawer has assigned drawerLayout, so tab changes during the
     * walkthrough leave the drawer untouched.
     */
    protected void setCheckedDrawerMenuItem(int id) {
        if (drawerLayout != null) {
            NavigationView navigationView = drawerLayout.findViewById(R.id.my_navigation_view);
            navigationView.setCheckedItem(id);
        }
    }

    private void setupDrawerContent(@NonNull NavigationView navigationView) {
        // Checks the tapped item, closes the drawer and routes to the matching screen; returning
        // true keeps the item shown as selected.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            menuItem.setChecked(true);
            drawerLayout.closeDrawers();
            int itemId = menuItem.getItemId();
            if (itemId == R.id.action_data) {
                showDataEntry("");
            } else if (itemId == R.id.action_insights) {
                showInsights("");
            } else if (itemId == R.id.action_analysis) {
                showAnalysis();
            } else if (itemId == R.id.action_help) {
                showHelp();
            } else if (itemId == R.id.action_customize) {
                showCustomize();
            } else if (itemId == R.id.action_log_out) {
                confirmLogOut();
            }
            return true;
        });
    }

    /**
     * Sets up view regarding the TabLayout that serves as the bottom navigation bar for the activity.
     *
     * @return true if a tab other than the first one was selected, false otherwise.
     */
    private boolean setupTabBar(Bundle savedInstanceState) {
        // Registers the listener that reacts to user tab taps, then restores a tab from saved
        // state or, on a fresh start, from the intent extra, showing the matching fragment for
        // positions 1 and 2.
        tabBar = findViewById(R.id.tab_bar);
        tabBar.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tabListenerActive) {
                    CharSequence tabTextCharSequence = Objects.requireNonNull(tab.getText());
                    String tabTextString = tabTextCharSequence.toString();
                    // Uses the current cycle day's date, or an empty string when there is none.
                    CycleDay currentDay = cycleController.getCurrentCycleDay();
                    String day = currentDay != null ? currentDay.realmGet$date() : "";
                    // The tab's visible label is compared with fixed text, so a tab only acts when
                    // its label matches exactly. Data and Insights require the full walkthrough,
                    // while Analysis only needs the insights step, so it can open during the
                    // analysis part of the walkthrough.
                    if (tabTextString.equals("Data") && walkthroughController.isWalkthroughCompleted()) {
                        setCheckedDrawerMenuItem(R.id.action_data);
                        topTabBar.setVisibility(View.GONE);
                        showDataEntry(day);
                    } else if (tabTextString.equals("Insights") && walkthroughController.isWalkthroughCompleted()) {
                        setCheckedDrawerMenuItem(R.id.action_insights);
                        topTabBar.setVisibility(View.GONE);
                        showInsights(day);
                    } else if (tabTextString.equals("Analysis") && walkthroughController.isInsightsCompleted()) {
                        showAnalysis();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Saved state takes priority over the launching intent.
        if (savedInstanceState != null) {
            // Only the upper bound is clamped: with three tabs, a saved value of 4 becomes 2 and
            // opens analysis.
            int selectedIndex = Math.min(savedInstanceState.getInt(EXTRA_SELECTED_TAB, 0), tabBar.getTabCount() - 1);
            TabLayout.Tab selectedTab = Objects.requireNonNull(tabBar.getTabAt(selectedIndex));
            selectedTab.select();
            // Position 0 falls through to return false, and the caller then shows data entry.
            if (selectedIndex == 1) {
                showInsights("");
                return true;
            } else if (selectedIndex == 2) {
                showAnalysis();
                return true;
            }
        } else {
            // Without the extra nothing is selected here and false is returned.
            if (getIntent().hasExtra(EXTRA_SELECTED_TAB)) {
                int selectedTabIndex = Math.min(getIntent().getIntExtra(EXTRA_SELECTED_TAB, 0), tabBar.getTabCount() - 1);
                TabLayout.Tab selectedTab = Objects.requireNonNull(tabBar.getTabAt(selectedTabIndex));
                selectedTab.select();
                if (selectedTabIndex == 1) {
                    showInsights("");
                    return true;
                } else if (selectedTabIndex == 2) {
                    showAnalysis();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The three analysis buttons only act once the walkthrough is complete; during it they are
     * shown dimmed by the walkthrough listener.
     */
    private void setupTopTabBar() {
        summaryTabButton = findViewById(R.id.summary_tab_button);
        summaryTabButton.setOnClickListener(view -> {
            if (walkthroughController.isWalkthroughCompleted()) {
                showAnalysisSummary();
            }
        });

        chartTabButton = findViewById(R.id.chart_tab_button);
        chartTabButton.setOnClickListener(view -> {
            if (walkthroughController.isWalkthroughCompleted()) {
                showAnalysisChart();
            }
        });

        graphTabButton = findViewById(R.id.graph_tab_button);
        graphTabButton.setOnClickListener(view -> {
            if (walkthroughController.isWalkthroughCompleted()) {
                showAnalysisGraph();
            }
        });

        topTabBar = findViewById(R.id.analysis_tabs);
        // Hidden at start; showAnalysis or the walkthrough listener reveals it.
        topTabBar.setVisibility(View.GONE);

        // For values 2 to 4 this already replaces the content and records the sub-screen; for
        // example, TAB_ANALYSIS_CHART (3) opens the chart here, and if the tab bar then clamps 3
        // down to position 2, showAnalysis reopens the chart.
        if (getIntent().hasExtra(EXTRA_SELECTED_TAB)) {
            int selectedTab = getIntent().getIntExtra(EXTRA_SELECTED_TAB, 0);
            switch (selectedTab) {
                case TAB_ANALYSIS_SUMMARY:
                    showAnalysisSummary();
                    break;
                case TAB_ANALYSIS_CHART:
                    showAnalysisChart();
                    break;
                case TAB_ANALYSIS_GRAPH:
                    showAnalysisGraph();
                    break;
            }
        }
    }

    @Override
    public void launchCustomizeOrder(int displayMode) {
        // The display mode is forwarded unchanged as an extra for the started activity.
        Intent customizeOrderIntent = new Intent(this, CustomizeOrderActivity.class);
        customizeOrderIntent.putExtra(CustomizeOrderActivity.EXTRA_ORDER_MODE, displayMode);
        startActivity(customizeOrderIntent);
    }

    @Override
    public void launchCustomizeReminder(int displayMode) {
        Intent customizeReminderIntent = new Intent(this, CustomizeReminderActivity.class);
        customizeReminderIntent.putExtra(CustomizeReminderActivity.EXTRA_REMINDER_MODE, displayMode);
        startActivity(customizeReminderIntent);
    }

    @Override
    public void showDataEntry(@NonNull String date) {
        showLoadingViewIfNeeded();
        tabListenerActive = false;
        TabLayout.Tab selectedTab = Objects.requireNonNull(tabBar.getTabAt(TAB_DATA_ENTRY));
        selectedTab.select();
        tabListenerActive = true;

        tabBar.setVisibility(View.VISIBLE);
        topTabBar.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                DataEntryFragment.newInstance(
                        date,
                        dataEntryInitialPage,
                        dataEntryPageNum),
                HomeActivity.TAG_DATA_ENTRY).commitAllowingStateLoss();
        // Consumed after one use, so later data entry screens open without the initial page hint.
        dataEntryInitialPage = -1;
    }

    @Override
    public void showInsights(@NonNull String date) {
        showLoadingViewIfNeeded();
        tabListenerActive = false;
        TabLayout.Tab selectedTab = Objects.requireNonNull(tabBar.getTabAt(TAB_INSIGHTS));
        selectedTab.select();
        tabListenerActive = true;

        tabBar.setVisibility(View.VISIBLE);
        topTabBar.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                InsightFragment.newInstance(date),
                HomeActivity.TAG_INSIGHTS).commitAllowingStateLoss();
    }

    /**
     * Reopens whichever analysis sub-screen was shown last and checks the analysis drawer item.
     * The bottom tab is not selected here. The top buttons are revealed through a Handler post 10
     * ms later, after the fragment transaction has been queued.
     */
    public void showAnalysis() {
        String tab = getAnalysisTab();

        tabBar.setVisibility(View.VISIBLE);
        if (Objects.equals(tab, TAG_ANALYSIS_SUMMARY)) {
            showAnalysisSummary();
        } else if (Objects.equals(tab, TAG_ANALYSIS_CHART)) {
            showAnalysisChart();
        } else if (Objects.equals(tab, TAG_ANALYSIS_GRAPH)) {
            showAnalysisGraph();
        }
        setCheckedDrawerMenuItem(R.id.action_analysis);
        // Show the top tabs after a short delay.
        new Handler().postDelayed(() -> topTabBar.setVisibility(View.VISIBLE), 10);
    }

    /**
     * Highlights the summary button, clears the other two, replaces the content and records the
     * summary as the last analysis tab; the chart and graph methods below follow the same steps
     * for their own button and fragment.
     */
    private void showAnalysisSummary() {
        showLoadingViewIfNeeded();
        selectTopTab(summaryTabButton);
        unselectTopTab(chartTabButton);
        unselectTopTab(graphTabButton);

        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                AnalysisSummaryTopFragment.newInstance(),
                HomeActivity.TAG_ANALYSIS_SUMMARY).commitAllowingStateLoss();
        storeAnalysisTab(TAG_ANALYSIS_SUMMARY);
    }

    private void showAnalysisChart() {
        showLoadingViewIfNeeded();
        unselectTopTab(summaryTabButton);
        selectTopTab(chartTabButton);
        unselectTopTab(graphTabButton);

        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                AnalysisChartFragment.newInstance(),
                HomeActivity.TAG_ANALYSIS_CHART).commitAllowingStateLoss();
        storeAnalysisTab(TAG_ANALYSIS_CHART);
    }

    private void showAnalysisGraph() {
        showLoadingViewIfNeeded();
        unselectTopTab(summaryTabButton);
        unselectTopTab(chartTabButton);
        selectTopTab(graphTabButton);

        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                AnalysisGraphFragment.newInstance(),
                HomeActivity.TAG_ANALYSIS_GRAPH).commitAllowingStateLoss();
        storeAnalysisTab(TAG_ANALYSIS_GRAPH);
    }

    /**
     * Hides both tab bars so the help screen gets the whole area, and replaces the toolbar title.
     */
    public void showHelp() {
        showLoadingViewIfNeeded();
        tabBar.setVisibility(View.GONE);
        topTabBar.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                HelpFragment.newInstance(),
                HomeActivity.TAG_GET_HELP).commitAllowingStateLoss();
        setActionBarTitle(getString(R.string.help_view_title));
    }

    public void showCustomize() {
        showLoadingViewIfNeeded();
        tabBar.setVisibility(View.GONE);
        topTabBar.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content,
                CustomizeFragment.newInstance(),
                HomeActivity.TAG_CUSTOMIZE).commitAllowingStateLoss();
        setActionBarTitle(getString(R.string.customize_screen_title));
    }

    /**
     * Below API 21 the overlay is made fully visible and opaque on the UI thread, then faded to
     * invisible 300 ms later through animateViewVisibility; newer platforms skip it entirely.
     */
    private void showLoadingViewIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On older platforms, show a loading view while the content is replaced.
            runOnUiThread(() -> {
                progressDialog.setVisibility(View.VISIBLE);
                progressDialog.setAlpha(1.0f);
            });
            new Handler().postDelayed(() -> animateViewVisibility(progressDialog, View.INVISIBLE), 300);
        }
    }

    @Override
    public void setDataEntryPage(int pageNum) {
        dataEntryPageNum = pageNum;
    }

    private void storeAnalysisTab(String tab) {
        lastSelectedAnalysisTab = tab;
    }

    private String getAnalysisTab() {
        return lastSelectedAnalysisTab;
    }

    /**
     * setSelected switches the button to its selected drawable state, and the text turns white to
     * match.
     */
    private void selectTopTab(Button tabButton) {
        Context context = getApplicationContext();
        int selectedTextColor = ContextCompat.getColor(context, R.color.colorWhite);
        tabButton.setSelected(true);
        tabButton.setTextColor(selectedTextColor);
    }

    private void unselectTopTab(Button tabButton) {
        Context context = getApplicationContext();
        int selectedTextColor = ContextCompat.getColor(context, R.color.tabButtonDefaultTextColor);
        tabButton.setSelected(false);
        tabButton.setTextColor(selectedTextColor);
    }

    @Override
    public void showBottomTabs(boolean reveal) {
        // INVISIBLE keeps the bar's space in the layout, unlike the GONE used by showHelp and
        // showCustomize.
        int newVisibility = reveal ? View.VISIBLE : View.INVISIBLE;
        tabBar.setVisibility(newVisibility);
    }

    /**
     * Picks the walkthrough step to show from the first unfinished stage: the welcome overlay,
     * then data entry, then insights, and otherwise the analysis summary. After the first stage,
     * the exit button is shown.
     */
    private void initWalkThrough() {
        final Button walkthroughYesButton = findViewById(R.id.yes_tutorial_button);
        final Button walkthroughNoButton = findViewById(R.id.no_tutorial_button);
        final Button walkthroughExitButton = findViewById(R.id.exit_tutorial_button);
        final ViewGroup walkthroughView = findViewById(R.id.walkthrough_view);
        final TextView welcomeTitle = findViewById(R.id.walkthrough_welcome_title);
        final TextView welcomeBody = findViewById(R.id.walkthrough_welcome_body);
        final ViewGroup walkthroughTabCover = findViewById(R.id.walkthrough_tab_cover);

        if (!walkthroughController.isHomeScreenCompleted()) {
            // A null username is formatted as an empty string in the welcome title.
            String username = user.username != null ? user.username : "";
            String title = String.format(
                    getString(R.string.walkthrough_new_user_welcome_title),
                    username);
            welcomeTitle.setText(title);
            String body = getString(R.string.onboarding_text,
                    TextUtils.getGoalText(this, user.about.goal));
            welcomeBody.setText(body);
            walkthroughView.setVisibility(View.VISIBLE);
        } else if (!walkthroughController.isDataEntrySaveCompleted()) {
            showDataEntry("");
            walkthroughExitButton.setVisibility(View.VISIBLE);
        } else if (!walkthroughController.isInsightsCompleted()) {
            showInsights("");
            walkthroughExitButton.setVisibility(View.VISIBLE);
        } else {
            showAnalysisSummary();
            walkthroughExitButton.setVisibility(View.VISIBLE);
        }

        // No and Exit share one handler, so declining at the start and leaving midway record the
        // same event and both end in onExit.
        View.OnClickListener buttonClickListener = (@NonNull View view) -> {
            track(AnalyticsEvent.TOUR_NO_THANKS, new Bundle());
            walkthroughController.onExit();
        };
        walkthroughNoButton.setOnClickListener(buttonClickListener);
        walkthroughExitButton.setOnClickListener(buttonClickListener);

        // Accepting the tour marks the home screen stage done; the listener's
        // onHomeScreenCompleted then hides the welcome overlay.
        walkthroughYesButton.setOnClickListener((@NonNull View view) -> {
            track(AnalyticsEvent.TOUR_GET_STARTED, new Bundle());
            walkthroughController.onHomeScreenCompleted();
        });

        // Built once per activity instance, so each onResume during the walkthrough passes the
        // same object to addListener, and onPause removes it.
        if (walkthroughListener == null) {
            walkthroughListener = new WalkthroughListener() {
                // Set once the analysis step begins, so onExit knows whether the top tabs should
                // stay visible.
                private boolean analysisWalkthroughReached = false;

                @Override
                public void onHomeScreenCompleted() {
                    walkthroughView.setVisibility(View.INVISIBLE);
                    walkthroughExitButton.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDataEntryCompleted() {
                    // Covers the tab bar after data entry is saved and uncovers it once insights
                    // are swiped.
                    walkthroughTabCover.setVisibility(View.VISIBLE);
                    HomeActivity.this.track(AnalyticsEvent.TOUR_CHARTING_EXAMPLE, new Bundle());
                }

                @Override
                public void onInsightsSwiped() {
                    walkthroughTabCover.setVisibility(View.INVISIBLE);
                    HomeActivity.this.track(AnalyticsEvent.TOUR_DAILY_INSIGHTS_EXAMPLE, new Bundle());
                }

                @Override
                public void onAnalysisBegin() {
                    // The drawer is set up here for the first time during the walkthrough. Turning
                    // off home-as-up hides its icon, the title is blanked, and the top tabs appear
                    // at 0.3 alpha, dimmed until the analysis step completes.
                    analysisWalkthroughReached = true;
                    setupDrawer();
                    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
                    setActionBarTitle("");
                    topTabBar.setVisibility(View.VISIBLE);
                    topTabBar.setAlpha(0.3f);
                }

                @Override
                public void onAnalysisSecondStepBegin() {
                    // Opens the overflow menu for the second analysis step; onPanelClosed keeps
                    // reopening it until the analysis help has been clicked.
                    Objects.requireNonNull(getSupportActionBar()).openOptionsMenu();
                }

                @Override
                public void onAnalysisCompleted() {
                    topTabBar.setVisibility(View.VISIBLE);
                    topTabBar.setAlpha(1.0f);
                }

                @Override
                public void onExit() {
                    walkthroughView.setVisibility(View.INVISIBLE);
                    walkthroughYesButton.setVisibility(View.INVISIBLE);
                    walkthroughNoButton.setVisibility(View.INVISIBLE);
                    walkthroughExitButton.setVisibility(View.GONE);
                    walkthroughTabCover.setVisibility(View.INVISIBLE);
                    // The top tabs are shown again only when the analysis step was reached; the
                    // alpha is reset in both cases so they are never left dimmed.
                    if (analysisWalkthroughReached) {
                        topTabBar.setVisibility(View.VISIBLE);
                    }
                    topTabBar.setAlpha(1.0f);
                    // Ensures drawerToggle exists before syncState below, even when the user exits
                    // before the analysis step.
                    setupDrawer();
                    Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
                    // Turning Up back on shows the theme's arrow; syncing puts the drawer icon back.
                    drawerToggle.syncState();
                }
            };
        }
        // Runs on every resume during the walkthrough; onPause removes this same listener object.
        walkthroughController.addListener(walkthroughListener);
    }

    /**
     * Opens a dialog that requests permission to show reminder notifications.
     */
    @Override
    public void openReminderDialog() {
        // Returns without showing anything if the inflater service is missing or of an unexpected
        // type.
        LayoutInflater inflater;
        try {
            inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        } catch (ClassCastException cce) {
            return;
        }

        if (inflater == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String username = user.username != null ? user.username : "";

        String title;
        // An empty name uses a title string without a name argument.
        if ("".equals(username)) {
            title = getString(R.string.request_notification_title_no_name);
        } else {
            title = getString(R.string.request_notification_title, username);
        }
        // Manually capitalize first letter when the title starts with a comma.
        if (title.startsWith(",")) {
            // Drops the first two characters and uppercases the third: for ", welcome" this gives
            // "Welcome". It assumes the title has at least three characters.
            String firstLetter = title.substring(2, 3);
            title = firstLetter.toUpperCase() + title.substring(3);
        }

        // From API 24 on, the mode flag form of Html.fromHtml is used; older platforms use the
        // single-argument form. Both wrap the title in a font tag to color it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setTitle(Html.fromHtml("<font color='#5E4E87'>" + title + "</font>", Html.FROM_HTML_MODE_LEGACY));
        } else {
            //noinspection deprecation
            builder.setTitle(Html.fromHtml("<font color='#5E4E87'>" + title + "</font>"));
        }

        builder.setCancelable(true);

        // Inflated without a parent, because the dialog attaches the view itself through setView.
        View dialogLayout = inflater.inflate(R.layout.dialog_reminder, null);

        String description = getString(R.string.request_notification_description, TextUtils.getGoalText(this, user.about.goal));
        TextView descriptionTxt = dialogLayout.findViewById(R.id.reminder_text_description);
        descriptionTxt.setText(description);
        builder.setView(dialogLayout);

        // Choosing later still marks the request as presented and saves the profile, and it
        // advances the walkthrough past data entry if that stage is not yet complete.
        builder.setNegativeButton(R.string.request_notificaion_later_button, (dialogInterface, i) -> {
            // Mark the reminder request as presented even if the user picks later.
            user.settings.androidSettings.reminderPresented = true;
            userController.saveUserProfile(null);
            if (!walkthroughController.isDataEntrySaveCompleted()) {
                walkthroughController.onDataEntryCompleted();
            }
            track(AnalyticsEvent.PUSH_OPT_IN_MAYBE_LATER, new Bundle());
        });

        // Enables the observation reminder, marks the request as presented, saves the profile and
        // then stores the updated reminder preferences; the walkthrough advances as in the later
        // button.
        builder.setPositiveButton(R.string.request_notification_yes_button, (dialogInterface, which) -> {
            track(AnalyticsEvent.PUSH_OPT_IN_YES, new Bundle());
            ReminderPreferences reminderPrefs = userController.getReminderPreferences();
            reminderPrefs.observationReminderEnabled = true;

            // Mark the reminder request as presented.
            user.settings.androidSettings.reminderPresented = true;
            userController.saveUserProfile(null);
            userController.setReminderPreferences(reminderPrefs);
            if (!walkthroughController.isDataEntrySaveCompleted()) {
                walkthroughController.onDataEntryCompleted();
            }
        });

        Dialog alertDialog = builder.create();
        // Touches outside the dialog do not dismiss it, while setCancelable(true) still lets the
        // back button cancel it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();

    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only delegates to the superclass and leaves the default result unchanged.
        return super.onMenuOpened(featureId, menu);
    }


    @Override
    public void onPanelClosed(int featureId, Menu menu) {
        super.onPanelClosed(featureId, menu);
        // Until the analysis help has been clicked, every close reopens the options menu, holding
        // the menu open for that walkthrough step.
        if (!walkthroughController.isAnalysisHelpClicked()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.openOptionsMenu();
            }
        }
    }
}
