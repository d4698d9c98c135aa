/*
 * Holds one calendar day of cycle tracking data as a Realm object that Gson also reads and writes,
 * along with the rendering of that day into display rows. The fluent with* setters build a day,
 * and withDate also fills the cached day, month, year and month-and-year fields, which the getters
 * otherwise fill lazily on first read. Edits follow edit(), then apply() or cancel(): edit() takes
 * a one-time snapshot through fromCycleDay, and cancel() copies it back. toObservationList turns
 * the stored codes into localized ObservationItem rows, resolving custom symptom and medication
 * codes against lists passed in by the caller.
 */
package org.dordevan.femm.model.vo;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.SymptomListComparotor;

public class CycleDay extends RealmObject {
    /**
     * The date string is the primary key, so two CycleDay objects with the same date refer to the
     * same stored row.
     */
    @PrimaryKey
    @SerializedName("date")
    @Expose
    public String date;

    @SerializedName("cycle_id")
    @Expose(serialize = false)
    public Integer cycleId;

    @SerializedName("cycle_day")
    @Expose(serialize = false)
    public Integer cycleDay;

    @SerializedName("bleeding")
    @Expose
    public String bleeding;

    @SerializedName("mucus")
    @Expose
    public String mucus;

    @SerializedName("intercourse")
    @Expose
    public Boolean intercourse;

    @SerializedName("lh_testing")
    @Expose
    public Boolean lhTesting;

    @SerializedName("pregnancy_test")
    @Expose
    public Boolean pregnancyTest;

    @SerializedName("body_temp")
    @Expose
    public Float bodyTemp;

    @SerializedName("physical_symptoms")
    @Expose
    public RealmList<RealmString> physicalSymptoms;

    @SerializedName("emotional_symptoms")
    @Expose
    public RealmList<RealmString> emotionalSymptoms;

    @SerializedName("medication")
    @Expose
    public RealmList<RealmString> medication;

    @SerializedName("note")
    @Expose
    public String note;

    @SerializedName("feedback")
    @Expose(serialize = false)
    public Feedback feedback;

    @SerializedName("cycle_phase")
    @Expose(serialize = false)
    public String cyclePhase;

    @SerializedName("fertile")
    @Expose(serialize = false)
    public boolean fertile;

    /**
     * Set to true by edit(); fromCycleDay copies it, so cancel() puts back the value from before
     * the edit.
     */
    public boolean pendingSync;
    /**
     * Marked transient, so Gson skips it. It is set only by withFutureAndTodayEvaluation, and
     * fromCycleDay does not copy it.
     */
    public transient boolean today;
    public boolean futureDate;

    /**
     * These four cache the parts of date. They start null, or "" for monthAndYear, and are filled
     * on demand by the getters below.
     */
    private Integer dayOfMonth;
    private Integer monthNum;
    private Integer year;
    private String monthAndYear;

    /**
     * Codes stored in cyclePhase and the other phase fields; nothing in this class reads them.
     */
    public static final String CONST_PERIOD = "period";
    public static final String CONST_PEAK = "peak_day";
    public static final String CONST_PEAK_3 = "peak_plus_3";
    public static final String CONST_FERTILE = "fertile_mucus";
    public static final String CONST_POST_DRY = "postovulatory_dry_days";
    public static final String CONST_PRE_DRY = "preovulatory_dry_days";
    public static final String CONST_UNKNOWN = "unknown";
    public static final String CONST_LH_TEST = "lh_test";

    /**
     * Bleeding codes matched in toObservationList. Any other bleeding value produces no row.
     */
    public static final String BLEEDING_LIGHT = "light";
    public static final String BLEEDING_MEDIUM = "medium";
    public static final String BLEEDING_HEAVY = "heavy";
    public static final String BLEEDING_SPOTTING = "spotting";
    public static final String BLEEDING_BROWN = "brown";

    /**
     * Mucus codes matched in toObservationList. As with bleeding, an unmatched value produces no
     * row.
     */
    public static final String MUCUS_DRY = "dry";
    public static final String MUCUS_MOIST = "moist";
    public static final String MUCUS_PASTY = "pasty";
    public static final String MUCUS_SLIPPERY = "slippery";

    /**
     * Snapshot taken by edit() and used by cancel(). Because it is transient, Gson does not
     * serialize it.
     */
    private transient CycleDay restorableOriginal;

