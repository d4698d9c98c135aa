/*
 * Holds one cycle's aggregated statistics as a Realm object whose fields Gson maps to snake_case
 * JSON keys, and turns them into rows for display. toObservationList reads every value through the
 * realmGet$ accessors and appends SummaryItem rows in a fixed order. That order is bleeding
 * counts, mucus counts, positive intercourse, LH and pregnancy test dates, sorted physical
 * symptoms, sorted emotional symptoms, sorted medications, then the BBT range. Keys that are not
 * built in are resolved against caller-supplied lists by two lookup helpers, and unmatched keys
 * produce no row. SummaryItem builds each row's detail text as a day count, a month-and-day date
 * or a two-decimal temperature range.
 */
package org.dordevan.femm.model.vo;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.CycleSummaryRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.generics.RealmMap;
import org.dordevan.femm.model.generics.StringIntPair;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.SymptomMapComparotor;

public class CycleSummary extends RealmObject implements CycleSummaryRealmProxyInterface {

    @Expose
    @SerializedName("cycle_length")
    public Integer cycleLength;

    @Expose
    @SerializedName("cycle_period_days")
    public Integer cyclePeriodDays;

    @Expose
    @SerializedName("cycle_light_days")
    public Integer cycleLightDays;

    @Expose
    @SerializedName("cycle_moist_days")
    public Integer cycleMoistDays;

    /**
     * Symptom keys paired with counts; toObservationList copies the pairs out of this map and
     * turns each recognised key into a row.
     */
    @Expose
    @SerializedName("emotional_symptoms")
    public RealmMap emotionalSymptoms;

    @Expose
    @SerializedName("physical_symptoms")
    public RealmMap physicalSymptoms;

    /**
     * Same shape as the symptom maps, but every key is resolved only through the allMedication
     * list passed to toObservationList.
     */
    @Expose
    @SerializedName("medication")
    public RealmMap medication;

    @Expose
    @SerializedName("cycle_fertile_days")
    public Integer cycleFertileDays;

    @Expose
    @SerializedName("cycle_slippery_days")
    public Integer cycleSlipperyDays;

    @Expose
    @SerializedName("cycle_dry_days")
    public Integer cycleDryDays;

    @Expose
    @SerializedName("cycle_pasty_days")
    public Integer cyclePastyDays;

    @Expose
    @SerializedName("cycle_intercourse_days")
    public Integer cycleIntercourseDays;

    @Expose
    @SerializedName("cycle_intercourse_positive_days")
    public Integer cycleIntercoursePositiveDays;

    @Expose
    @SerializedName("cycle_medium_days")
    public Integer cycleMediumDays;

    @Expose
    @SerializedName("cycle_heavy_days")
    public Integer cycleHeavyDays;

    @Expose
    @SerializedName("cycle_spotting_days")
    public Integer cycleSpottingDays;

    @Expose
    @SerializedName("cycle_empty_days")
    public Integer cycleEmptyDays;

    @Expose
    @SerializedName("cycle_brown_days")
    public Integer cycleBrownDays;

    @Expose
    @SerializedName("cycle_bleeding_days")
    public Integer cycleBleedingDays;

    @Expose
    @SerializedName("feedback")
    public String feedback;

    /**
     * Date kept as text; toObservationList parses it with DateUtils.getDateFromDateString and
     * drops the row if parsing fails.
     */
    @Expose
    @SerializedName("lh_test_date")
    public String lhTestDate;

    @Expose
    @SerializedName("pregnancy_test_date")
    public String pregnancyTestDate;

    @Expose
    @SerializedName("cycle_luteal_phase_days")
    public Integer cycleLutealPhaseDays;

    @Expose
    @SerializedName("cycle_preovulatory_days")
    public Integer cyclePreovulatoryDays;

    @Expose
    @SerializedName("cycle_postovulatory_days")
    public Integer cyclePostovulatoryDays;

    /**
     * The BBT row appears only when bbtMin and bbtMax are both non-null; their size also decides
     * the unit shown.
     */
    @Expose
    @SerializedName("bbt_min")
    public Float bbtMin;

    @Expose
    @SerializedName("bbt_max")
    public Float bbtMax;

    @Expose
    @SerializedName("peak_day_date")
    public String peakDayDate;

