/*
 * A user-defined symptom mapped to JSON by Gson, with an internal name, a display name and a
 * hidden flag that defaults to false.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomSymptom {

    @Expose
    @SerializedName("hidden")
    public boolean hidden = false;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("display_name")
    public String displayName;

    public CustomSymptom() {
        // default constructor
    }

    public CustomSymptom(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns displayName, so the text shown for this object is null when only name has been set.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
