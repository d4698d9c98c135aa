/*
 * Carries the startup reply; the flag stays false unless the JSON sets it.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InitResponse {

	@SerializedName("needs_cycle_refresh")
	@Expose
	public boolean needCycleRefresh = false;
}
