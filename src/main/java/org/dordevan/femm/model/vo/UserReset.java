/*
 * Builds a JSON request carrying an email address, with the method field preset to "reset".
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserReset {

  @SerializedName("email")
  @Expose
  public String email;

  @SerializedName("method")
  @Expose
  public String method = "reset";

  public UserReset(String email) {
    this.email = email;
  }
}