    @Expose
    @SerializedName("peak_day_date_display")
    public String peakDayDateDisplay;

    /**
     * A Realm-generated proxy subclass gets its object context injected here; a plain instance
     * created with new skips the branch and stays a simple field holder.
     */
    public CycleSummary() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Builds a new list on each call, so callers own and may change it. The context resolves
     * string resources, and the three lists resolve custom symptom and medication names. A list
     * must be non-null whenever its map holds a key that reaches the lookup helper, because the
     * helper calls size() on it.
     */
    public ArrayList<SummaryItem> toObservationList(Context context, List<CustomSymptom> customSymptoms,
            List<CustomSymptom> customEmotionalSymptoms, List<Medication> allMedication) {

        ArrayList<SummaryItem> ObservationList = new ArrayList();

        // Add cycle days
        if (realmGet$cycleLightDays() != null && realmGet$cycleLightDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_bleeding_light,
                    R.string.bleeding_light, realmGet$cycleLightDays()));
        }
        if (realmGet$cycleMediumDays() != null && realmGet$cycleMediumDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_bleeding_medium,
                    R.string.bleeding_medium, realmGet$cycleMediumDays()));
        }
        if (realmGet$cycleHeavyDays() != null && realmGet$cycleHeavyDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_bleeding_heavy,
                    R.string.bleeding_heavy, realmGet$cycleHeavyDays()));
        }
        if (realmGet$cycleSpottingDays() != null && realmGet$cycleSpottingDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_bleeding_spotting,
                    R.string.bleeding_spotting, realmGet$cycleSpottingDays()));
        }

        if (realmGet$cycleBrownDays() != null && realmGet$cycleBrownDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_bleeding_brown,
                    R.string.bleeding_brown, realmGet$cycleBrownDays()));
        }

        // Mucus rows follow the bleeding rows in the order dry, pasty, slippery, moist; changing
        // the order of these blocks changes the on-screen order.
        if (realmGet$cycleDryDays() != null && realmGet$cycleDryDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_mucus_dry,
                    R.string.mucus_dry, realmGet$cycleDryDays()));
        }
        if (realmGet$cyclePastyDays() != null && realmGet$cyclePastyDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_mucus_pasty,
                    R.string.mucus_pasty, realmGet$cyclePastyDays()));
        }
        if (realmGet$cycleSlipperyDays() != null && realmGet$cycleSlipperyDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_mucus_slippery,
                    R.string.mucus_slippery, realmGet$cycleSlipperyDays()));
        }
        if (realmGet$cycleMoistDays() != null && realmGet$cycleMoistDays() > 0) {
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_mucus_moist,
                    R.string.mucus_moist, realmGet$cycleMoistDays()));
        }

        // Intercourse positive days
        if (realmGet$cycleIntercoursePositiveDays() != null && realmGet$cycleIntercoursePositiveDays() > 0) {
            // The count shown under the intercourse title is the positive-days field;
            // cycleIntercourseDays is not read here.
            ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_intercourse,
                    R.string.intercourse_title, realmGet$cycleIntercoursePositiveDays()));
        }

        // LH Positive / Pregnancy test
        if (realmGet$lhTestDate() != null) {
            try {
                ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_lhtest_positive,
                        R.string.positive, DateUtils.getDateFromDateString(realmGet$lhTestDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (realmGet$pregnancyTestDate() != null) {
            try {
                ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_pregnancy,
                        R.string.positive, DateUtils.getDateFromDateString(realmGet$pregnancyTestDate())));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Physical symptoms
        if (realmGet$physicalSymptoms() != null && realmGet$physicalSymptoms().realmGet$realmMap() != null) {
            // Ordering comes entirely from the comparator built from the custom symptom list.
            SymptomMapComparotor comparator = new SymptomMapComparotor(customSymptoms);
            // The pairs are copied into a plain list so the sort reorders only the copy and leaves
            // the stored map as it was.
            List<StringIntPair> physical = new ArrayList<StringIntPair>();
            for (int i = 0; i < realmGet$physicalSymptoms().realmGet$realmMap().size(); i++) {
                physical.add(realmGet$physicalSymptoms().realmGet$realmMap().get(i));
            }
            Collections.sort(physical, comparator);

            for (int i = 0; i < physical.size(); i++) {
                StringIntPair symptom = physical.get(i);
                // A switch on a String throws NullPointerException for a null key, so every stored
                // key must be non-null. Each built-in key maps to a fixed icon and string
                // resource, and its count becomes "N day(s)".
                switch (symptom.realmGet$key()) {
                    case "headache":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_headache,
                                R.string.physical_headache, symptom.realmGet$value()));
                        break;
                    case "cramps":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_cramps,
                                R.string.physical_cramps, symptom.realmGet$value()));
                        break;
                    case "muscle_pain":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_jointmuscle,
                                R.string.physical_joint_pain, symptom.realmGet$value()));
                        break;
                    case "dizzy_spells":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_dizzy,
                                R.string.physical_dizzy, symptom.realmGet$value()));
                        break;
                    case "bloating":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_bloating,
                                R.string.physical_bloating, symptom.realmGet$value()));
                        break;
                    case "weight_gain":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_weightgain,
                                R.string.physical_weight_gain, symptom.realmGet$value()));
                        break;
                    case "constipated":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_constipation,
                                R.string.physical_constipation, symptom.realmGet$value()));
                        break;
                    case "diarrhea":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_diarrhea,
                                R.string.physical_diarrhea, symptom.realmGet$value()));
                        break;
                    case "breast_tenderness":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_breasttenderness,
                                R.string.physical_breast_tenderness, symptom.realmGet$value()));
                        break;
                    case "nausea":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_nausea,
                                R.string.physical_nausea, symptom.realmGet$value()));
                        break;
                    case "fatigue":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_fatigue,
                                R.string.physical_fatigue, symptom.realmGet$value()));
                        break;
                    case "acne":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_acne,
                                R.string.physical_acne, symptom.realmGet$value()));
                        break;
                    case "cravings":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_physical_cravings,
                                R.string.physical_cravings, symptom.realmGet$value()));
                        break;
                    default:
                        //check if is a custom symptom
                        String displayName = getCustomSymptomDisplayName(symptom.realmGet$key(), customSymptoms);
                        if (!"".equals(displayName)) {
                            // The context-free constructor is used because displayName is already
                            // plain text rather than a resource id.
                            ObservationList.add(new SummaryItem(R.drawable.vct_insights_physical_custom,
                                    displayName, symptom.realmGet$value()));
                        }
                        break;
                }
            }
        }

        // Emotional symptoms
        if (realmGet$emotionalSymptoms() != null && realmGet$emotionalSymptoms().realmGet$realmMap() != null) {
            // Emotional symptoms follow the same copy, sort and map steps as physical symptoms,
            // but they use the emotional custom list for both sorting and lookup.
            SymptomMapComparotor comparator = new SymptomMapComparotor(customEmotionalSymptoms);
            List<StringIntPair> emotional = new ArrayList<StringIntPair>();
            for (int i = 0; i < realmGet$emotionalSymptoms().realmGet$realmMap().size(); i++) {
                emotional.add(realmGet$emotionalSymptoms().realmGet$realmMap().get(i));
            }
            Collections.sort(emotional, comparator);

            for (int i = 0; i < emotional.size(); i++) {
                StringIntPair symptom = emotional.get(i);
                switch (symptom.realmGet$key()) {
                    case "mood_swings":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_emotional_moody,
                                R.string.emotional_mood_swings, symptom.realmGet$value()));
                        break;
                    case "anxiety":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_emotional_anxiety,
                                R.string.emotional_anxiety, symptom.realmGet$value()));
                        break;
                    case "crying_spells":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_emotional_cryingspells,
                                R.string.emotional_crying_spells, symptom.realmGet$value()));
                        break;
                    case "cant_focus":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_emotional_cantfocus,
                                R.string.emotional_cant_focus, symptom.realmGet$value()));
                        break;
                    case "insomnia":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_emotional_insomnia,
                                R.string.emotional_insomnia, symptom.realmGet$value()));
                        break;
                    case "social_withdrawal":
                        ObservationList.add(new SummaryItem(context, R.drawable.vct_insights_emotional_socialwithdrawal,
                                R.string.emotional_social_withdrawl, symptom.realmGet$value()));
                        break;
                    default:
                        //check if is a custom symptom
                        String displayName = getCustomSymptomDisplayName(symptom.realmGet$key(), customEmotionalSymptoms);
                        if (!"".equals(displayName)) {
                            ObservationList.add(new SummaryItem(R.drawable.vct_insights_emotional_custom,
                                    displayName, symptom.realmGet$value()));
                        }
                        break;
                }
            }
        }

        // Medications
        if (realmGet$medication() != null && realmGet$medication().realmGet$realmMap() != null) {
            // Medications have no built-in keys, so every entry must match a Medication in
            // allMedication by name to appear.
            SymptomMapComparotor comparator = new SymptomMapComparotor(allMedication);
            List<StringIntPair> meds = new ArrayList<StringIntPair>();
            for (int i = 0; i < realmGet$medication().realmGet$realmMap().size(); i++) {
                meds.add(realmGet$medication().realmGet$realmMap().get(i));
            }
            Collections.sort(meds, comparator);

            for (int i = 0; i < meds.size(); i++) {
                StringIntPair med = meds.get(i);
                String displayName = getMedicationDisplayName(med.realmGet$key(), allMedication);
                if (!"".equals(displayName)) {
                    ObservationList.add(new SummaryItem(R.drawable.vct_insights_medication, displayName, med.realmGet$value()));
                }
            }
        }

        // BBT range
        if (realmGet$bbtMin() != null && realmGet$bbtMax() != null) {
            // The label is a literal string rather than a resource, so it is not localised. This
            // constructor also sets isBBT on the row.
            ObservationList.add(new SummaryItem(R.drawable.vct_insights_bbt, "BBT range", realmGet$bbtMin(), realmGet$bbtMax()));
        }

        return ObservationList;

    }

    /**
     * Linear scan that returns the displayName of the first symptom whose name equals the key.
     * Duplicates resolve to the earliest entry, and no match returns "", which callers use as the
     * skip signal.
     */
    private static String getCustomSymptomDisplayName(String name, List<CustomSymptom> symptoms) {
        String retVal = "";
        for (int i = 0; i < symptoms.size(); i++) {
            CustomSymptom symptom = symptoms.get(i);
            if (symptom.name.equals(name)) {
                retVal = symptom.displayName;
                break;
            }
        }
        return retVal;
    }

    /**
     * Same first-match scan as the symptom lookup, applied to medications; an empty list or no
     * match gives "".
     */
    private static String getMedicationDisplayName(String name, List<Medication> medications) {
        String retVal = "";
        for (int i = 0; i < medications.size(); i++) {
            Medication med = medications.get(i);
            if (med.name.equals(name)) {
                retVal = med.displayName;
                break;
            }
        }
        return retVal;
    }

    /**
     * Accessors required by the Realm proxy interface. A managed proxy overrides them, which is
     * why toObservationList goes through realmGet$ rather than the fields directly; on a plain
     * instance they just return the field.
     */
    @Override
    public Float realmGet$bbtMax() {
        return bbtMax;
    }

    @Override
    public Float realmGet$bbtMin() {
        return bbtMin;
    }

    @Override
    public Integer realmGet$cycleBleedingDays() {
        return cycleBleedingDays;
    }

    @Override
    public Integer realmGet$cycleBrownDays() {
        return cycleBrownDays;
    }

    @Override
    public Integer realmGet$cycleDryDays() {
        return cycleDryDays;
    }

    @Override
    public Integer realmGet$cycleEmptyDays() {
        return cycleEmptyDays;
    }

    @Override
    public Integer realmGet$cycleFertileDays() {
        return cycleFertileDays;
    }

    @Override
    public Integer realmGet$cycleHeavyDays() {
        return cycleHeavyDays;
    }

    @Override
    public Integer realmGet$cycleIntercourseDays() {
        return cycleIntercourseDays;
    }

    @Override
    public Integer realmGet$cycleIntercoursePositiveDays() {
        return cycleIntercoursePositiveDays;
    }

    @Override
    public Integer realmGet$cycleLength() {
        return cycleLength;
    }

    @Override
    public Integer realmGet$cycleLightDays() {
        return cycleLightDays;
    }

    @Override
    public Integer realmGet$cycleLutealPhaseDays() {
        return cycleLutealPhaseDays;
    }

    @Override
    public Integer realmGet$cycleMediumDays() {
        return cycleMediumDays;
    }

    @Override
    public Integer realmGet$cycleMoistDays() {
        return cycleMoistDays;
    }

    @Override
    public Integer realmGet$cyclePastyDays() {
        return cyclePastyDays;
    }

    @Override
    public Integer realmGet$cyclePeriodDays() {
        return cyclePeriodDays;
    }

    @Override
    public Integer realmGet$cyclePostovulatoryDays() {
        return cyclePostovulatoryDays;
    }

    @Override
    public Integer realmGet$cyclePreovulatoryDays() {
        return cyclePreovulatoryDays;
    }

    @Override
    public Integer realmGet$cycleSlipperyDays() {
        return cycleSlipperyDays;
    }

    @Override
    public Integer realmGet$cycleSpottingDays() {
        return cycleSpottingDays;
    }

    @Override
    public RealmMap realmGet$emotionalSymptoms() {
        return emotionalSymptoms;
    }

    @Override
    public String realmGet$feedback() {
        return feedback;
    }

    @Override
    public String realmGet$lhTestDate() {
        return lhTestDate;
    }

    @Override
    public RealmMap realmGet$medication() {
        return medication;
    }

    @Override
    public String realmGet$peakDayDate() {
        return peakDayDate;
    }

    @Override
    public String realmGet$peakDayDateDisplay() {
        return peakDayDateDisplay;
    }

    @Override
    public RealmMap realmGet$physicalSymptoms() {
        return physicalSymptoms;
    }

    @Override
    public String realmGet$pregnancyTestDate() {
        return pregnancyTestDate;
    }

    /**
     * Setters for the same interface; on a plain instance each one only assigns the field.
     */
    @Override
    public void realmSet$bbtMax(Float bbtMax) {
        this.bbtMax = bbtMax;
    }

    @Override
    public void realmSet$bbtMin(Float bbtMin) {
        this.bbtMin = bbtMin;
    }

    @Override
    public void realmSet$cycleBleedingDays(Integer cycleBleedingDays) {
        this.cycleBleedingDays = cycleBleedingDays;
    }

    @Override
    public void realmSet$cycleBrownDays(Integer cycleBrownDays) {
        this.cycleBrownDays = cycleBrownDays;
    }

    @Override
    public void realmSet$cycleDryDays(Integer cycleDryDays) {
        this.cycleDryDays = cycleDryDays;
    }

    @Override
    public void realmSet$cycleEmptyDays(Integer cycleEmptyDays) {
        this.cycleEmptyDays = cycleEmptyDays;
    }

    @Override
    public void realmSet$cycleFertileDays(Integer cycleFertileDays) {
        this.cycleFertileDays = cycleFertileDays;
    }

    @Override
    public void realmSet$cycleHeavyDays(Integer cycleHeavyDays) {
        this.cycleHeavyDays = cycleHeavyDays;
    }

    @Override
    public void realmSet$cycleIntercourseDays(Integer cycleIntercourseDays) {
        this.cycleIntercourseDays = cycleIntercourseDays;
    }

    @Override
    public void realmSet$cycleIntercoursePositiveDays(Integer cycleIntercoursePositiveDays) {
        this.cycleIntercoursePositiveDays = cycleIntercoursePositiveDays;
    }

    @Override
    public void realmSet$cycleLength(Integer cycleLength) {
        this.cycleLength = cycleLength;
    }

    @Override
    public void realmSet$cycleLightDays(Integer cycleLightDays) {
        this.cycleLightDays = cycleLightDays;
    }

    @Override
    public void realmSet$cycleLutealPhaseDays(Integer cycleLutealPhaseDays) {
        this.cycleLutealPhaseDays = cycleLutealPhaseDays;
    }

    @Override
    public void realmSet$cycleMediumDays(Integer cycleMediumDays) {
        this.cycleMediumDays = cycleMediumDays;
    }

    @Override
    public void realmSet$cycleMoistDays(Integer cycleMoistDays) {
        this.cycleMoistDays = cycleMoistDays;
    }

    @Override
    public void realmSet$cyclePastyDays(Integer cyclePastyDays) {
        this.cyclePastyDays = cyclePastyDays;
    }

    @Override
    public void realmSet$cyclePeriodDays(Integer cyclePeriodDays) {
        this.cyclePeriodDays = cyclePeriodDays;
    }

    @Override
    public void realmSet$cyclePostovulatoryDays(Integer cyclePostovulatoryDays) {
        this.cyclePostovulatoryDays = cyclePostovulatoryDays;
    }

    @Override
    public void realmSet$cyclePreovulatoryDays(Integer cyclePreovulatoryDays) {
        this.cyclePreovulatoryDays = cyclePreovulatoryDays;
    }

    @Override
    public void realmSet$cycleSlipperyDays(Integer cycleSlipperyDays) {
        this.cycleSlipperyDays = cycleSlipperyDays;
    }

    @Override
    public void realmSet$cycleSpottingDays(Integer cycleSpottingDays) {
        this.cycleSpottingDays = cycleSpottingDays;
    }

    @Override
    public void realmSet$emotionalSymptoms(RealmMap emotionalSymptoms) {
        this.emotionalSymptoms = emotionalSymptoms;
    }

    @Override
    public void realmSet$feedback(String feedback) {
        this.feedback = feedback;
    }

    @Override
    public void realmSet$lhTestDate(String lhTestDate) {
        this.lhTestDate = lhTestDate;
    }

    @Override
    public void realmSet$medication(RealmMap medication) {
        this.medication = medication;
    }

    @Override
    public void realmSet$peakDayDate(String peakDayDate) {
        this.peakDayDate = peakDayDate;
    }

    @Override
    public void realmSet$peakDayDateDisplay(String peakDayDateDisplay) {
        this.peakDayDateDisplay = peakDayDateDisplay;
    }

    @Override
    public void realmSet$physicalSymptoms(RealmMap physicalSymptoms) {
        this.physicalSymptoms = physicalSymptoms;
    }

    @Override
    public void realmSet$pregnancyTestDate(String pregnancyTestDate) {
        this.pregnancyTestDate = pregnancyTestDate;
    }

    /**
     * One display row. id holds a drawable resource id, content is the label, details is the
     * formatted value text and isBBT marks the temperature row.
     */
    public static class SummaryItem {
        public int id;
        public String content;
        public String details;
        public boolean isBBT;

        /**
         * The count is rendered with a suffix. For example, 1 gives "1 day" and 4 gives "4 days",
         * while 0 or a negative value stays singular ("0 day") because only counts above 1 are
         * pluralised. Symptom and medication values reach this constructor without a positivity
         * check.
         */
        public SummaryItem(int id, String content, int details) {
            isBBT = false;
            this.id = id;
            this.content = content;
            this.details = Integer.toString(details);
            this.details += getDaySuffix(details);
        }

        /**
         * The Integer id is auto-unboxed into the int field, so a null id would throw. The label
         * comes from the resource id, and the date is formatted by DateUtils.getMonthAndDayFormat.
         */
        public SummaryItem(Context context, Integer id, int contentResID, Date details) {
            isBBT = false;
            this.id = id;
            this.content = context.getString(contentResID);
            this.details = DateUtils.getMonthAndDayFormat(details);
        }

        /**
         * min and max are unboxed in the comparisons, so both must be non-null; toObservationList
         * checks this first. isBBT starts false and is set true only after formatting has
         * finished.
         */
        public SummaryItem(Integer id, String content, Float min, Float max) {
            isBBT = false;
            this.id = id;
            this.content = content;
            // readings above 60 on both ends are taken as Fahrenheit
            boolean isFahrenheit = min > 60 && max > 60;
            // String.format uses the default locale here, so the decimal separator can be a comma
            // on some devices.
            this.details = String.format("%.2f", min) + "-" + String.format("%.2f", max);
            this.details += isFahrenheit ? " °F" : " °C";
            this.isBBT = true;
        }

        /**
         * Resolves the label from resources and then delegates, so resource-based day-count rows
         * get the same "N day(s)" formatting as custom ones.
         */
        public SummaryItem(Context context, int id, int contentResID, int details) {
            this(id, context.getString(contentResID), details);
        }

        @Override
        public String toString() {
            return this.content;
        }

        /**
         * Adds "s" only when count exceeds 1, so the suffix for 0 and 1 is the same.
         */
        private String getDaySuffix(int count) {
            String retVal = " day";
            if (count > 1) {
                retVal += "s";
            }
            return retVal;
        }
    }
}
