/*
 * Holds the account profile exchanged as JSON: identity, notifications, the current cycle,
 * optional observations, about data and Android settings. updateFromUser merges a server copy into
 * this one, and updateUserSettings fills in device details. Both methods write into
 * settings.androidSettings, which only the User(true) constructor or incoming JSON creates.
 */
package org.dordevan.femm.model.vo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.TimeZone;

public class User {

	/**
	 * String values for life stages and goals, kept as constants.
	 */
	public static final String STAGE_PREGNANT = "pregnant";
	public static final String STAGE_PERIMENOPAUSE = "perimenopause";
	public static final String STAGE_MENOPAUSE = "menopause";
	public static final String STAGE_BREASTFEEDING = "breastfeeding";
	public static final String STAGE_POSTNATAL = "postnatal";
	public static final String GOAL_TRACK_HEALTH = "track_symptoms";
	public static final String GOAL_AVOID_PREGANNCY = "avoid_pregnancy";
	public static final String GOAL_AVOID_PREGANNCY_MIS_SPELLING = "avoid_preganncy";
	public static final String GOAL_ACHIEVE_PREGNANCY = "get_pregnant";

	@SerializedName("email")
	@Expose
	public String email;

	@SerializedName("username")
	@Expose
	public String username;

	@SerializedName("notifications")
	@Expose
	public Notifications notifications;

	@SerializedName("current_cycle_id")
	@Expose
	public Integer currentCycleId;

	@SerializedName("optional_observations")
	@Expose
	public OptionalObservations optionalObservations = new OptionalObservations();

	@SerializedName("about")
	@Expose
	public About about = new About();

	@SerializedName("settings")
	@Expose
	public Settings settings;

	public User() {
	}

	/**
	 * Passing true creates the nested settings objects, which updateFromUser and
	 * updateUserSettings need before they can write into them.
	 */
	public User(boolean includeAndroidSettings) {
		if (includeAndroidSettings) {
			this.settings = new Settings();
			this.settings.androidSettings = new AndroidSettings();
		}
	}

	/**
	 * Replaces the top-level fields by reference, so this object then shares the notifications,
	 * observations and about objects with the source. Android settings are copied field by field
	 * only when the source has them. This needs this.settings.androidSettings to be non-null, or
	 * it throws NullPointerException. Fields not listed here, such as appVersion, keep their
	 * current values.
	 */
	public void updateFromUser(User user) {
		this.email = user.email;
		this.notifications = user.notifications;
		this.currentCycleId = user.currentCycleId;
		this.username = user.username;
		this.optionalObservations = user.optionalObservations;
		this.about = user.about;
		if (user.settings != null && user.settings.androidSettings != null) {
			this.settings.androidSettings.walkthroughPresented = user.settings.androidSettings.walkthroughPresented;
			this.settings.androidSettings.walkthroughStartScreenPresented = user.settings.androidSettings.walkthroughStartScreenPresented;
			this.settings.androidSettings.walkthroughDataEntrySaveCompleted = user.settings.androidSettings.walkthroughDataEntrySaveCompleted;
			this.settings.androidSettings.walkthroughInsightsCompleted = user.settings.androidSettings.walkthroughInsightsCompleted;
			this.settings.androidSettings.rateAppPresented = user.settings.androidSettings.rateAppPresented;
			this.settings.androidSettings.reminderPresented = user.settings.androidSettings.reminderPresented;

			this.settings.androidSettings.timezoneName = user.settings.androidSettings.timezoneName;
			this.settings.androidSettings.timezoneSecondsFromGMT = user.settings.androidSettings.timezoneSecondsFromGMT;
		}
	}

	/**
	 * Does nothing when the settings objects are null. If the package lookup fails, the stack
	 * trace is printed, appVersion keeps its old value and the remaining fields are still updated.
	 */
	public void updateUserSettings(Context context) {
		if (settings != null && settings.androidSettings != null) {
			try {
				this.settings.androidSettings.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			this.settings.androidSettings.androidVersion = Build.VERSION.RELEASE;
			TimeZone tz = TimeZone.getDefault();
			this.settings.androidSettings.timezoneName = tz.getID();
			// The current offset includes daylight saving. For example, UTC-5 gives -18000000 ms,
			// which becomes -18000 seconds.
			this.settings.androidSettings.timezoneSecondsFromGMT = tz.getOffset(System.currentTimeMillis()) / 1000;
		}
	}
}
