/*
 * A plain holder pairing a cycle id with display title and duration text; it is neither a Realm
 * object nor Gson-annotated.
 */
package org.dordevan.femm.model.vo;

public class CycleLabel {
    public Integer cycleId;
    public String cycleTitle;
    public String cycleDuration;

    public CycleLabel(Integer cycleId, String cycleTitle, String cycleDuration) {
        this.cycleId = cycleId;
        this.cycleTitle = cycleTitle;
        this.cycleDuration = cycleDuration;
    }
}
