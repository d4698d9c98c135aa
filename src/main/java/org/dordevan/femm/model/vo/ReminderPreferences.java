/*
 * Holds the observation and bbt reminder settings, each with an on flag, an hour and minutes, plus
 * an in-app messages flag, all exchanged as JSON. The hour and minute values are plain ints with
 * no range check.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReminderPreferences {

	@SerializedName("observation_reminder_enabled")
	@Expose
	public boolean observationReminderEnabled;

	@SerializedName("observation_reminder_hour")
	@Expose
	public int observationReminderHour;

	@SerializedName("observation_reminder_minutes")
	@Expose
	public int observationReminderMinutes;


	@SerializedName("bbt_reminder_enabled")
	@Expose
	public boolean bbtReminderEnabled;

	@SerializedName("bbt_reminder_hour")
	@Expose
	public int bbtReminderHour;

	@SerializedName("bbt_reminder_minutes")
	@Expose
	public int bbtReminderMinutes;


	@SerializedName("in_app_messages_enabled")
	@Expose
	public boolean inAppMessagesEnabled;


	/**
	 * The defaults turn both reminders off with their time at 8:00 and turn in-app messages off.
	 * For example, observationReminderHour becomes 8 and observationReminderMinutes becomes 0.
	 */
	public ReminderPreferences() {
		this(false, 8, 0, false, 8, 0, false);
	}

	/**
	 * The arguments follow the field order: the observation reminder group, then the bbt reminder
	 * group, then the in-app messages flag.
	 */
	public ReminderPreferences(boolean observationReminderEnabled, int observationReminderHour, int observationReminderMinutes,
							   boolean bbtReminderEnabled, int bbtReminderHour, int bbtReminderMinutes, boolean inAppMessagesEnabled) {
		this.observationReminderEnabled = observationReminderEnabled;
		this.observationReminderHour = observationReminderHour;
		this.observationReminderMinutes = observationReminderMinutes;
		this.bbtReminderEnabled = bbtReminderEnabled;
		this.bbtReminderHour = bbtReminderHour;
		this.bbtReminderMinutes = bbtReminderMinutes;
		this.inAppMessagesEnabled = inAppMessagesEnabled;
	}

}
