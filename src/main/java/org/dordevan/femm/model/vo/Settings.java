/*
 * Wraps the Android-specific settings under one JSON key; the field stays null unless set.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

  @SerializedName("android_settings")
  @Expose
  public AndroidSettings androidSettings;

}
