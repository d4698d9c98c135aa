/*
 * Holds the access and refresh token strings returned in a JSON reply.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationResponse {

	@SerializedName("access_token")
	@Expose
	public String accessToken;

	@SerializedName("refresh_token")
	@Expose
	public String refreshToken;
}
