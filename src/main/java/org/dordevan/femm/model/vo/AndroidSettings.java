/*
 * Device and app settings mapped to JSON by Gson: app and OS versions, push language, timezone,
 * and flags recording which walkthrough screens and prompts have been shown.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AndroidSettings {
    @Expose
    @SerializedName("app_version")
    public String appVersion;

    @Expose
    @SerializedName("android_version")
    public String androidVersion;

    @Expose
    @SerializedName("push_lang")
    public String pushLanguage;

    @Expose
    @SerializedName("timezone_name")
    public String timezoneName;

    /**
     * A primitive int, so a missing value reads as 0 rather than null; holds the zone offset in
     * seconds, e.g. 3600 for one hour ahead of GMT.
     */
    @Expose
    @SerializedName("timezone_seconds_from_gmt")
    public int timezoneSecondsFromGMT;

    /**
     * These flags are primitive booleans initialised to false, so a payload that omits one leaves
     * it reading as not yet presented.
     */
    @Expose
    @SerializedName("walkthrough_presented")
    public boolean walkthroughPresented = false;

    @Expose
    @SerializedName("walkthrough_start_screen_presented")
    public boolean walkthroughStartScreenPresented = false;

    @Expose
    @SerializedName("walkthrough_data_entry_save_completed")
    public boolean walkthroughDataEntrySaveCompleted = false;

    @Expose
    @SerializedName("walkthrough_insights_completed")
    public boolean walkthroughInsightsCompleted = false;

    @Expose
    @SerializedName("reminder_presented")
    public boolean reminderPresented = false;

    @Expose
    @SerializedName("rate_app_presented")
    public boolean rateAppPresented = false;
}
