/*
 * Describes one medication entry with a dosage and four time-of-day flags, on top of the fields it
 * inherits.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Medication extends CustomSymptom {

	@SerializedName("dosage")
	@Expose
	public String dosage;
	@SerializedName("morning")
	@Expose
	public Boolean morning;
	@SerializedName("afternoon")
	@Expose
	public Boolean afternoon;
	@SerializedName("evening")
	@Expose
	public Boolean evening;
	@SerializedName("night")
	@Expose
	public Boolean night;

	/**
	 * Used for deserialization; the dosage and the four flags stay null until set.
	 */
	public Medication() {
	}

	/**
	 * The name goes into the inherited displayName field, so the inherited name field keeps its
	 * default here.
	 */
	public Medication(String medicationName, String medicationDosage,
					  Boolean morning, Boolean afternoon, Boolean evening, Boolean night) {
		this.displayName = medicationName;
		this.dosage = medicationDosage;
		this.morning = morning;
		this.afternoon = afternoon;
		this.evening = evening;
		this.night = night;
	}
}
