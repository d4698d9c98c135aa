/*
 * Stores feedback text for hormones, goal, cycle and a tip, mapped from JSON keys and kept as a
 * Realm object.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Feedback extends RealmObject {
    @SerializedName("hormones")
    @Expose
    public String hormones;

    @SerializedName("goal")
    @Expose
    public String goal;

    @SerializedName("cycle")
    @Expose
    public String cycle;

    @SerializedName("tip")
    @Expose
    public String tip;

    /**
     * Returns the field directly rather than going through another accessor.
     */
    public String realmGet$hormones() {
        return hormones;
    }

    public String realmGet$cycle() {
        return cycle;
    }
}
