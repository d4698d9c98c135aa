/*
 * A cycle stored in Realm and mapped to JSON by Gson, holding its list of days, a summary object
 * and an integer id. The id is the Realm primary key, so two cycles stored in the same Realm
 * cannot share one.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Cycle extends RealmObject {

    @Expose
    @SerializedName("cycle_days")
    public RealmList<CycleDay> cycleDays;

    @PrimaryKey
    @Expose
    @SerializedName("cycle_id")
    public Integer cycleId;

    @Expose
    @SerializedName("cycle_summary")
    public CycleSummary cycleSummary;


    /**
     * Creates the day list up front so a new, unsaved Cycle can have days added without a null
     * check.
     */
    public Cycle() {
        cycleDays = new RealmList<>();
    }

    public RealmList<CycleDay> realmGet$cycleDays() {
        return cycleDays;
    }

    public Integer realmGet$cycleId() {
        return cycleId;
    }

    public CycleSummary realmGet$cycleSummary() {
        return cycleSummary;
    }

    public RealmList<CycleDay> getCycleDays() {
        return cycleDays;
    }

    public Integer getCycleId() {
        return cycleId;
    }
}
