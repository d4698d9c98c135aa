/*
 * Groups the user's medications and custom physical and emotional symptoms, and each list starts
 * empty rather than null.
 */
package org.dordevan.femm.model.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OptionalObservations {

	@SerializedName("medication")
	@Expose
	public List<Medication> medication = new ArrayList<Medication>();

	@SerializedName("physical_symptoms")
	@Expose
	public List<CustomSymptom> physicalSymptoms = new ArrayList<CustomSymptom>();

	@SerializedName("emotional_symptoms")
	@Expose
	public List<CustomSymptom> emotionalSymptoms = new ArrayList<CustomSymptom>();
}
