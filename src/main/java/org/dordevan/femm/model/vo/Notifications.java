/*
 * Holds push notification settings as two parallel groups, gcm and apns, each with an enabled
 * flag, a reminder time, a bbt enabled flag, a bbt time and a token. Times are kept as strings,
 * and the Boolean fields stay null when absent.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications {

	@SerializedName("gcm_enabled")
	@Expose
	public Boolean gcmEnabled;
	@SerializedName("gcm_time")
	@Expose
	public String gcmTime;
	@SerializedName("gcm_bbt_enabled")
	@Expose
	public Boolean gcmBbtEnabled;
	@SerializedName("gcm_bbt_time")
	@Expose
	public String gcmBbtTime;
	@SerializedName("gcm_token")
	@Expose
	public String gcmToken;

	@SerializedName("apns_enabled")
	@Expose
	public Boolean apnsEnabled;
	@SerializedName("apns_time")
	@Expose
	public String apnsTime;
	@SerializedName("apns_bbt_enabled")
	@Expose
	public Boolean apnsBbtEnabled;
	@SerializedName("apns_bbt_time")
	@Expose
	public String apnsBbtTime;
	@SerializedName("apns_token")
	@Expose
	public String apnsToken;
}
