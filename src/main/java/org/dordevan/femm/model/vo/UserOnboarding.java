/*
 * Holds the answers gathered during sign-up as one JSON body. Dates and the birth year are kept as
 * strings, and stage allows several values.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserOnboarding {

	@SerializedName("username")
	@Expose
	public String username;
	@SerializedName("email")
	@Expose
	public String email;
	@SerializedName("goal")
	@Expose
	public String goal;
	@SerializedName("stage")
	@Expose
	public List<String> stage;
	@SerializedName("hormonal_birth_control")
	@Expose
	public Boolean hormonalBirthControl;
	@SerializedName("year_of_birth")
	@Expose
	public String yearOfBirth;
	@SerializedName("cycles_regular")
	@Expose
	public Boolean cyclesRegular;
	@SerializedName("cycle_length")
	@Expose
	public Integer cycleLength;
	@SerializedName("period_length")
	@Expose
	public Integer periodLength;
	@SerializedName("period_started")
	@Expose
	public String periodStarted;
    @SerializedName("date")
    @Expose
    public String dateString;


	/**
	 * Assigns the eleven arguments in order and keeps the stage list by reference without copying
	 * it. Several neighbouring parameters share a type, such as cyclesRegular next to
	 * hormonalBirthControl and cycleLength next to periodLength, so swapped arguments still
	 * compile and land in the wrong fields.
	 */
	public UserOnboarding(String username, String email, String goal, List<String> stage, Boolean hormonalBirthControl, String yearOfBirth, Boolean cyclesRegular, Integer cycleLength, Integer periodLength, String periodStarted, String dateString) {
		this.username = username;
		this.email = email;
		this.goal = goal;
		this.stage = stage;
		this.hormonalBirthControl = hormonalBirthControl;
		this.yearOfBirth = yearOfBirth;
		this.cyclesRegular = cyclesRegular;
		this.cycleLength = cycleLength;
		this.periodLength = periodLength;
		this.periodStarted = periodStarted;
        this.dateString = dateString;
	}
}
