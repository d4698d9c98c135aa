/*
 * Defines each analytics event the app can report. Each constant pairs the exact event name sent
 * to the backend with the tracker classes allowed to receive it. A dispatching tracker asks
 * shouldTrack for each tracker it holds and forwards the event only when it matches, so the class
 * lists act as a routing table. The PROPERTY_ constants are keys for the properties Bundle that
 * goes with an event.
 */
package org.dordevan.femm.analytics;

import java.util.Arrays;
import java.util.List;

public enum AnalyticsEvent {
    // Onboarding
    WELCOME_CREATE_ACCOUNT("welcome_screen__button_click__button_create_account", FirebaseAnalyticsTracker.class),
    WELCOME_LOGIN("welcome_screen__button_click__button_login", FirebaseAnalyticsTracker.class),
    CREATE_ACCOUNT_REGISTER("create_account_screen__button_click__button_register", FirebaseAnalyticsTracker.class),
    LOGIN_SCREEN_LOGIN("login_screen__button_click__button_login", FirebaseAnalyticsTracker.class),
    ONBOARDING_GOAL_ACHIEVE_PREGNANCY("onboarding_goal_screen__button_click__button_achieve_pregnancy", FirebaseAnalyticsTracker.class),
    ONBOARDING_GOAL_TRACK_HEALTH("onboarding_goal_screen__button_click__button_track_health", FirebaseAnalyticsTracker.class),
    ONBOARDING_GOAL_AVOID_PREGNANCY("onboarding_goal_screen__button_click__button_avoid_pregnancy", FirebaseAnalyticsTracker.class),
    ONBOARDING_ABOUT_YOU_DONE("onboarding_about_you_screen__screen_opened", FirebaseAnalyticsTracker.class),

    // Customize goal
    CUSTOMIZE_GOAL_ACHIEVE_PREGNANCY("customize_goal_screen__button_click__button_achieve_pregnancy", FirebaseAnalyticsTracker.class),
    CUSTOMIZE_GOAL_TRACK_HEALTH("customize_goal_screen__button_click__button_track_health", FirebaseAnalyticsTracker.class),
    CUSTOMIZE_GOAL_AVOID_PREGNANCY("customize_goal_screen__button_click__button_avoid_pregnancy", FirebaseAnalyticsTracker.class),

    // App tour
    TOUR_GET_STARTED("tour_welcome_screen__button_click__button_get_started", FirebaseAnalyticsTracker.class),
    TOUR_NO_THANKS("tour_welcome_screen__button_click__button_no_thanks", FirebaseAnalyticsTracker.class),
    TOUR_CHARTING_EXAMPLE("tour_charting_screen__button_click__button_done", FirebaseAnalyticsTracker.class),
    TOUR_DAILY_INSIGHTS_EXAMPLE("tour_insights_screen__screen_opened", FirebaseAnalyticsTracker.class),

    // Push notifications
    PUSH_OPT_IN_YES("push_notifications_screen__button_click__button_yes", FirebaseAnalyticsTracker.class),
    PUSH_OPT_IN_MAYBE_LATER("push_notifications_screen__button_click__button_maybe_later", FirebaseAnalyticsTracker.class),
    DELAY_NOTIFICATION("delay_notification", FirebaseAnalyticsTracker.class),

    // Chart Data Entry
    DATA_ENTRY_DONE("data_entry__button_click__done", FirebaseAnalyticsTracker.class),

    // Calendar
    CALENDAR_SCREEN("calendar_screen", FirebaseAnalyticsTracker.class),

    // Add custom
    ADD_CUSTOM_PHYSICAL_SCREEN("add_custom_pysical_screen", FirebaseAnalyticsTracker.class),
    ADD_CUSTOM_EMOTION_SCREEN("add_custom_emotion_screen", FirebaseAnalyticsTracker.class),
    ADD_CUSTOM_MEDICATION_SCREEN("add_custom_medication_screen", FirebaseAnalyticsTracker.class),

    // Summary
    ENTRY_SUMMARY_SCREEN("entry_summary_screen", FirebaseAnalyticsTracker.class),
    SUMMARY_CYCLE_PAGE("summary_cycle_page__screen_opened", FirebaseAnalyticsTracker.class),

    // Analysis
    ANALYSIS_SUMMARY_SCREEN("analysis_summary_screen__screen_opened", FirebaseAnalyticsTracker.class),

    // Help
    HELP_MAIN_LOCATE_CLINIC("help_main_screen__button_click__button_locate_a_femm_clinic", FirebaseAnalyticsTracker.class),
    HELP_MAIN_TAKE_A_CLASS("help_main_screen__button_click__button_take_a_class", FirebaseAnalyticsTracker.class),

    // Share
    CHART_SHARE_PREVIEW("chart_share_screen__button_click__button_preview", FirebaseAnalyticsTracker.class),
    CHART_SHARE_EMAIL("chart_share_screen__button_click__button_email", FirebaseAnalyticsTracker.class),
    CHART_SHARE_PRINT("chart_share_screen__button_click__button_print", FirebaseAnalyticsTracker.class),

    // CUSTOMIZE EVENTS

    //// APP FEEDBACK
    CUSTOMIZE_RATE_APP("customize_main_screen__row_click__femm_app_rate", FirebaseAnalyticsTracker.class),
    CUSTOMIZE_SHARE_APP("customize_main_screen__row_click__femm_app_share", FirebaseAnalyticsTracker.class),
    //// Reminders
    CUSTOMIZE_DAILY_OBSERVATIONS_ENABLED("customize_set_daily_observation_reminder_screen__button_click__checkbox_enable_notification", FirebaseAnalyticsTracker.class),
    CUSTOMIZE_BBT_SCREEN_DONE("customize_set_bbt_reminder_screen__button_click__button_done", FirebaseAnalyticsTracker.class),

    // Testing
    TEST_EVENT_ANDROID_DEV("test_event_android_dev", FirebaseAnalyticsTracker.class);

    // Push notification properties
    public static final String PROPERTY_NOTIFICATION_TITLE = "title";
    public static final String PROPERTY_NOTIFICATION_MESSAGE = "message";

    // Toggle properties
    public static final String PROPERTY_IS_CHECKED = "is_checked";

    // Selector properties
    public static final String PROPERTY_SELECTED = "selected";
    public static final String PROPERTY_NAME = "name";

    /**
     * Exact string handed to the backend as the event name. getNameForAnalytics returns it
     * unchanged.
     */
    private final String name;
    /**
     * Tracker classes that accept this event, compared by exact class in shouldTrack.
     */
    private final List<Class<? extends AnalyticsTracker>> trackedBy;

    /**
     * Varargs lets a constant name any number of trackers, and Arrays.asList wraps that array as a
     * fixed-size list. With no trackers the list is empty, and shouldTrack returns false for every
     * tracker.
     */
    AnalyticsEvent(String name, Class<? extends AnalyticsTracker>... trackers) {
        this.name = name;
        this.trackedBy = Arrays.asList(trackers);
    }

    public String getNameForAnalytics() {
        return name;
    }

    /**
     * Matches tracker.getClass() using equals, so a subclass of a listed tracker does not match.
     * Example: for WELCOME_LOGIN, a FirebaseAnalyticsTracker instance gives true and a
     * KumulosAnalyticsTracker instance gives false.
     */
    public boolean shouldTrack(AnalyticsTracker tracker) {
        return trackedBy.contains(tracker.getClass());
    }
}
