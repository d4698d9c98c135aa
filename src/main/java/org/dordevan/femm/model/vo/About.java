/*
 * Profile answers mapped to JSON by Gson, each field under its snake_case name and marked with
 * @Expose. Years and dates are kept as strings, and boxed Integer and Boolean fields stay null
 * when the JSON omits them.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class About {

    @Expose
    @SerializedName("year_of_birth")
    public String yearOfBirth;

    @Expose
    @SerializedName("period_started")
    public String periodStarted;

    @Expose
    @SerializedName("period_length")
    public Integer periodLength;

    @Expose
    @SerializedName("cycle_length")
    public Integer cycleLength;

    /**
     * Starts as an empty list, so when the key is absent the field is an empty list rather than
     * null; an explicit JSON null still sets it to null.
     */
    @Expose
    @SerializedName("stage")
    public List<String> stage = new ArrayList<String>();

    @Expose
    @SerializedName("cycles_regular")
    public Boolean cyclesRegular;

    @Expose
    @SerializedName("goal")
    public String goal;

    @Expose
    @SerializedName("first_entry_date")
    public String firstEntryDate;

    @Expose
    @SerializedName("hormonal_birth_control")
    public Boolean hormonalBirthControl;

    @Expose
    @SerializedName("first_login")
    public String firstLogin;

    @Expose
    @SerializedName("app_version")
    public String appVersion;

    @Expose
    @SerializedName("recommend_lh_test")
    public Boolean recommendLhTest;
}
