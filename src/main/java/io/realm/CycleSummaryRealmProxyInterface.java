/*
 * Declares typed read and write accessors for the stored values of a cycle summary. There are 29
 * getters and 29 matching setters: two temperature bounds, nineteen day counts, three map fields
 * and five text fields. Every value is a boxed or reference type, so each field can be read or
 * written as null.
 */
package io.realm;

import org.dordevan.femm.model.generics.RealmMap;

/**
 * The realmGet$ and realmSet$ accessors of CycleSummary, one pair per stored field, so that a
 * proxy subclass can serve each field from the database instead of the Java field.
 */
public interface CycleSummaryRealmProxyInterface {
    /**
     * Float is boxed, so these accessors can pass null as well as a number.
     */
    Float realmGet$bbtMax();
    Float realmGet$bbtMin();
    /**
     * The day counts are boxed Integer, so a count may be null as well as zero. Callers that unbox
     * one into an int without checking get a NullPointerException on null.
     */
    Integer realmGet$cycleBleedingDays();
    Integer realmGet$cycleBrownDays();
    Integer realmGet$cycleDryDays();
    Integer realmGet$cycleEmptyDays();
    Integer realmGet$cycleFertileDays();
    Integer realmGet$cycleHeavyDays();
    Integer realmGet$cycleIntercourseDays();
    Integer realmGet$cycleIntercoursePositiveDays();
    Integer realmGet$cycleLength();
    Integer realmGet$cycleLightDays();
    Integer realmGet$cycleLutealPhaseDays();
    Integer realmGet$cycleMediumDays();
    Integer realmGet$cycleMoistDays();
    Integer realmGet$cyclePastyDays();
    Integer realmGet$cyclePeriodDays();
    Integer realmGet$cyclePostovulatoryDays();
    Integer realmGet$cyclePreovulatoryDays();
    Integer realmGet$cycleSlipperyDays();
    Integer realmGet$cycleSpottingDays();
    /**
     * All three map-valued fields (emotional symptoms, medication, physical symptoms) use the same
     * RealmMap type.
     */
    RealmMap realmGet$emotionalSymptoms();
    String realmGet$feedback();
    /**
     * Dates travel as plain String, so this interface sets no format on them; the format is
     * whatever the writer stored.
     */
    String realmGet$lhTestDate();
    RealmMap realmGet$medication();
    String realmGet$peakDayDate();
    /**
     * The peak day is kept as two separate strings, and writing one through these setters leaves
     * the other unchanged.
     */
    String realmGet$peakDayDateDisplay();
    RealmMap realmGet$physicalSymptoms();
    String realmGet$pregnancyTestDate();
    /**
     * The setters follow the getters in the same alphabetical order, and each takes the same type
     * its getter returns.
     */
    void realmSet$bbtMax(Float bbtMax);
    void realmSet$bbtMin(Float bbtMin);
    void realmSet$cycleBleedingDays(Integer cycleBleedingDays);
    void realmSet$cycleBrownDays(Integer cycleBrownDays);
    void realmSet$cycleDryDays(Integer cycleDryDays);
    void realmSet$cycleEmptyDays(Integer cycleEmptyDays);
    void realmSet$cycleFertileDays(Integer cycleFertileDays);
    void realmSet$cycleHeavyDays(Integer cycleHeavyDays);
    void realmSet$cycleIntercourseDays(Integer cycleIntercourseDays);
    void realmSet$cycleIntercoursePositiveDays(Integer cycleIntercoursePositiveDays);
    void realmSet$cycleLength(Integer cycleLength);
    void realmSet$cycleLightDays(Integer cycleLightDays);
    void realmSet$cycleLutealPhaseDays(Integer cycleLutealPhaseDays);
    void realmSet$cycleMediumDays(Integer cycleMediumDays);
    void realmSet$cycleMoistDays(Integer cycleMoistDays);
    void realmSet$cyclePastyDays(Integer cyclePastyDays);
    void realmSet$cyclePeriodDays(Integer cyclePeriodDays);
    void realmSet$cyclePostovulatoryDays(Integer cyclePostovulatoryDays);
    void realmSet$cyclePreovulatoryDays(Integer cyclePreovulatoryDays);
    void realmSet$cycleSlipperyDays(Integer cycleSlipperyDays);
    void realmSet$cycleSpottingDays(Integer cycleSpottingDays);
    void realmSet$emotionalSymptoms(RealmMap emotionalSymptoms);
    void realmSet$feedback(String feedback);
    void realmSet$lhTestDate(String lhTestDate);
    void realmSet$medication(RealmMap medication);
    void realmSet$peakDayDate(String peakDayDate);
    void realmSet$peakDayDateDisplay(String peakDayDateDisplay);
    void realmSet$physicalSymptoms(RealmMap physicalSymptoms);
    void realmSet$pregnancyTestDate(String pregnancyTestDate);
}