    /**
     * Starts the three lists empty rather than null, because hasEntries, fromCycleDay and
     * toObservationList call size() on them without a null check.
     */
    public CycleDay() {
        physicalSymptoms = new RealmList<>();
        emotionalSymptoms = new RealmList<>();
        medication = new RealmList<>();
        pendingSync = false;
        today = false;
        futureDate = false;
        monthAndYear = "";
    }

    //region Builder pattern

    public CycleDay withCycleId(Integer cycleId) {
        this.cycleId = cycleId;
        return this;
    }

    public CycleDay withBleeding(String bleeding) {
        this.bleeding = bleeding;
        return this;
    }

    /**
     * Stores the date and then recomputes the cached date parts from it. If parsing fails, the
     * stack trace is printed and the cached parts keep their old values.
     */
    public CycleDay withDate(String date) {
        this.date = date;
        try {
            DateUtils.setDateRelatedValues(this);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return this;
    }

    public CycleDay withCycleDay(Integer cycleDay) {
        this.cycleDay = cycleDay;
        return this;
    }

    public CycleDay withMucus(String mucus) {
        this.mucus = mucus;
        return this;
    }

    public CycleDay withNote(String note) {
        this.note = note;
        return this;
    }

    public CycleDay withFeedback(Feedback feedback) {
        this.feedback = feedback;
        return this;
    }

    public CycleDay withCyclePhase(String cyclePhase) {
        this.cyclePhase = cyclePhase;
        return this;
    }

    public CycleDay withIntercourse(Boolean intercourse) {
        this.intercourse = intercourse;
        return this;
    }

    public CycleDay withPregnancyTest(Boolean pregnancyTest) {
        this.pregnancyTest = pregnancyTest;
        return this;
    }

    public CycleDay withLhTesting(Boolean lhTesting) {
        this.lhTesting = lhTesting;
        return this;
    }

    /**
     * A positive day difference marks the date as future, zero marks it as today, and a negative
     * difference clears both flags. For example, a difference of 3 gives futureDate true and today
     * false. date must already be set.
     */
    public CycleDay withFutureAndTodayEvaluation() {
        int dayDiff = DateUtils.dayDiffFromDateString(this.date);
        this.futureDate = dayDiff > 0;
        this.today = dayDiff == 0;
        return this;
    }

    //endregion

    //region Cycle Day functionality
    public int getDayOfMonth() {
        // The field is unboxed on return, so DateUtils must have filled it; if it stays null, for
        // example after a parse failure, the getter throws NullPointerException.
        if (this.dayOfMonth == null) {
            setDateRelatedValues();
        }
        return this.dayOfMonth;
    }

    /**
     * Lets DateUtils and fromCycleDay store a computed value directly, which skips the lazy fill.
     */
    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getMonthNum() {
        if (this.monthNum == null) {
            setDateRelatedValues();
        }
        return this.monthNum;
    }

    public void setMonthNum(int month) {
        this.monthNum = month;
    }

    public int getYear() {
        if (this.year == null) {
            setDateRelatedValues();
        }
        return this.year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getMonthAndYear() {
        // Starts as "" from the constructor, not null, so an empty value also triggers the lazy
        // fill.
        if (this.monthAndYear == null || "".equals(this.monthAndYear)) {
            setDateRelatedValues();
        }
        return this.monthAndYear;
    }

    public void setMonthAndYear(String monthAndYear) {
        this.monthAndYear = monthAndYear;
    }

    /**
     * Shared by the lazy getters. A ParseException is printed and swallowed, so callers see
     * whatever values the fields already held.
     */
    private void setDateRelatedValues() {
        try {
            DateUtils.setDateRelatedValues(this);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
    //endregion

    /**
     * Creates a restorable copy of this object into the restorableOriginal property
     * and then returns itself in order to provide a fluent interface.
     *
     * @return this (Cycle Day itself)
     */
    public CycleDay edit() {
        // Only the first edit() takes a snapshot. Further edit() calls before apply() or cancel()
        // keep the earliest state, so cancel() rolls back the whole run of edits.
        if (restorableOriginal == null)
            restorableOriginal = new CycleDay().fromCycleDay(this);

        // Set after the snapshot is taken, so the snapshot holds the earlier pendingSync value.
        this.pendingSync = true;
        return this;
    }

    /**
     * Conveys that the changes made to an editable object should be kept
     */
    public void apply() {
        // Dropping the snapshot makes the current values final. A later cancel() then does
        // nothing, because fromCycleDay(null) returns without changes.
        restorableOriginal = null;
    }

    /**
     * Conveys that the changes made to an editable object should be discarded/reverted
     */
    public void cancel() {
        // fromCycleDay first clears restorableOriginal and then copies every field back, including
        // pendingSync. Calling cancel() without a prior edit() passes null and leaves the object
        // unchanged.
        this.fromCycleDay(restorableOriginal);
        restorableOriginal = null;
    }

    /**
     * Checks whether the CycleDay has entries for any property of the observationItemList
     */
    public boolean hasEntries() {
        // Strings count only when non-null and non-empty. The three Booleans count when set at
        // all, so an explicit false for intercourse or a test still makes the day have entries.
        if (this.bleeding != null && !"".equals(this.bleeding)) return true;
        if (this.mucus != null && !"".equals(this.mucus)) return true;
        if (this.intercourse != null) return true;
        if (this.lhTesting != null) return true;
        if (this.pregnancyTest != null) return true;
        if (this.bodyTemp != null && !"".equals(this.bodyTemp)) return true;
        if (this.note != null && !"".equals(this.note)) return true;
        // The lists are assumed non-null, which the constructor and fromCycleDay guarantee unless
        // a setter has passed null.
        if (this.physicalSymptoms.size() > 0) return true;
        if (this.emotionalSymptoms.size() > 0) return true;
        return this.medication.size() > 0;
    }

    /**
     * Copies the values of the given CycleDay into this one
     *
     * @param cycleDay source CycleDay
     * @return this (Cycle Day itself)
     */
    public CycleDay fromCycleDay(CycleDay cycleDay) {
        // A null source is ignored and this is returned unchanged, which is what makes cancel()
        // without a snapshot harmless.
        if (cycleDay != null) {
            // Clears any snapshot held by this object, since after a full overwrite the old
            // snapshot no longer matches.
            if (this.restorableOriginal != null)
                this.restorableOriginal = null;

            this.pendingSync = cycleDay.pendingSync;
            this.date = cycleDay.date;
            this.cycleId = cycleDay.cycleId;
            this.cycleDay = cycleDay.cycleDay;
            this.bleeding = cycleDay.bleeding;
            this.mucus = cycleDay.mucus;
            this.intercourse = cycleDay.intercourse;
            this.lhTesting = cycleDay.lhTesting;
            this.pregnancyTest = cycleDay.pregnancyTest;
            this.bodyTemp = cycleDay.bodyTemp;
            // Builds new lists instead of taking the source's list objects, so adding or removing
            // entries here later does not change the source's lists.
            this.physicalSymptoms = new RealmList<>();
            for (int i = 0; i < cycleDay.physicalSymptoms.size(); i++) {
                RealmString physicalSymptom = cycleDay.physicalSymptoms.get(i);
                this.physicalSymptoms.add(physicalSymptom);
            }
            this.emotionalSymptoms = new RealmList<>();
            for (int i = 0; i < cycleDay.emotionalSymptoms.size(); i++) {
                RealmString emotionalSymptom = cycleDay.emotionalSymptoms.get(i);
                this.emotionalSymptoms.add(emotionalSymptom);
            }
            this.medication = new RealmList<>();
            for (int i = 0; i < cycleDay.medication.size(); i++) {
                RealmString medication = cycleDay.medication.get(i);
                this.medication.add(medication);
            }
            this.note = cycleDay.note;
            this.feedback = cycleDay.feedback;
            this.cyclePhase = cycleDay.cyclePhase;
            this.fertile = cycleDay.fertile;
            this.futureDate = cycleDay.futureDate;
            // The getters run on the source, so this can trigger the source's lazy date fill
            // before the values are copied. Copying them here spares this object from parsing the
            // date again.
            this.setDayOfMonth(cycleDay.getDayOfMonth());
            this.setMonthNum(cycleDay.getMonthNum());
            this.setYear(cycleDay.getYear());
            this.setMonthAndYear(cycleDay.getMonthAndYear());
        }
        return this;
    }

    /**
     * Returns a human readable list of CycleDay entries
     *
     * @param context You know what this is (Context)
     * @return List of observation items representing properties of CycleDay class
     */
    public ArrayList<ObservationItem> toObservationList(Context context, List<CustomSymptom> customPhysicalSymptoms
        , List<CustomSymptom> customEmotionalSymptoms, List<Medication> medications) {
        // Rows come out in a fixed order: bleeding, mucus, intercourse, temperature, LH test,
        // pregnancy test, physical symptoms, emotional symptoms, medications, and then the note.
        ArrayList<ObservationItem> observationList = new ArrayList<>();

        if (this.bleeding != null) {
            switch (this.bleeding) {
                case CycleDay.BLEEDING_LIGHT:
                    observationList.add(new ObservationItem(context.getString(R.string.bleeding_light), R.drawable.vct_insights_bleeding_light));
                    break;
                case CycleDay.BLEEDING_MEDIUM:
                    observationList.add(new ObservationItem(context.getString(R.string.bleeding_medium), R.drawable.vct_insights_bleeding_medium));
                    break;
                case CycleDay.BLEEDING_HEAVY:
                    observationList.add(new ObservationItem(context.getString(R.string.bleeding_heavy), R.drawable.vct_insights_bleeding_heavy));
                    break;
                case CycleDay.BLEEDING_SPOTTING:
                    observationList.add(new ObservationItem(context.getString(R.string.bleeding_spotting), R.drawable.vct_insights_bleeding_spotting));
                    break;
                case BLEEDING_BROWN:
                    observationList.add(new ObservationItem(context.getString(R.string.bleeding_brown), R.drawable.vct_insights_bleeding_brown));
                    break;
            }
        }
        if (this.mucus != null) {
            switch (this.mucus) {
                case CycleDay.MUCUS_DRY:
                    observationList.add(new ObservationItem(context.getString(R.string.mucus_dry), R.drawable.vct_insights_mucus_dry));
                    break;
                case CycleDay.MUCUS_MOIST:
                    observationList.add(new ObservationItem(context.getString(R.string.mucus_moist), R.drawable.vct_insights_mucus_moist));
                    break;
                case CycleDay.MUCUS_SLIPPERY:
                    observationList.add(new ObservationItem(context.getString(R.string.mucus_slippery), R.drawable.vct_insights_mucus_slippery));
                    break;
                case CycleDay.MUCUS_PASTY:
                    observationList.add(new ObservationItem(context.getString(R.string.mucus_pasty), R.drawable.vct_insights_mucus_pasty));
                    break;
            }
        }
        // A null Boolean produces no row, while false produces a distinct "no" or "negative" row.
        // Intercourse and LH testing use different icons for the two cases.
        if (this.intercourse != null && this.intercourse) {
            observationList.add(new ObservationItem(context.getString(R.string.yes), R.drawable.vct_insights_intercourse));
        } else if (this.intercourse != null) {
            observationList.add(new ObservationItem(context.getString(R.string.no), R.drawable.vct_insights_intercourse_no));
        }
        if (this.bodyTemp != null) {
            // The unit is inferred from the value: 60 or more is labeled Fahrenheit and anything
            // lower Celsius. For example, 98.6 gives "98.60 °F" and 36.5 gives "36.50 °C". The
            // format uses the default locale, so the decimal separator can differ.
            boolean IsInFahrenheit = this.bodyTemp >= 60;
            String temp = String.format("%.2f", this.bodyTemp) + (IsInFahrenheit ? " °F" : " °C");
            observationList.add(new ObservationItem(temp, R.drawable.vct_insights_bbt));
        }
        if (this.lhTesting != null && this.lhTesting) {
            observationList.add(new ObservationItem(context.getString(R.string.positive), R.drawable.vct_insights_lhtest_positive));
        } else if (this.lhTesting != null) {
            observationList.add(new ObservationItem(context.getString(R.string.negative), R.drawable.vct_insights_lhtest_negative));
        }
        // Positive and negative pregnancy tests share one icon and differ only in the label.
        if (this.pregnancyTest != null && this.pregnancyTest) {
            observationList.add(new ObservationItem(context.getString(R.string.positive), R.drawable.vct_insights_pregnancy));
        } else if (this.pregnancyTest != null) {
            observationList.add(new ObservationItem(context.getString(R.string.negative), R.drawable.vct_insights_pregnancy));
        }
        //region Symptoms handling
        //Symptoms could be regular or custom, depending on this they'll use a custom or a fixed icon
        SymptomListComparotor physicalListComparator = new SymptomListComparotor(customPhysicalSymptoms);
        // Sorts this object's own list in place, so the stored symptom order changes as a side
        // effect of rendering. The comparator is built from the custom symptom list.
        Collections.sort(this.physicalSymptoms, physicalListComparator);
        for (int i = 0; i < this.physicalSymptoms.size(); i++) {
            String symptom = this.physicalSymptoms.get(i).getValue();
            
            // Built-in codes map to fixed strings and icons. Any other code is looked up among the
            // custom symptoms by name and gets the generic custom icon.
            switch (symptom) {
                case "nausea":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_nausea), R.drawable.vct_insights_physical_nausea));
                    break;
                case "cramps":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_cramps), R.drawable.vct_insights_physical_cramps));
                    break;
                case "fatigue":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_fatigue), R.drawable.vct_insights_physical_fatigue));
                    break;
                case "headache":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_headache), R.drawable.vct_insights_physical_headache));
                    break;
                case "acne":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_acne), R.drawable.vct_insights_physical_acne));
                    break;
                case "diarrhea":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_diarrhea), R.drawable.vct_insights_physical_diarrhea));
                    break;
                case "constipated":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_constipation), R.drawable.vct_insights_physical_constipation));
                    break;
                case "bloating":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_bloating), R.drawable.vct_insights_physical_bloating));
                    break;
                case "breast_tenderness":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_breast_tenderness), R.drawable.vct_insights_physical_breasttenderness));
                    break;
                case "weight_gain":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_weight_gain), R.drawable.vct_insights_physical_weightgain));
                    break;
                case "dizzy_spells":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_dizzy), R.drawable.vct_insights_physical_dizzy));
                    break;
                case "cravings":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_cravings), R.drawable.vct_insights_physical_cravings));
                    break;
                case "muscle_pain":
                    observationList.add(new ObservationItem(context.getString(R.string.physical_joint_pain), R.drawable.vct_insights_physical_jointmuscle));
                    break;
                default:
                    // An empty name means the code matched no custom symptom, so no row is added
                    // for it.
                    String physicalName = getCustomSymptomDisplayName(symptom, customPhysicalSymptoms);
                    //When a custom symptom is deleted
                    if (!"".equals(physicalName))
                        observationList.add(new ObservationItem(physicalName, R.drawable.vct_insights_physical_custom));
                    break;
            }
        }

        // Works the same way as the physical section, with its own built-in codes and the
        // emotional custom list.
        SymptomListComparotor emotionalListComparator = new SymptomListComparotor(customEmotionalSymptoms);
        Collections.sort(this.emotionalSymptoms, emotionalListComparator);
        for (int i = 0; i < this.emotionalSymptoms.size(); i++) {
            String symptom = this.emotionalSymptoms.get(i).getValue();

            switch (symptom) {
                case "mood_swings":
                    observationList.add(new ObservationItem(context.getString(R.string.emotional_mood_swings), R.drawable.vct_insights_emotional_moody));
                    break;
                case "anxiety":
                    observationList.add(new ObservationItem(context.getString(R.string.emotional_anxiety), R.drawable.vct_insights_emotional_anxiety));
                    break;
                case "cant_focus":
                    observationList.add(new ObservationItem(context.getString(R.string.emotional_cant_focus), R.drawable.vct_insights_emotional_cantfocus));
                    break;
                case "crying_spells":
                    observationList.add(new ObservationItem(context.getString(R.string.emotional_crying_spells), R.drawable.vct_insights_emotional_cryingspells));
                    break;
                case "insomnia":
                    observationList.add(new ObservationItem(context.getString(R.string.emotional_insomnia), R.drawable.vct_insights_emotional_insomnia));
                    break;
                case "social_withdrawal":
                    observationList.add(new ObservationItem(context.getString(R.string.emotional_social_withdrawl), R.drawable.vct_insights_emotional_socialwithdrawal));
                    break;
                default:
                    String emotionalName = getCustomSymptomDisplayName(symptom, customEmotionalSymptoms);
                    if (!"".equals(emotionalName))
                        observationList.add(new ObservationItem(emotionalName, R.drawable.vct_insights_emotional_custom));
                    break;
            }
        }

        //Sort medications using the medication list
        SymptomListComparotor medicationListComparator = new SymptomListComparotor(medications);
        // Medications have no built-in codes: each is sorted against the provided list and
        // resolved through it alone.
        Collections.sort(this.medication, medicationListComparator);

        for (int i = 0; i < this.medication.size(); i++) {
            String name = this.medication.get(i).getValue();
            // A code absent from the provided list resolves to "" and is skipped, so stored codes
            // with no matching entry add no row.
            String displayName = getMedicationDisplayName(name, medications);
            //When a custom medication is deleted
            if (!"".equals(displayName))
                observationList.add(new ObservationItem(displayName, R.drawable.vct_insights_medication));
        }

        //endregion
        if (this.note != null && !"".equals(this.note)) {
            // The extra true argument is given only for the note row, the one item whose text is
            // the user's own free text and not a localized label.
            observationList.add(new ObservationItem(this.note, R.drawable.vct_insights_notes, true));
        }
        return observationList;
    }

    /**
     * Returns the name of a custom symptom from a list of custom symptoms
     * @param virtualName Internal symptom name
     * @param customSymptoms List of custom symptoms
     * @return Display Name of a custom symptom
     */
    private static String getCustomSymptomDisplayName(String virtualName, List<CustomSymptom> customSymptoms) {
        // Linear scan by internal name that returns the first match's display name. It returns ""
        // when nothing matches and for an empty list.
        for (int j = 0; j < customSymptoms.size(); j++) {
            CustomSymptom s = customSymptoms.get(j);
            if (s.name.equals(virtualName)) {
                return s.displayName;
            }
        }
        return "";
    }

    /**
     * Returns the name of a medication from a list of custom medications
     *
     * @param virtualName Internal medication name
     * @param medications List of custom medications
     * @return Display Name of a medication
     */
    private static String getMedicationDisplayName(String virtualName, List<Medication> medications) {
        // Same first-match scan as the custom symptom lookup, run over Medication entries. It
        // returns "" when the name is not found.
        for (int j = 0; j < medications.size(); j++) {
            Medication s = medications.get(j);
            if (s.name.equals(virtualName)) {
                return s.displayName;
            }
        }
        return "";
    }

    /**
     * Accessors named in Realm's realmGet$ style; each returns the backing field directly with no
     * lazy fill or conversion.
     */
    public String realmGet$date() {
        return date;
    }

    public Integer realmGet$cycleId() {
        return cycleId;
    }

    public Integer realmGet$cycleDay() {
        return cycleDay;
    }

    public String realmGet$bleeding() {
        return bleeding;
    }

    public String realmGet$mucus() {
        return mucus;
    }

    public Boolean realmGet$intercourse() {
        return intercourse;
    }

    public Boolean realmGet$lhTesting() {
        return lhTesting;
    }

    public Boolean realmGet$pregnancyTest() {
        return pregnancyTest;
    }

    public Float realmGet$bodyTemp() {
        return bodyTemp;
    }

    public RealmList<RealmString> realmGet$physicalSymptoms() {
        return physicalSymptoms;
    }

    public RealmList<RealmString> realmGet$emotionalSymptoms() {
        return emotionalSymptoms;
    }

    public RealmList<RealmString> realmGet$medication() {
        return medication;
    }

    public String realmGet$note() {
        return note;
    }

    public Feedback realmGet$feedback() {
        return feedback;
    }

    public String realmGet$cyclePhase() {
        return cyclePhase;
    }

    public boolean realmGet$fertile() {
        return fertile;
    }

    public boolean realmGet$futureDate() {
        return futureDate;
    }

    /**
     * Unlike withDate, this setter does not refresh the cached date parts, so they keep describing
     * the previous date until something recomputes them.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Integer getCycleId() {
        return cycleId;
    }

    public Integer getCycleDay() {
        return cycleDay;
    }

    public String getBleeding() {
        return bleeding;
    }

    public void setBleeding(String bleeding) {
        this.bleeding = bleeding;
    }

    public String getMucus() {
        return mucus;
    }

    public void setMucus(String mucus) {
        this.mucus = mucus;
    }

    public void setIntercourse(Boolean intercourse) {
        this.intercourse = intercourse;
    }

    public void setLhTesting(Boolean lhTesting) {
        this.lhTesting = lhTesting;
    }

    public void setPregnancyTest(Boolean pregnancyTest) {
        this.pregnancyTest = pregnancyTest;
    }

    public void setBodyTemp(Float bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    /**
     * Replaces the whole list reference. Passing null would break hasEntries, fromCycleDay and
     * toObservationList, which call size() without checking.
     */
    public void setPhysicalSymptoms(RealmList<RealmString> physicalSymptoms) {
        this.physicalSymptoms = physicalSymptoms;
    }

    public void setEmotionalSymptoms(RealmList<RealmString> emotionalSymptoms) {
        this.emotionalSymptoms = emotionalSymptoms;
    }

    public void setMedication(RealmList<RealmString> medication) {
        this.medication = medication;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * Sets the flag directly without touching the edit snapshot, so a later cancel() still
     * restores the snapshot's value.
     */
    public void setPendingSync(boolean pendingSync) {
        this.pendingSync = pendingSync;
    }
}
