/*
 * Holds one emotional symptom as read from or written to JSON: a display label, a key name and a
 * hidden flag that stays null when the key is absent.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmotionalSymptom {

    @SerializedName("display_name")
    @Expose
    public String displayName;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("hidden")
    @Expose
    public Boolean hidden;
}
