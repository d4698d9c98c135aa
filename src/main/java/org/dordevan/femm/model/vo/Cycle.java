package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;

public class Cycle extends RealmObject {

    @Expose
    @SerializedName("cycle_days")
    public RealmList<CycleDay> cycleDays;

    @Expose
    @SerializedName("cycle_id")
    public Integer cycleId;

    @Expose
    @SerializedName("cycle_summary")
    public CycleSummary cycleSummary;


    /**
     * Starts with an empty list so days can be added without a null check.
     */
    public Cycle() {
        cycleDays = new RealmList<>();
    }
}
