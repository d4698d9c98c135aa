package org.dordevan.femm.view.fragments;

/**
 * Functionality to support the new home screen View Pager layout
 */
public interface HomeFragmentCallback
{
    /**
     * Allow a Fragment to set the title of the Action Bar
     */
    void setActionBarTitle(String title);

    /**
     * Allow Fragments to trigger the HomeViewPager to display the provided index
     */
    void setDataEntryPage(int index);

    /**
     * Allow Fragments to trigger the HomeScreen to display the right InsightsFragment
     */
    void showInsights(String date);

    /**
     * Open the reminders dialog
     */
    void openReminderDialog();

    /**
     * Allow Fragments to launch Data Entry activity to edit a different data type
     */
    void showDataEntry(String date);

    /**
     * The hosting activity implements all of these. BaseTopFragment casts its context to this type
     * on attach.
     */
    void showBottomTabs(boolean show);

    void launchOnboarding(boolean fromSettings);

    void launchAbout(boolean fromSettings);

    void launchRegister(boolean fromSettings);

    void rateApp();

    void sendSupportEmail();

    void launchAboutAppActivity();

    void launchHelpTopicsActivity(String helpTopicsUrl);

    void launchShareActivity();

    /**
     * Day fragments start WebViewActivity themselves instead of calling this method.
     */
    void launchWebActivity(String url);

    void launchExternalWebIntent(String url);

    void launchCustomizeOrder(int displayMode);

    void launchCustomizeReminder(int displayMode);

    void launchGraphAddRemove();

}
