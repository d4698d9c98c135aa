/*
 * Carries a new password as the single field of a JSON request body.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPasswordChange {

	@SerializedName("password")
	@Expose
	public String password;

	public UserPasswordChange(String password) {
		this.password = password;
	}
}
