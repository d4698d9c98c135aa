/*
 * Maps the CycleSummary model onto a Realm table: a proxy subclass whose accessors read and write
 * the cells of one row instead of Java fields, plus static helpers that describe the schema, build
 * objects from JSON, copy unmanaged objects in, bulk-insert them and copy managed ones back out as
 * unmanaged objects. The nested column-info class resolves each of the 29 property names to a
 * column index once, and every accessor looks its index up there. A proxy first receives its
 * Realm, row and column info through realm$injectObjectContext. Its setters then take one branch
 * while construction is unfinished, which honors the default-value and excluded-field settings,
 * and a checked branch afterward. Three properties are links to RealmMap rows; the rest are
 * nullable integers, floats and strings.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dordevan.femm.model.generics.RealmMap;
import org.dordevan.femm.model.vo.CycleSummary;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model so a proxy can stand wherever a CycleSummary is expected, overriding the
 * realmGet$/realmSet$ pair of every property. Each instance stands for exactly one row: columnInfo
 * and proxyState stay null until realm$injectObjectContext fills them, and every accessor
 * dereferences proxyState, so a proxy whose context was never injected fails on its first access.
 */
public class CycleSummaryRealmProxy extends CycleSummary
    implements RealmObjectProxy, CycleSummaryRealmProxyInterface {

    /**
     * Holds the column index of each CycleSummary property in the table of the opened file.
     * Indices are looked up by name rather than assumed from declaration order, so the accessors
     * address the right cell even if the stored column order differs from the order written here.
     */
    static final class CycleSummaryColumnInfo extends ColumnInfo {
        /**
         * Each ...Index field is the column position returned for the property of the same name;
         * all are plain longs, filled either by the schema constructor or by copying another
         * instance, and read on every get and set.
         */
        long cycleMoistDaysIndex;
        long pregnancyTestDateIndex;
        long cycleBleedingDaysIndex;
        long cycleSpottingDaysIndex;
        long cycleMediumDaysIndex;
        long cycleHeavyDaysIndex;
        long peakDayDateDisplayIndex;
        long bbtMinIndex;
        long lhTestDateIndex;
        long cyclePeriodDaysIndex;
        long cycleDryDaysIndex;
        long cycleBrownDaysIndex;
        long cycleIntercourseDaysIndex;
        long cycleIntercoursePositiveDaysIndex;
        long cycleSlipperyDaysIndex;
        long cycleFertileDaysIndex;
        long cycleLightDaysIndex;
        long cycleLutealPhaseDaysIndex;
        long feedbackIndex;
        long cyclePreovulatoryDaysIndex;
        long cycleLengthIndex;
        long peakDayDateIndex;
        long bbtMaxIndex;
        long cycleEmptyDaysIndex;
        long cyclePastyDaysIndex;
        long cyclePostovulatoryDaysIndex;
        long physicalSymptomsIndex;
        long emotionalSymptomsIndex;
        long medicationIndex;

        /**
         * Resolves every property against the CycleSummary object schema. The 29 handed to the
         * base constructor must equal the number of addColumnDetails calls that follow, so adding
         * or removing a property means changing both, and also FIELD_NAMES, copy and
         * createExpectedObjectSchemaInfo.
         */
        CycleSummaryColumnInfo(OsSchemaInfo schemaInfo) {
            super(29);
            // Looks the object schema up by the plain class name used in
            // createExpectedObjectSchemaInfo, not by the prefixed name returned from getTableName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CycleSummary");
            this.cycleMoistDaysIndex = addColumnDetails("cycleMoistDays", objectSchemaInfo);
            this.pregnancyTestDateIndex = addColumnDetails("pregnancyTestDate", objectSchemaInfo);
            this.cycleBleedingDaysIndex = addColumnDetails("cycleBleedingDays", objectSchemaInfo);
            this.cycleSpottingDaysIndex = addColumnDetails("cycleSpottingDays", objectSchemaInfo);
            this.cycleMediumDaysIndex = addColumnDetails("cycleMediumDays", objectSchemaInfo);
            this.cycleHeavyDaysIndex = addColumnDetails("cycleHeavyDays", objectSchemaInfo);
            this.peakDayDateDisplayIndex = addColumnDetails("peakDayDateDisplay", objectSchemaInfo);
            this.bbtMinIndex = addColumnDetails("bbtMin", objectSchemaInfo);
            this.lhTestDateIndex = addColumnDetails("lhTestDate", objectSchemaInfo);
            this.cyclePeriodDaysIndex = addColumnDetails("cyclePeriodDays", objectSchemaInfo);
            this.cycleDryDaysIndex = addColumnDetails("cycleDryDays", objectSchemaInfo);
            this.cycleBrownDaysIndex = addColumnDetails("cycleBrownDays", objectSchemaInfo);
            this.cycleIntercourseDaysIndex = addColumnDetails("cycleIntercourseDays", objectSchemaInfo);
            this.cycleIntercoursePositiveDaysIndex = addColumnDetails("cycleIntercoursePositiveDays", objectSchemaInfo);
            this.cycleSlipperyDaysIndex = addColumnDetails("cycleSlipperyDays", objectSchemaInfo);
            this.cycleFertileDaysIndex = addColumnDetails("cycleFertileDays", objectSchemaInfo);
            this.cycleLightDaysIndex = addColumnDetails("cycleLightDays", objectSchemaInfo);
            this.cycleLutealPhaseDaysIndex = addColumnDetails("cycleLutealPhaseDays", objectSchemaInfo);
            this.feedbackIndex = addColumnDetails("feedback", objectSchemaInfo);
            this.cyclePreovulatoryDaysIndex = addColumnDetails("cyclePreovulatoryDays", objectSchemaInfo);
            this.cycleLengthIndex = addColumnDetails("cycleLength", objectSchemaInfo);
            this.peakDayDateIndex = addColumnDetails("peakDayDate", objectSchemaInfo);
            this.bbtMaxIndex = addColumnDetails("bbtMax", objectSchemaInfo);
            this.cycleEmptyDaysIndex = addColumnDetails("cycleEmptyDays", objectSchemaInfo);
            this.cyclePastyDaysIndex = addColumnDetails("cyclePastyDays", objectSchemaInfo);
            this.cyclePostovulatoryDaysIndex = addColumnDetails("cyclePostovulatoryDays", objectSchemaInfo);
            this.physicalSymptomsIndex = addColumnDetails("physicalSymptoms", objectSchemaInfo);
            this.emotionalSymptomsIndex = addColumnDetails("emotionalSymptoms", objectSchemaInfo);
            this.medicationIndex = addColumnDetails("medication", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of another column-info object: the base constructor takes the
         * mutability flag and copy(src, this) then transfers every index. The src passed in must
         * be a CycleSummaryColumnInfo, otherwise the cast inside copy throws ClassCastException.
         */
        CycleSummaryColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance with the same indices and the requested mutability, leaving
         * this instance untouched.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CycleSummaryColumnInfo(this, mutable);
        }

        /**
         * Copies all 29 index fields from one instance to another after casting both arguments to
         * this class. A property left out of this list would keep whatever index dst held before,
         * so it must be kept in step with the field list above.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CycleSummaryColumnInfo src = (CycleSummaryColumnInfo) rawSrc;
            final CycleSummaryColumnInfo dst = (CycleSummaryColumnInfo) rawDst;
            dst.cycleMoistDaysIndex = src.cycleMoistDaysIndex;
            dst.pregnancyTestDateIndex = src.pregnancyTestDateIndex;
            dst.cycleBleedingDaysIndex = src.cycleBleedingDaysIndex;
            dst.cycleSpottingDaysIndex = src.cycleSpottingDaysIndex;
            dst.cycleMediumDaysIndex = src.cycleMediumDaysIndex;
            dst.cycleHeavyDaysIndex = src.cycleHeavyDaysIndex;
            dst.peakDayDateDisplayIndex = src.peakDayDateDisplayIndex;
            dst.bbtMinIndex = src.bbtMinIndex;
            dst.lhTestDateIndex = src.lhTestDateIndex;
            dst.cyclePeriodDaysIndex = src.cyclePeriodDaysIndex;
            dst.cycleDryDaysIndex = src.cycleDryDaysIndex;
            dst.cycleBrownDaysIndex = src.cycleBrownDaysIndex;
            dst.cycleIntercourseDaysIndex = src.cycleIntercourseDaysIndex;
            dst.cycleIntercoursePositiveDaysIndex = src.cycleIntercoursePositiveDaysIndex;
            dst.cycleSlipperyDaysIndex = src.cycleSlipperyDaysIndex;
            dst.cycleFertileDaysIndex = src.cycleFertileDaysIndex;
            dst.cycleLightDaysIndex = src.cycleLightDaysIndex;
            dst.cycleLutealPhaseDaysIndex = src.cycleLutealPhaseDaysIndex;
            dst.feedbackIndex = src.feedbackIndex;
            dst.cyclePreovulatoryDaysIndex = src.cyclePreovulatoryDaysIndex;
            dst.cycleLengthIndex = src.cycleLengthIndex;
            dst.peakDayDateIndex = src.peakDayDateIndex;
            dst.bbtMaxIndex = src.bbtMaxIndex;
            dst.cycleEmptyDaysIndex = src.cycleEmptyDaysIndex;
            dst.cyclePastyDaysIndex = src.cyclePastyDaysIndex;
            dst.cyclePostovulatoryDaysIndex = src.cyclePostovulatoryDaysIndex;
            dst.physicalSymptomsIndex = src.physicalSymptomsIndex;
            dst.emotionalSymptomsIndex = src.emotionalSymptomsIndex;
            dst.medicationIndex = src.medicationIndex;
        }
    }

    /**
     * Computed once during class initialization by createExpectedObjectSchemaInfo;
     * getExpectedObjectSchemaInfo hands out this same instance to every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for this proxy's table; assigned only in realm$injectObjectContext and read
     * by every accessor.
     */
    private CycleSummaryColumnInfo columnInfo;
    /**
     * Binds the proxy to its Realm and row and carries the construction, accept-default and
     * excluded-field settings that steer the setters; null until realm$injectObjectContext runs.
     */
    private ProxyState<CycleSummary> proxyState;
    /**
     * Property names in the same order as the column-info constructor and the schema builder;
     * shared by all callers of getFieldNames.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Filled in a local list first so the static field is only assigned once every name is in
        // place.
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("cycleMoistDays");
        fieldNames.add("pregnancyTestDate");
        fieldNames.add("cycleBleedingDays");
        fieldNames.add("cycleSpottingDays");
        fieldNames.add("cycleMediumDays");
        fieldNames.add("cycleHeavyDays");
        fieldNames.add("peakDayDateDisplay");
        fieldNames.add("bbtMin");
        fieldNames.add("lhTestDate");
        fieldNames.add("cyclePeriodDays");
        fieldNames.add("cycleDryDays");
        fieldNames.add("cycleBrownDays");
        fieldNames.add("cycleIntercourseDays");
        fieldNames.add("cycleIntercoursePositiveDays");
        fieldNames.add("cycleSlipperyDays");
        fieldNames.add("cycleFertileDays");
        fieldNames.add("cycleLightDays");
        fieldNames.add("cycleLutealPhaseDays");
        fieldNames.add("feedback");
        fieldNames.add("cyclePreovulatoryDays");
        fieldNames.add("cycleLength");
        fieldNames.add("peakDayDate");
        fieldNames.add("bbtMax");
        fieldNames.add("cycleEmptyDays");
        fieldNames.add("cyclePastyDays");
        fieldNames.add("cyclePostovulatoryDays");
        fieldNames.add("physicalSymptoms");
        fieldNames.add("emotionalSymptoms");
        fieldNames.add("medication");
        // Wrapping after filling means the shared list is never exposed while it can change; an
        // add or remove on the returned list throws UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Ends the under-construction phase that every setter tests for. The body dereferences
     * proxyState, so realm$injectObjectContext must already have assigned it before this line
     * runs, otherwise a NullPointerException is thrown.
     */
    CycleSummaryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Wires the proxy to the context currently held by BaseRealm.objectContext: column info,
     * Realm, row, the accept-default flag and the excluded-field list. The early return makes a
     * second call a no-op, so the values taken on the first call are kept even if the context
     * later holds data for another object.
     */
    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The values are read out of the context and stored in this proxy's own fields, so later
        // accessors no longer depend on the context object.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CycleSummaryColumnInfo) context.getColumnInfo();
        // A new ProxyState is created for this proxy only; nothing here shares it with another
        // proxy.
        this.proxyState = new ProxyState<CycleSummary>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads cycleMoistDays from the bound row. checkIfValid runs first so a closed Realm fails
     * before the row is touched, an empty cell returns null rather than a number, and otherwise
     * the stored long is narrowed to int and boxed, e.g. a stored 4 comes back as Integer 4.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleMoistDays() {
        proxyState.getRealm$realm().checkIfValid();
        // Checked before getLong so an unset count is reported as null, keeping the boxed Integer
        // contract of the model property.
        if (proxyState.getRow$realm().isNull(columnInfo.cycleMoistDaysIndex)) {
            return null;
        }
        // Values written through the Integer setters always fit in an int, so the narrowing keeps
        // them exact; a long outside the int range written by other means would wrap, e.g.
        // 2147483648 would read back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleMoistDaysIndex);
    }

    /**
     * Writes cycleMoistDays. While the proxy is still under construction the write goes straight
     * to the table with a final true argument, and it is dropped when the context rejects default
     * values; after construction the Realm is checked and the row is updated directly. A null
     * argument clears the cell in both branches.
     */
    public void realmSet$cycleMoistDays(Integer value) {
        // This branch is taken only before the constructor has marked construction finished; once
        // that has happened every call falls through to the checked path below.
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, as when copy creates its object by passing
            // false to createObjectInternal, whatever is assigned during construction is discarded
            // so the caller's later values are the only ones stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write is addressed by table, column and row index through
            // the Table; the direct Row setters below are the form used after construction has
            // finished.
            Row row = proxyState.getRow$realm();
            // The null test also keeps a null Integer from being unboxed for setLong, which would
            // throw a NullPointerException.
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleMoistDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleMoistDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Validity is checked only on this post-construction path; the construction branch above
        // writes without calling checkIfValid.
        proxyState.getRealm$realm().checkIfValid();
        // A null argument stores a null cell, which the schema permits because the column is not
        // marked required, and which the getter then reports as null.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleMoistDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleMoistDaysIndex, value);
        }
    }

    /**
     * Returns pregnancyTestDate as stored. Unlike the Integer and Float getters there is no isNull
     * test, so the result is whatever getString yields for the cell, with checkIfValid still run
     * first.
     */
    @SuppressWarnings("cast")
    public String realmGet$pregnancyTestDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pregnancyTestDateIndex);
    }

    /**
     * Stores pregnancyTestDate with the same two-phase scheme as the Integer setters, using
     * setString instead of setLong; null clears the column, which the schema allows because the
     * property is not required.
     */
    public void realmSet$pregnancyTestDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pregnancyTestDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.pregnancyTestDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pregnancyTestDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pregnancyTestDateIndex, value);
        }
    }

    /**
     * Reads cycleBleedingDays; nothing is cached in the proxy, so every call goes back to the row,
     * and an empty cell is reported as null rather than 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleBleedingDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleBleedingDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleBleedingDaysIndex);
    }

    /**
     * Writes cycleBleedingDays. Scalar setters never consult the excluded-field list, unlike the
     * three RealmMap setters, so during construction a scalar is written whenever default values
     * are accepted.
     */
    public void realmSet$cycleBleedingDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleBleedingDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleBleedingDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleBleedingDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleBleedingDaysIndex, value);
        }
    }

    /**
     * Returns cycleSpottingDays; zero and unset stay distinct, a stored 0 coming back as Integer 0
     * and an empty cell as null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleSpottingDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleSpottingDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleSpottingDaysIndex);
    }

    /**
     * Writes cycleSpottingDays. Unboxing happens only inside the non-null branches, so passing
     * null never reaches setLong in either phase.
     */
    public void realmSet$cycleSpottingDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleSpottingDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleSpottingDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleSpottingDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleSpottingDaysIndex, value);
        }
    }

    /**
     * Reads cycleMediumDays. checkIfValid is called before the null test, so reading from a closed
     * Realm throws even when the cell is empty.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleMediumDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleMediumDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleMediumDaysIndex);
    }

    /**
     * Writes cycleMediumDays. When the context rejects default values this returns before the row
     * is even fetched, so a construction-time assignment costs nothing and leaves the cell
     * untouched.
     */
    public void realmSet$cycleMediumDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleMediumDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleMediumDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleMediumDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleMediumDaysIndex, value);
        }
    }

    /**
     * Reads cycleHeavyDays; for example a row holding 2 returns Integer 2, which toString prints
     * as {cycleHeavyDays:2}.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleHeavyDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleHeavyDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleHeavyDaysIndex);
    }

    /**
     * Writes cycleHeavyDays. Setting 3 after construction calls setLong on the bound row with 3L;
     * during construction, with default values accepted, the same 3L goes through the table setter
     * instead.
     */
    public void realmSet$cycleHeavyDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleHeavyDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleHeavyDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleHeavyDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleHeavyDaysIndex, value);
        }
    }

    /**
     * Reads peakDayDateDisplay after the validity check; the cast to java.lang.String only
     * restates the type getString already returns.
     */
    @SuppressWarnings("cast")
    public String realmGet$peakDayDateDisplay() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.peakDayDateDisplayIndex);
    }

    /**
     * Writes peakDayDateDisplay. No parsing or format check is applied here, so whatever text is
     * given is stored exactly as passed.
     */
    public void realmSet$peakDayDateDisplay(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.peakDayDateDisplayIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.peakDayDateDisplayIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.peakDayDateDisplayIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.peakDayDateDisplayIndex, value);
        }
    }

    /**
     * Reads bbtMin, a float column. An empty cell gives null; otherwise the float is boxed, e.g. a
     * stored 36.4f comes back as Float 36.4f without any conversion through double.
     */
    @SuppressWarnings("cast")
    public Float realmGet$bbtMin() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bbtMinIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.bbtMinIndex);
    }

    /**
     * Writes bbtMin through setFloat after unboxing in the non-null branch. No range check is
     * made, so NaN or infinities are stored as given.
     */
    public void realmSet$bbtMin(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bbtMinIndex, row.getIndex(), true);
            } else {
                row.getTable().setFloat(columnInfo.bbtMinIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bbtMinIndex);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.bbtMinIndex, value);
        }
    }

    /**
     * Returns lhTestDate as the text that was stored; no conversion to a date type happens in the
     * proxy.
     */
    @SuppressWarnings("cast")
    public String realmGet$lhTestDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lhTestDateIndex);
    }

    /**
     * Writes lhTestDate through setString after the Realm check; the construction branch
     * additionally honors the accept-default flag and uses the table-level setter.
     */
    public void realmSet$lhTestDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lhTestDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.lhTestDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lhTestDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.lhTestDateIndex, value);
        }
    }

    /**
     * Reads cyclePeriodDays. insert, copy and createDetachedCopy call this getter on proxy
     * sources, so its null result decides whether those helpers write or skip the column.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cyclePeriodDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cyclePeriodDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cyclePeriodDaysIndex);
    }

    /**
     * Writes cyclePeriodDays. Negative values are accepted, since no range check is made, e.g. -1
     * is stored and read back as -1.
     */
    public void realmSet$cyclePeriodDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cyclePeriodDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cyclePeriodDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cyclePeriodDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cyclePeriodDaysIndex, value);
        }
    }

    /**
     * Reads cycleDryDays; the value comes from the row on each call, never from a field of the
     * model superclass.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleDryDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleDryDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleDryDaysIndex);
    }

    /**
     * Writes cycleDryDays. copy calls this with its source's getter value, so a null in the source
     * clears this cell in the new row.
     */
    public void realmSet$cycleDryDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleDryDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleDryDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleDryDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleDryDaysIndex, value);
        }
    }

    /**
     * Reads cycleBrownDays, returning null for an empty cell and the int value otherwise, e.g. 1
     * for a stored 1L.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleBrownDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleBrownDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleBrownDaysIndex);
    }

    /**
     * Writes cycleBrownDays. Setting the same value twice performs two writes; the stored value is
     * never compared with the argument first.
     */
    public void realmSet$cycleBrownDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleBrownDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleBrownDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleBrownDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleBrownDaysIndex, value);
        }
    }

    /**
     * Reads cycleIntercourseDays. The validity check and the null check each touch the proxy
     * state, so the proxy must already be bound to a row.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleIntercourseDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleIntercourseDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleIntercourseDaysIndex);
    }

    /**
     * Writes cycleIntercourseDays. After construction this is an in-place update of the row, which
     * Realm only permits inside a write transaction on that Realm.
     */
    public void realmSet$cycleIntercourseDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleIntercourseDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleIntercourseDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleIntercourseDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleIntercourseDaysIndex, value);
        }
    }

    /**
     * Reads cycleIntercoursePositiveDays with the same null-then-narrow sequence; a stored 2L
     * becomes Integer 2.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleIntercoursePositiveDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleIntercoursePositiveDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleIntercoursePositiveDaysIndex);
    }

    /**
     * Writes cycleIntercoursePositiveDays. createOrUpdateUsingJsonObject calls this with
     * json.getInt, whose int result is boxed to Integer on the way in and unboxed again before
     * setLong.
     */
    public void realmSet$cycleIntercoursePositiveDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleIntercoursePositiveDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleIntercoursePositiveDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleIntercoursePositiveDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleIntercoursePositiveDaysIndex, value);
        }
    }

    /**
     * Reads cycleSlipperyDays; toString calls this getter twice per output, once for the null test
     * and once for the value.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleSlipperyDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleSlipperyDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleSlipperyDaysIndex);
    }

    /**
     * Writes cycleSlipperyDays. Construction-time and later writes land in the same column; only
     * the accept-default guard and the validity check differ between the branches.
     */
    public void realmSet$cycleSlipperyDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleSlipperyDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleSlipperyDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleSlipperyDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleSlipperyDaysIndex, value);
        }
    }

    /**
     * Reads cycleFertileDays, reporting an empty cell as null so callers can tell an unknown count
     * from a count of 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleFertileDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleFertileDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleFertileDaysIndex);
    }

    /**
     * Writes cycleFertileDays. The construction branch fetches the row once and writes through its
     * table; the later branch asks proxyState for the row on each call it makes.
     */
    public void realmSet$cycleFertileDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleFertileDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleFertileDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleFertileDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleFertileDaysIndex, value);
        }
    }

    /**
     * Reads cycleLightDays; createDetachedCopy uses this to move the value onto an unmanaged copy,
     * keeping null as null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleLightDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleLightDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleLightDaysIndex);
    }

    /**
     * Writes cycleLightDays. createUsingJsonStream reaches this only on its unmanaged object, not
     * on a proxy, so that path never touches this row.
     */
    public void realmSet$cycleLightDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleLightDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleLightDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleLightDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleLightDaysIndex, value);
        }
    }

    /**
     * Reads cycleLutealPhaseDays; a stored 14L reads back as Integer 14 and an empty cell as null.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleLutealPhaseDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleLutealPhaseDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleLutealPhaseDaysIndex);
    }

    /**
     * Writes cycleLutealPhaseDays. The final true argument in the construction branch is the only
     * difference from how the same value would be written later through the Row.
     */
    public void realmSet$cycleLutealPhaseDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleLutealPhaseDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleLutealPhaseDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleLutealPhaseDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleLutealPhaseDaysIndex, value);
        }
    }

    /**
     * Returns feedback as stored text; like the other String getters it performs the validity
     * check but no separate null test.
     */
    @SuppressWarnings("cast")
    public String realmGet$feedback() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.feedbackIndex);
    }

    /**
     * Writes feedback. Text of any length or content is passed to setString unchanged, and null
     * clears the cell.
     */
    public void realmSet$feedback(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.feedbackIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.feedbackIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.feedbackIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.feedbackIndex, value);
        }
    }

    /**
     * Reads cyclePreovulatoryDays, boxing the narrowed long, e.g. 15L becomes Integer 15.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cyclePreovulatoryDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cyclePreovulatoryDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cyclePreovulatoryDaysIndex);
    }

    /**
     * Writes cyclePreovulatoryDays. A null Integer is handled before any unboxing in both
     * branches, so null is a valid argument at any time.
     */
    public void realmSet$cyclePreovulatoryDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cyclePreovulatoryDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cyclePreovulatoryDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cyclePreovulatoryDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cyclePreovulatoryDaysIndex, value);
        }
    }

    /**
     * Reads cycleLength; for a row holding 28 this returns Integer 28, and insert turns that back
     * into 28L with longValue when copying the value into a new row.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleLength() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleLengthIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleLengthIndex);
    }

    /**
     * Writes cycleLength. The JSON example {"cycleLength":28} reaches this setter with 28 through
     * createOrUpdateUsingJsonObject, after construction, so the checked path stores 28L.
     */
    public void realmSet$cycleLength(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleLengthIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleLengthIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleLengthIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleLengthIndex, value);
        }
    }

    /**
     * Returns peakDayDate as stored; the text is not related to peakDayDateDisplay by any code
     * here, each is its own column.
     */
    @SuppressWarnings("cast")
    public String realmGet$peakDayDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.peakDayDateIndex);
    }

    /**
     * Writes peakDayDate through setString, or clears it on null; no check against
     * peakDayDateDisplay is made.
     */
    public void realmSet$peakDayDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.peakDayDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.peakDayDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.peakDayDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.peakDayDateIndex, value);
        }
    }

    /**
     * Reads bbtMax from its float column; an empty cell returns null and any stored float,
     * including NaN, is boxed as is.
     */
    @SuppressWarnings("cast")
    public Float realmGet$bbtMax() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bbtMaxIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.bbtMaxIndex);
    }

    /**
     * Writes bbtMax. No comparison with bbtMin is made, so a maximum lower than the minimum is
     * stored without complaint.
     */
    public void realmSet$bbtMax(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bbtMaxIndex, row.getIndex(), true);
            } else {
                row.getTable().setFloat(columnInfo.bbtMaxIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bbtMaxIndex);
        } else {
            proxyState.getRow$realm().setFloat(columnInfo.bbtMaxIndex, value);
        }
    }

    /**
     * Reads cycleEmptyDays; each call performs a validity check and up to two row reads.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cycleEmptyDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleEmptyDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleEmptyDaysIndex);
    }

    /**
     * Writes cycleEmptyDays. The null and non-null cases use different Row methods, setNull and
     * setLong, on the same column index.
     */
    public void realmSet$cycleEmptyDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleEmptyDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cycleEmptyDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleEmptyDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cycleEmptyDaysIndex, value);
        }
    }

    /**
     * Reads cyclePastyDays; an empty cell yields null, a stored 0L yields Integer 0.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cyclePastyDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cyclePastyDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cyclePastyDaysIndex);
    }

    /**
     * Writes cyclePastyDays. Because the column is nullable in the schema, setNull here never
     * conflicts with a required constraint.
     */
    public void realmSet$cyclePastyDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cyclePastyDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cyclePastyDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cyclePastyDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cyclePastyDaysIndex, value);
        }
    }

    /**
     * Reads cyclePostovulatoryDays, the last scalar in the schema order, narrowing the stored long
     * to int.
     */
    @SuppressWarnings("cast")
    public Integer realmGet$cyclePostovulatoryDays() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cyclePostovulatoryDaysIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cyclePostovulatoryDaysIndex);
    }

    /**
     * Writes cyclePostovulatoryDays with the shared two-phase scheme; during construction the
     * accept-default flag alone decides whether anything is written.
     */
    public void realmSet$cyclePostovulatoryDays(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cyclePostovulatoryDaysIndex, row.getIndex(), true);
            } else {
                row.getTable().setLong(columnInfo.cyclePostovulatoryDaysIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cyclePostovulatoryDaysIndex);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.cyclePostovulatoryDaysIndex, value);
        }
    }

    /**
     * Returns the linked RealmMap as a managed object: isNullLink reports an empty link as null,
     * otherwise getLink gives the target row index and the Realm's get builds a RealmMap for that
     * row.
     */
    @SuppressWarnings("cast")
    public RealmMap realmGet$physicalSymptoms() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.physicalSymptomsIndex)) {
            return null;
        }
        return (RealmMap) proxyState.getRealm$realm().get(RealmMap.class, proxyState.getRow$realm().getLink(columnInfo.physicalSymptomsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links physicalSymptoms to a RealmMap. During construction an unmanaged value is first copied
     * into this Realm, and excluded fields are left alone; after construction only a managed,
     * valid RealmMap of this same Realm is accepted. null clears the link in both phases, and any
     * other value ends up stored as the target's row index.
     */
    public void realmSet$physicalSymptoms(RealmMap value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the name is in the excluded list, so a link that
            // createOrUpdateUsingJsonObject is about to set from JSON is not first filled during
            // construction.
            if (proxyState.getExcludeFields$realm().contains("physicalSymptoms")) {
                return;
            }
            // Only the construction branch copies an unmanaged RealmMap in; the cast means this
            // branch expects the proxy's Realm to be a Realm instance.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Clearing uses nullifyLink rather than setNull, since this column is a link
                // rather than a scalar.
                row.nullifyLink(columnInfo.physicalSymptomsIndex);
                return;
            }
            // Rejects a managed value whose object is no longer valid, for example one whose row
            // has been deleted, with IllegalArgumentException.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // The Realm instances are compared by identity, not by path, so the target must come
            // from exactly this Realm object.
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // The link records only the target's row index; the RealmMap itself is not stored in
            // the proxy.
            row.getTable().setLink(columnInfo.physicalSymptomsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.physicalSymptomsIndex);
            return;
        }
        // After construction an unmanaged RealmMap is refused rather than copied; the caller must
        // copy it into this Realm first.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Writes the target's row index into the link column of this row through the bound Row.
        proxyState.getRow$realm().setLink(columnInfo.physicalSymptomsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns emotionalSymptoms as a managed RealmMap for the linked row, or null when the link is
     * empty; a fresh lookup through the Realm happens on every call.
     */
    @SuppressWarnings("cast")
    public RealmMap realmGet$emotionalSymptoms() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.emotionalSymptomsIndex)) {
            return null;
        }
        return (RealmMap) proxyState.getRealm$realm().get(RealmMap.class, proxyState.getRow$realm().getLink(columnInfo.emotionalSymptomsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links emotionalSymptoms with the same rules as physicalSymptoms: construction-time calls may
     * copy an unmanaged value in and respect the excluded list, later calls require a valid
     * managed RealmMap from this Realm.
     */
    public void realmSet$emotionalSymptoms(RealmMap value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Checked after the accept-default flag, so the excluded list only matters when
            // construction-time values would otherwise be stored.
            if (proxyState.getExcludeFields$realm().contains("emotionalSymptoms")) {
                return;
            }
            if (value != null && !(RealmObject.isManaged(value))) {
                // copyToRealm returns the managed copy, which replaces value so the checks below
                // run against it and not the unmanaged original.
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.emotionalSymptomsIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // A RealmMap from a different Realm instance throws IllegalArgumentException before
            // anything is written.
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            row.getTable().setLink(columnInfo.emotionalSymptomsIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.emotionalSymptomsIndex);
            return;
        }
        // Either failing check throws the same IllegalArgumentException, so the message does not
        // tell an unmanaged value from an invalid one.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.emotionalSymptomsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the RealmMap linked as medication, or null when the link column is empty.
     */
    @SuppressWarnings("cast")
    public RealmMap realmGet$medication() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.medicationIndex)) {
            return null;
        }
        return (RealmMap) proxyState.getRealm$realm().get(RealmMap.class, proxyState.getRow$realm().getLink(columnInfo.medicationIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links medication to a RealmMap with the same two-phase rules as the other two link setters;
     * an invalid target or one from another Realm throws IllegalArgumentException and leaves the
     * link unchanged.
     */
    public void realmSet$medication(RealmMap value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("medication")) {
                return;
            }
            // A value that is already managed is used as is; only an unmanaged RealmMap is copied,
            // and the copy is what gets linked.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the link and returns before any validity or Realm check.
                row.nullifyLink(columnInfo.medicationIndex);
                return;
            }
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Written through the table with the final true argument, like the scalar
            // construction-time writes.
            row.getTable().setLink(columnInfo.medicationIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.medicationIndex);
            return;
        }
        // Checked before the Realm comparison, so realmGet$proxyState is only called on values
        // known to be managed.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        proxyState.getRow$realm().setLink(columnInfo.medicationIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Returns the schema computed once at class initialization; the same instance is returned on
     * every call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Declares the CycleSummary object schema: 19 INTEGER, 5 STRING and 2 FLOAT properties, plus 3
     * OBJECT links to RealmMap, 29 in all. Property names and order match FIELD_NAMES and the
     * column-info constructor.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CycleSummary");
        // The three false flags are Realm's primary-key, indexed and required settings, so there
        // is no primary key and no index, and every scalar column accepts null, matching the
        // setNull calls in the setters.
        builder.addPersistedProperty("cycleMoistDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("pregnancyTestDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cycleBleedingDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleSpottingDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleMediumDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleHeavyDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("peakDayDateDisplay", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bbtMin", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("lhTestDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cyclePeriodDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleDryDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleBrownDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleIntercourseDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleIntercoursePositiveDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleSlipperyDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleFertileDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleLightDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleLutealPhaseDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("feedback", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cyclePreovulatoryDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cycleLength", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("peakDayDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bbtMax", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("cycleEmptyDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cyclePastyDays", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("cyclePostovulatoryDays", RealmFieldType.INTEGER, false, false, false);
        // Link properties name their target class by string, so these three lines depend on the
        // RealmMap model being registered under that name.
        builder.addPersistedLinkProperty("physicalSymptoms", RealmFieldType.OBJECT, "RealmMap");
        builder.addPersistedLinkProperty("emotionalSymptoms", RealmFieldType.OBJECT, "RealmMap");
        builder.addPersistedLinkProperty("medication", RealmFieldType.OBJECT, "RealmMap");
        return builder.build();
    }

    /**
     * Resolves column indices against the given schema info, so the indices reflect the schema
     * actually present rather than the expected one above.
     */
    public static CycleSummaryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CycleSummaryColumnInfo(schemaInfo);
    }

    /**
     * Internal table name, the class name behind a class_ prefix; the object schema itself is
     * looked up by the unprefixed name.
     */
    public static String getTableName() {
        return "class_CycleSummary";
    }

    /**
     * Returns the shared unmodifiable list; every caller gets the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed CycleSummary and fills it from a JSONObject. Only keys present in the JSON
     * are written, an explicit JSON null clears the property, and keys the model does not know are
     * ignored. update is not used for this object itself and is only passed on to the nested
     * RealmMap calls. Example: {"cycleLength":28,"bbtMin":null} stores 28 in cycleLength and
     * clears bbtMin, leaving the other properties as construction left them.
     */
    @SuppressWarnings("cast")
    public static CycleSummary createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the link properties present in the JSON so that construction does not set them
        // first; capacity 3 matches the three link properties.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("physicalSymptoms")) {
            excludeFields.add("physicalSymptoms");
        }
        if (json.has("emotionalSymptoms")) {
            excludeFields.add("emotionalSymptoms");
        }
        if (json.has("medication")) {
            excludeFields.add("medication");
        }
        // true lets construction-time setter calls store their values for every property not
        // excluded above; the object comes back constructed, so the setters below take their
        // checked path and write straight to the row.
        CycleSummary obj = realm.createObjectInternal(CycleSummary.class, true, excludeFields);
        // The proxy interface gives access to the realmSet$ methods, which write to the row
        // directly.
        CycleSummaryRealmProxyInterface objProxy = (CycleSummaryRealmProxyInterface) obj;
        // has is false for a missing key, so an absent property keeps whatever construction
        // stored.
        if (json.has("cycleMoistDays")) {
            // isNull is true for an explicit JSON null, which becomes a null property rather than
            // being skipped.
            if (json.isNull("cycleMoistDays")) {
                objProxy.realmSet$cycleMoistDays(null);
            } else {
                // getInt throws JSONException when the value cannot be read as an int; the
                // exception propagates, and this method does not remove the object it already
                // created.
                objProxy.realmSet$cycleMoistDays((int) json.getInt("cycleMoistDays"));
            }
        }
        if (json.has("pregnancyTestDate")) {
            if (json.isNull("pregnancyTestDate")) {
                objProxy.realmSet$pregnancyTestDate(null);
            } else {
                objProxy.realmSet$pregnancyTestDate((String) json.getString("pregnancyTestDate"));
            }
        }
        if (json.has("cycleBleedingDays")) {
            if (json.isNull("cycleBleedingDays")) {
                objProxy.realmSet$cycleBleedingDays(null);
            } else {
                objProxy.realmSet$cycleBleedingDays((int) json.getInt("cycleBleedingDays"));
            }
        }
        if (json.has("cycleSpottingDays")) {
            if (json.isNull("cycleSpottingDays")) {
                objProxy.realmSet$cycleSpottingDays(null);
            } else {
                objProxy.realmSet$cycleSpottingDays((int) json.getInt("cycleSpottingDays"));
            }
        }
        if (json.has("cycleMediumDays")) {
            if (json.isNull("cycleMediumDays")) {
                objProxy.realmSet$cycleMediumDays(null);
            } else {
                objProxy.realmSet$cycleMediumDays((int) json.getInt("cycleMediumDays"));
            }
        }
        if (json.has("cycleHeavyDays")) {
            if (json.isNull("cycleHeavyDays")) {
                objProxy.realmSet$cycleHeavyDays(null);
            } else {
                objProxy.realmSet$cycleHeavyDays((int) json.getInt("cycleHeavyDays"));
            }
        }
        if (json.has("peakDayDateDisplay")) {
            if (json.isNull("peakDayDateDisplay")) {
                objProxy.realmSet$peakDayDateDisplay(null);
            } else {
                objProxy.realmSet$peakDayDateDisplay((String) json.getString("peakDayDateDisplay"));
            }
        }
        if (json.has("bbtMin")) {
            if (json.isNull("bbtMin")) {
                objProxy.realmSet$bbtMin(null);
            } else {
                // getDouble yields a double that is narrowed to float, so 36.55 is stored as the
                // nearest float value and precision beyond float is lost.
                objProxy.realmSet$bbtMin((float) json.getDouble("bbtMin"));
            }
        }
        if (json.has("lhTestDate")) {
            if (json.isNull("lhTestDate")) {
                objProxy.realmSet$lhTestDate(null);
            } else {
                objProxy.realmSet$lhTestDate((String) json.getString("lhTestDate"));
            }
        }
        if (json.has("cyclePeriodDays")) {
            if (json.isNull("cyclePeriodDays")) {
                objProxy.realmSet$cyclePeriodDays(null);
            } else {
                objProxy.realmSet$cyclePeriodDays((int) json.getInt("cyclePeriodDays"));
            }
        }
        if (json.has("cycleDryDays")) {
            if (json.isNull("cycleDryDays")) {
                objProxy.realmSet$cycleDryDays(null);
            } else {
                objProxy.realmSet$cycleDryDays((int) json.getInt("cycleDryDays"));
            }
        }
        if (json.has("cycleBrownDays")) {
            if (json.isNull("cycleBrownDays")) {
                objProxy.realmSet$cycleBrownDays(null);
            } else {
                objProxy.realmSet$cycleBrownDays((int) json.getInt("cycleBrownDays"));
            }
        }
        if (json.has("cycleIntercourseDays")) {
            if (json.isNull("cycleIntercourseDays")) {
                objProxy.realmSet$cycleIntercourseDays(null);
            } else {
                objProxy.realmSet$cycleIntercourseDays((int) json.getInt("cycleIntercourseDays"));
            }
        }
        if (json.has("cycleIntercoursePositiveDays")) {
            if (json.isNull("cycleIntercoursePositiveDays")) {
                objProxy.realmSet$cycleIntercoursePositiveDays(null);
            } else {
                objProxy.realmSet$cycleIntercoursePositiveDays((int) json.getInt("cycleIntercoursePositiveDays"));
            }
        }
        if (json.has("cycleSlipperyDays")) {
            if (json.isNull("cycleSlipperyDays")) {
                objProxy.realmSet$cycleSlipperyDays(null);
            } else {
                objProxy.realmSet$cycleSlipperyDays((int) json.getInt("cycleSlipperyDays"));
            }
        }
        if (json.has("cycleFertileDays")) {
            if (json.isNull("cycleFertileDays")) {
                objProxy.realmSet$cycleFertileDays(null);
            } else {
                objProxy.realmSet$cycleFertileDays((int) json.getInt("cycleFertileDays"));
            }
        }
        if (json.has("cycleLightDays")) {
            if (json.isNull("cycleLightDays")) {
                objProxy.realmSet$cycleLightDays(null);
            } else {
                objProxy.realmSet$cycleLightDays((int) json.getInt("cycleLightDays"));
            }
        }
        if (json.has("cycleLutealPhaseDays")) {
            if (json.isNull("cycleLutealPhaseDays")) {
                objProxy.realmSet$cycleLutealPhaseDays(null);
            } else {
                objProxy.realmSet$cycleLutealPhaseDays((int) json.getInt("cycleLutealPhaseDays"));
            }
        }
        if (json.has("feedback")) {
            if (json.isNull("feedback")) {
                objProxy.realmSet$feedback(null);
            } else {
                objProxy.realmSet$feedback((String) json.getString("feedback"));
            }
        }
        if (json.has("cyclePreovulatoryDays")) {
            if (json.isNull("cyclePreovulatoryDays")) {
                objProxy.realmSet$cyclePreovulatoryDays(null);
            } else {
                objProxy.realmSet$cyclePreovulatoryDays((int) json.getInt("cyclePreovulatoryDays"));
            }
        }
        if (json.has("cycleLength")) {
            if (json.isNull("cycleLength")) {
                objProxy.realmSet$cycleLength(null);
            } else {
                // For {"cycleLength":28} this stores 28; for {"cycleLength":null} the branch above
                // clears the column instead.
                objProxy.realmSet$cycleLength((int) json.getInt("cycleLength"));
            }
        }
        if (json.has("peakDayDate")) {
            if (json.isNull("peakDayDate")) {
                objProxy.realmSet$peakDayDate(null);
            } else {
                objProxy.realmSet$peakDayDate((String) json.getString("peakDayDate"));
            }
        }
        if (json.has("bbtMax")) {
            if (json.isNull("bbtMax")) {
                objProxy.realmSet$bbtMax(null);
            } else {
                objProxy.realmSet$bbtMax((float) json.getDouble("bbtMax"));
            }
        }
        if (json.has("cycleEmptyDays")) {
            if (json.isNull("cycleEmptyDays")) {
                objProxy.realmSet$cycleEmptyDays(null);
            } else {
                objProxy.realmSet$cycleEmptyDays((int) json.getInt("cycleEmptyDays"));
            }
        }
        if (json.has("cyclePastyDays")) {
            if (json.isNull("cyclePastyDays")) {
                objProxy.realmSet$cyclePastyDays(null);
            } else {
                objProxy.realmSet$cyclePastyDays((int) json.getInt("cyclePastyDays"));
            }
        }
        if (json.has("cyclePostovulatoryDays")) {
            if (json.isNull("cyclePostovulatoryDays")) {
                objProxy.realmSet$cyclePostovulatoryDays(null);
            } else {
                objProxy.realmSet$cyclePostovulatoryDays((int) json.getInt("cyclePostovulatoryDays"));
            }
        }
        if (json.has("physicalSymptoms")) {
            if (json.isNull("physicalSymptoms")) {
                objProxy.realmSet$physicalSymptoms(null);
            } else {
                // The nested JSON object is first turned into a managed RealmMap with the same
                // update flag and then linked; getJSONObject throws JSONException when the value
                // is not an object.
                RealmMap physicalSymptomsObj = RealmMapRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("physicalSymptoms"), update);
                objProxy.realmSet$physicalSymptoms(physicalSymptomsObj);
            }
        }
        if (json.has("emotionalSymptoms")) {
            if (json.isNull("emotionalSymptoms")) {
                objProxy.realmSet$emotionalSymptoms(null);
            } else {
                // Same handling for emotionalSymptoms: build the managed RealmMap from its nested
                // object, then link it; since the name was excluded at creation, this is the first
                // value the link receives.
                RealmMap emotionalSymptomsObj = RealmMapRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("emotionalSymptoms"), update);
                objProxy.realmSet$emotionalSymptoms(emotionalSymptomsObj);
            }
        }
        if (json.has("medication")) {
            if (json.isNull("medication")) {
                objProxy.realmSet$medication(null);
            } else {
                // The medication RealmMap is produced from its nested JSON object and linked; a
                // JSON null above clears the link instead.
                RealmMap medicationObj = RealmMapRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("medication"), update);
                objProxy.realmSet$medication(medicationObj);
            }
        }
        // Returns the managed object created at the start, now holding every value present in the
        // JSON.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged CycleSummary and copies it into the
     * Realm with a single copyToRealm at the end. Keys are matched exactly and case-sensitively,
     * and unknown keys have their whole values skipped. A failure while reading leaves no
     * CycleSummary written by this method, because the object stays unmanaged until the last line.
     */
    @SuppressWarnings("cast")
    public static CycleSummary createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Created with a plain constructor, not through the Realm, so the setters below fill an
        // unmanaged object.
        CycleSummary obj = new CycleSummary();
        CycleSummaryRealmProxyInterface objProxy = (CycleSummaryRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object; beginObject consumes its
        // opening brace.
        reader.beginObject();
        // Loops over name/value pairs until the closing brace; each branch must consume exactly
        // one value so the next nextName call lines up.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("cycleMoistDays")) {
                // peek separates a value from JSON null; null is consumed with skipValue before
                // the property is cleared, since nextInt cannot read a null token.
                if (reader.peek() != JsonToken.NULL) {
                    // Reads the number as an int, so 28 in the input becomes Integer 28 on the
                    // unmanaged object.
                    objProxy.realmSet$cycleMoistDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleMoistDays(null);
                }
            } else if (name.equals("pregnancyTestDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextString consumes the string token; the text is set as is on the unmanaged
                    // object.
                    objProxy.realmSet$pregnancyTestDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pregnancyTestDate(null);
                }
            } else if (name.equals("cycleBleedingDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleBleedingDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleBleedingDays(null);
                }
            } else if (name.equals("cycleSpottingDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleSpottingDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleSpottingDays(null);
                }
            } else if (name.equals("cycleMediumDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleMediumDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleMediumDays(null);
                }
            } else if (name.equals("cycleHeavyDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleHeavyDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleHeavyDays(null);
                }
            } else if (name.equals("peakDayDateDisplay")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$peakDayDateDisplay((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$peakDayDateDisplay(null);
                }
            } else if (name.equals("bbtMin")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextDouble narrowed to float, e.g. 36.7 in the input is stored as the float
                    // nearest 36.7.
                    objProxy.realmSet$bbtMin((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bbtMin(null);
                }
            } else if (name.equals("lhTestDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lhTestDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lhTestDate(null);
                }
            } else if (name.equals("cyclePeriodDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cyclePeriodDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cyclePeriodDays(null);
                }
            } else if (name.equals("cycleDryDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleDryDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleDryDays(null);
                }
            } else if (name.equals("cycleBrownDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleBrownDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleBrownDays(null);
                }
            } else if (name.equals("cycleIntercourseDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleIntercourseDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleIntercourseDays(null);
                }
            } else if (name.equals("cycleIntercoursePositiveDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleIntercoursePositiveDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleIntercoursePositiveDays(null);
                }
            } else if (name.equals("cycleSlipperyDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleSlipperyDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleSlipperyDays(null);
                }
            } else if (name.equals("cycleFertileDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleFertileDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleFertileDays(null);
                }
            } else if (name.equals("cycleLightDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleLightDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleLightDays(null);
                }
            } else if (name.equals("cycleLutealPhaseDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleLutealPhaseDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleLutealPhaseDays(null);
                }
            } else if (name.equals("feedback")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$feedback((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$feedback(null);
                }
            } else if (name.equals("cyclePreovulatoryDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cyclePreovulatoryDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cyclePreovulatoryDays(null);
                }
            } else if (name.equals("cycleLength")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleLength((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleLength(null);
                }
            } else if (name.equals("peakDayDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$peakDayDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$peakDayDate(null);
                }
            } else if (name.equals("bbtMax")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Same narrowing for bbtMax: the double read from the stream becomes a float
                    // before boxing.
                    objProxy.realmSet$bbtMax((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bbtMax(null);
                }
            } else if (name.equals("cycleEmptyDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cycleEmptyDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cycleEmptyDays(null);
                }
            } else if (name.equals("cyclePastyDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cyclePastyDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cyclePastyDays(null);
                }
            } else if (name.equals("cyclePostovulatoryDays")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cyclePostovulatoryDays((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cyclePostovulatoryDays(null);
                }
            } else if (name.equals("physicalSymptoms")) {
                // The link branches test for NULL first, the reverse of the scalar branches, with
                // the same effect of clearing on null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$physicalSymptoms(null);
                } else {
                    // The nested reader call must consume the whole nested object so this loop
                    // resumes at the next key of the outer object.
                    RealmMap physicalSymptomsObj = RealmMapRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$physicalSymptoms(physicalSymptomsObj);
                }
            } else if (name.equals("emotionalSymptoms")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$emotionalSymptoms(null);
                } else {
                    // The RealmMap returned for emotionalSymptoms is set on the unmanaged object
                    // and reaches the Realm with the final copyToRealm.
                    RealmMap emotionalSymptomsObj = RealmMapRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$emotionalSymptoms(emotionalSymptomsObj);
                }
            } else if (name.equals("medication")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$medication(null);
                } else {
                    // The medication value is read from the same reader, advancing it past the
                    // nested object before the next key.
                    RealmMap medicationObj = RealmMapRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$medication(medicationObj);
                }
            } else {
                // Unrecognized names are skipped along with their whole value, so extra keys in
                // the input do not stop the read.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of this object; anything after it is left in the reader for
        // the caller.
        reader.endObject();
        // Only here is the object written to the Realm; copyToRealm returns the managed copy, and
        // the unmanaged obj is not returned.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed CycleSummary for the given object. One already managed by a Realm at the
     * same path is returned unchanged, one already copied in this operation comes from the cache,
     * and anything else is handed to copy. An object from a Realm on another thread is rejected
     * before anything is copied.
     */
    public static CycleSummary copyOrUpdate(Realm realm, CycleSummary object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // A proxy whose Realm is null counts as unmanaged and falls through to copying.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                io.realm.BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Objects whose Realm belongs to another thread are refused with
                // IllegalArgumentException before the path comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Matching by path means an object from any Realm instance of the same file on
                // this thread is returned without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        io.realm.BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the managed copies made during the current operation,
        // so a graph that reaches the same object twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CycleSummary) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies every property of newObject into it through the accessor pairs.
     * RealmMap links are filled from the cache when that target was already copied, otherwise
     * through RealmMapRealmProxy.copyOrUpdate with the same cache and update flag. newObject only
     * needs to answer the getters; it may be unmanaged or from another file.
     */
    public static CycleSummary copy(Realm realm, CycleSummary newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Checked again here so a direct call to copy also returns an existing copy instead of
        // creating a second row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CycleSummary) cachedRealmObject;
        } else {
            // default values are rejected for the new object
            CycleSummary realmObject = realm.createObjectInternal(CycleSummary.class, false, Collections.<String>emptyList());
            // Registered in the cache before any link is followed, so a reference back to
            // newObject met while copying its links resolves to this row instead of starting
            // another copy.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            // The source is read only through its getters, which work whether it is a plain object
            // or a proxy.
            CycleSummaryRealmProxyInterface realmObjectSource = (CycleSummaryRealmProxyInterface) newObject;
            CycleSummaryRealmProxyInterface realmObjectCopy = (CycleSummaryRealmProxyInterface) realmObject;

            // The new proxy's constructor has finished by now, so these setters take their checked
            // path; null values from the source clear the matching cells.
            realmObjectCopy.realmSet$cycleMoistDays(realmObjectSource.realmGet$cycleMoistDays());
            realmObjectCopy.realmSet$pregnancyTestDate(realmObjectSource.realmGet$pregnancyTestDate());
            realmObjectCopy.realmSet$cycleBleedingDays(realmObjectSource.realmGet$cycleBleedingDays());
            realmObjectCopy.realmSet$cycleSpottingDays(realmObjectSource.realmGet$cycleSpottingDays());
            realmObjectCopy.realmSet$cycleMediumDays(realmObjectSource.realmGet$cycleMediumDays());
            realmObjectCopy.realmSet$cycleHeavyDays(realmObjectSource.realmGet$cycleHeavyDays());
            realmObjectCopy.realmSet$peakDayDateDisplay(realmObjectSource.realmGet$peakDayDateDisplay());
            realmObjectCopy.realmSet$bbtMin(realmObjectSource.realmGet$bbtMin());
            realmObjectCopy.realmSet$lhTestDate(realmObjectSource.realmGet$lhTestDate());
            realmObjectCopy.realmSet$cyclePeriodDays(realmObjectSource.realmGet$cyclePeriodDays());
            realmObjectCopy.realmSet$cycleDryDays(realmObjectSource.realmGet$cycleDryDays());
            realmObjectCopy.realmSet$cycleBrownDays(realmObjectSource.realmGet$cycleBrownDays());
            realmObjectCopy.realmSet$cycleIntercourseDays(realmObjectSource.realmGet$cycleIntercourseDays());
            realmObjectCopy.realmSet$cycleIntercoursePositiveDays(realmObjectSource.realmGet$cycleIntercoursePositiveDays());
            realmObjectCopy.realmSet$cycleSlipperyDays(realmObjectSource.realmGet$cycleSlipperyDays());
            realmObjectCopy.realmSet$cycleFertileDays(realmObjectSource.realmGet$cycleFertileDays());
            realmObjectCopy.realmSet$cycleLightDays(realmObjectSource.realmGet$cycleLightDays());
            realmObjectCopy.realmSet$cycleLutealPhaseDays(realmObjectSource.realmGet$cycleLutealPhaseDays());
            realmObjectCopy.realmSet$feedback(realmObjectSource.realmGet$feedback());
            realmObjectCopy.realmSet$cyclePreovulatoryDays(realmObjectSource.realmGet$cyclePreovulatoryDays());
            realmObjectCopy.realmSet$cycleLength(realmObjectSource.realmGet$cycleLength());
            realmObjectCopy.realmSet$peakDayDate(realmObjectSource.realmGet$peakDayDate());
            realmObjectCopy.realmSet$bbtMax(realmObjectSource.realmGet$bbtMax());
            realmObjectCopy.realmSet$cycleEmptyDays(realmObjectSource.realmGet$cycleEmptyDays());
            realmObjectCopy.realmSet$cyclePastyDays(realmObjectSource.realmGet$cyclePastyDays());
            realmObjectCopy.realmSet$cyclePostovulatoryDays(realmObjectSource.realmGet$cyclePostovulatoryDays());

            // Each link is read once into a local so the same RealmMap is used for the cache
            // lookup and the copy.
            RealmMap physicalSymptomsObj = realmObjectSource.realmGet$physicalSymptoms();
            if (physicalSymptomsObj == null) {
                realmObjectCopy.realmSet$physicalSymptoms(null);
            } else {
                // A RealmMap already copied in this operation is linked directly; otherwise
                // RealmMapRealmProxy.copyOrUpdate supplies the managed RealmMap and records it in
                // the shared cache.
                RealmMap cachephysicalSymptoms = (RealmMap) cache.get(physicalSymptomsObj);
                if (cachephysicalSymptoms != null) {
                    realmObjectCopy.realmSet$physicalSymptoms(cachephysicalSymptoms);
                }
                else {
                    realmObjectCopy.realmSet$physicalSymptoms(RealmMapRealmProxy.copyOrUpdate(realm, physicalSymptomsObj, update, cache));
                }
            }

            RealmMap emotionalSymptomsObj = realmObjectSource.realmGet$emotionalSymptoms();
            if (emotionalSymptomsObj == null) {
                realmObjectCopy.realmSet$emotionalSymptoms(null);
            } else {
                // Same cache-first handling for emotionalSymptoms; the cast narrows the cached
                // RealmObjectProxy to RealmMap.
                RealmMap cacheemotionalSymptoms = (RealmMap) cache.get(emotionalSymptomsObj);
                if (cacheemotionalSymptoms != null) {
                    realmObjectCopy.realmSet$emotionalSymptoms(cacheemotionalSymptoms);
                }
                else {
                    realmObjectCopy.realmSet$emotionalSymptoms(RealmMapRealmProxy.copyOrUpdate(realm, emotionalSymptomsObj, update, cache));
                }
            }

            RealmMap medicationObj = realmObjectSource.realmGet$medication();
            if (medicationObj == null) {
                realmObjectCopy.realmSet$medication(null);
            } else {
                // Same cache-first handling for medication, so two CycleSummary objects linking
                // one RealmMap in a single operation end up linking one copied row.
                RealmMap cachemedication = (RealmMap) cache.get(medicationObj);
                if (cachemedication != null) {
                    realmObjectCopy.realmSet$medication(cachemedication);
                }
                else {
                    realmObjectCopy.realmSet$medication(RealmMapRealmProxy.copyOrUpdate(realm, medicationObj, update, cache));
                }
            }
            // Returns the managed copy, the same object that was put into the cache.
            return realmObject;
        }
    }

    /**
     * Writes one object into a new row with the native table setters, without creating a proxy,
     * and returns that row index. An object already managed by a Realm at the same path is not
     * written again; its existing row index is returned. Null scalars and null links are skipped,
     * so those cells keep whatever a new row starts with. Linked RealmMap objects are inserted
     * first when the cache has no row for them.
     */
    public static long insert(Realm realm, CycleSummary object, Map<RealmModel, Long> cache) {
        // The three conditions are checked left to right, so getPath is only called once the
        // object is known to be a proxy with a Realm.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table pointer and column info are fetched once and reused for every native call
        // below.
        Table table = realm.getTable(CycleSummary.class);
        long tableNativePtr = table.getNativePtr();
        CycleSummaryColumnInfo columnInfo = (CycleSummaryColumnInfo) realm.getSchema().getColumnInfo(CycleSummary.class);
        // A new row is created unconditionally; with no primary key in the schema there is nothing
        // to match an existing row against.
        long rowIndex = OsObject.createRow(table);
        // Recorded before fields and links are written, so any later lookup of this same object in
        // the shared cache reuses this row.
        cache.put(object, rowIndex);
        // Getter results are held as Number and converted with longValue, so Integer 28 becomes
        // 28L; the null test keeps a missing value from being written.
        Number realmGet$cycleMoistDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMoistDays();
        if (realmGet$cycleMoistDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleMoistDaysIndex, rowIndex, realmGet$cycleMoistDays.longValue(), false);
        }
        // String values go to nativeSetString only when present; a null string is simply not
        // written.
        String realmGet$pregnancyTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$pregnancyTestDate();
        if (realmGet$pregnancyTestDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pregnancyTestDateIndex, rowIndex, realmGet$pregnancyTestDate, false);
        }
        Number realmGet$cycleBleedingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBleedingDays();
        if (realmGet$cycleBleedingDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleBleedingDaysIndex, rowIndex, realmGet$cycleBleedingDays.longValue(), false);
        }
        Number realmGet$cycleSpottingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSpottingDays();
        if (realmGet$cycleSpottingDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleSpottingDaysIndex, rowIndex, realmGet$cycleSpottingDays.longValue(), false);
        }
        Number realmGet$cycleMediumDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMediumDays();
        if (realmGet$cycleMediumDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleMediumDaysIndex, rowIndex, realmGet$cycleMediumDays.longValue(), false);
        }
        Number realmGet$cycleHeavyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleHeavyDays();
        if (realmGet$cycleHeavyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleHeavyDaysIndex, rowIndex, realmGet$cycleHeavyDays.longValue(), false);
        }
        String realmGet$peakDayDateDisplay = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDateDisplay();
        if (realmGet$peakDayDateDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateDisplayIndex, rowIndex, realmGet$peakDayDateDisplay, false);
        }
        // Float keeps its own type and is unboxed for nativeSetFloat; only a present value is
        // written.
        Float realmGet$bbtMin = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMin();
        if (realmGet$bbtMin != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMinIndex, rowIndex, realmGet$bbtMin, false);
        }
        String realmGet$lhTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$lhTestDate();
        if (realmGet$lhTestDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lhTestDateIndex, rowIndex, realmGet$lhTestDate, false);
        }
        Number realmGet$cyclePeriodDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePeriodDays();
        if (realmGet$cyclePeriodDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePeriodDaysIndex, rowIndex, realmGet$cyclePeriodDays.longValue(), false);
        }
        Number realmGet$cycleDryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleDryDays();
        if (realmGet$cycleDryDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleDryDaysIndex, rowIndex, realmGet$cycleDryDays.longValue(), false);
        }
        Number realmGet$cycleBrownDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBrownDays();
        if (realmGet$cycleBrownDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleBrownDaysIndex, rowIndex, realmGet$cycleBrownDays.longValue(), false);
        }
        Number realmGet$cycleIntercourseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercourseDays();
        if (realmGet$cycleIntercourseDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercourseDaysIndex, rowIndex, realmGet$cycleIntercourseDays.longValue(), false);
        }
        Number realmGet$cycleIntercoursePositiveDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercoursePositiveDays();
        if (realmGet$cycleIntercoursePositiveDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercoursePositiveDaysIndex, rowIndex, realmGet$cycleIntercoursePositiveDays.longValue(), false);
        }
        Number realmGet$cycleSlipperyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSlipperyDays();
        if (realmGet$cycleSlipperyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleSlipperyDaysIndex, rowIndex, realmGet$cycleSlipperyDays.longValue(), false);
        }
        Number realmGet$cycleFertileDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleFertileDays();
        if (realmGet$cycleFertileDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleFertileDaysIndex, rowIndex, realmGet$cycleFertileDays.longValue(), false);
        }
        Number realmGet$cycleLightDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLightDays();
        if (realmGet$cycleLightDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleLightDaysIndex, rowIndex, realmGet$cycleLightDays.longValue(), false);
        }
        Number realmGet$cycleLutealPhaseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLutealPhaseDays();
        if (realmGet$cycleLutealPhaseDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleLutealPhaseDaysIndex, rowIndex, realmGet$cycleLutealPhaseDays.longValue(), false);
        }
        String realmGet$feedback = ((CycleSummaryRealmProxyInterface) object).realmGet$feedback();
        if (realmGet$feedback != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedbackIndex, rowIndex, realmGet$feedback, false);
        }
        Number realmGet$cyclePreovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePreovulatoryDays();
        if (realmGet$cyclePreovulatoryDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePreovulatoryDaysIndex, rowIndex, realmGet$cyclePreovulatoryDays.longValue(), false);
        }
        Number realmGet$cycleLength = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLength();
        if (realmGet$cycleLength != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleLengthIndex, rowIndex, realmGet$cycleLength.longValue(), false);
        }
        String realmGet$peakDayDate = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDate();
        if (realmGet$peakDayDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateIndex, rowIndex, realmGet$peakDayDate, false);
        }
        Float realmGet$bbtMax = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMax();
        if (realmGet$bbtMax != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMaxIndex, rowIndex, realmGet$bbtMax, false);
        }
        Number realmGet$cycleEmptyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleEmptyDays();
        if (realmGet$cycleEmptyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleEmptyDaysIndex, rowIndex, realmGet$cycleEmptyDays.longValue(), false);
        }
        Number realmGet$cyclePastyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePastyDays();
        if (realmGet$cyclePastyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePastyDaysIndex, rowIndex, realmGet$cyclePastyDays.longValue(), false);
        }
        Number realmGet$cyclePostovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePostovulatoryDays();
        if (realmGet$cyclePostovulatoryDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePostovulatoryDaysIndex, rowIndex, realmGet$cyclePostovulatoryDays.longValue(), false);
        }

        // Each link is resolved to a row index before being stored, because the link column holds
        // a row index, not an object.
        RealmMap physicalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$physicalSymptoms();
        if (physicalSymptomsObj != null) {
            // A RealmMap with no row in the cache yet is inserted now and its new row index is
            // used; one already present reuses its recorded row.
            Long cachephysicalSymptoms = cache.get(physicalSymptomsObj);
            if (cachephysicalSymptoms == null) {
                cachephysicalSymptoms = RealmMapRealmProxy.insert(realm, physicalSymptomsObj, cache);
            }
            // The target row exists by this point, since it came from the cache or the insert just
            // above.
            Table.nativeSetLink(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex, cachephysicalSymptoms, false);
        }

        RealmMap emotionalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$emotionalSymptoms();
        if (emotionalSymptomsObj != null) {
            Long cacheemotionalSymptoms = cache.get(emotionalSymptomsObj);
            if (cacheemotionalSymptoms == null) {
                cacheemotionalSymptoms = RealmMapRealmProxy.insert(realm, emotionalSymptomsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex, cacheemotionalSymptoms, false);
        }

        RealmMap medicationObj = ((CycleSummaryRealmProxyInterface) object).realmGet$medication();
        if (medicationObj != null) {
            Long cachemedication = cache.get(medicationObj);
            if (cachemedication == null) {
                cachemedication = RealmMapRealmProxy.insert(realm, medicationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.medicationIndex, rowIndex, cachemedication, false);
        }
        // Returns the row index of the new row, the same value stored in the cache for this
        // object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: walks the iterator once, casting each element to CycleSummary, and
     * shares one table pointer and column info across all of them. An element already in the cache
     * is skipped, so the same instance appearing twice yields one row; an element managed by a
     * Realm at the same path only records its existing row index. An element of another type makes
     * the cast throw ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CycleSummary.class);
        long tableNativePtr = table.getNativePtr();
        CycleSummaryColumnInfo columnInfo = (CycleSummaryColumnInfo) realm.getSchema().getColumnInfo(CycleSummary.class);
        CycleSummary object = null;
        while (objects.hasNext()) {
            object = (CycleSummary) objects.next();
            // containsKey rather than get, so an object mapped to any row index, including one
            // recorded by a nested call, is skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing row lets later links to this object find it in the
                    // cache without inserting a copy.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                // Cached before the values are written, matching the single-object insert, so a
                // repeat of this object later in the iterator is skipped.
                cache.put(object, rowIndex);
                // Scalar values are written only when non-null, exactly as in the single-object
                // insert.
                Number realmGet$cycleMoistDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMoistDays();
                if (realmGet$cycleMoistDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleMoistDaysIndex, rowIndex, realmGet$cycleMoistDays.longValue(), false);
                }
                String realmGet$pregnancyTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$pregnancyTestDate();
                if (realmGet$pregnancyTestDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pregnancyTestDateIndex, rowIndex, realmGet$pregnancyTestDate, false);
                }
                Number realmGet$cycleBleedingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBleedingDays();
                if (realmGet$cycleBleedingDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleBleedingDaysIndex, rowIndex, realmGet$cycleBleedingDays.longValue(), false);
                }
                Number realmGet$cycleSpottingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSpottingDays();
                if (realmGet$cycleSpottingDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleSpottingDaysIndex, rowIndex, realmGet$cycleSpottingDays.longValue(), false);
                }
                Number realmGet$cycleMediumDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMediumDays();
                if (realmGet$cycleMediumDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleMediumDaysIndex, rowIndex, realmGet$cycleMediumDays.longValue(), false);
                }
                Number realmGet$cycleHeavyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleHeavyDays();
                if (realmGet$cycleHeavyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleHeavyDaysIndex, rowIndex, realmGet$cycleHeavyDays.longValue(), false);
                }
                String realmGet$peakDayDateDisplay = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDateDisplay();
                if (realmGet$peakDayDateDisplay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateDisplayIndex, rowIndex, realmGet$peakDayDateDisplay, false);
                }
                Float realmGet$bbtMin = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMin();
                if (realmGet$bbtMin != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMinIndex, rowIndex, realmGet$bbtMin, false);
                }
                String realmGet$lhTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$lhTestDate();
                if (realmGet$lhTestDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lhTestDateIndex, rowIndex, realmGet$lhTestDate, false);
                }
                Number realmGet$cyclePeriodDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePeriodDays();
                if (realmGet$cyclePeriodDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePeriodDaysIndex, rowIndex, realmGet$cyclePeriodDays.longValue(), false);
                }
                Number realmGet$cycleDryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleDryDays();
                if (realmGet$cycleDryDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleDryDaysIndex, rowIndex, realmGet$cycleDryDays.longValue(), false);
                }
                Number realmGet$cycleBrownDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBrownDays();
                if (realmGet$cycleBrownDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleBrownDaysIndex, rowIndex, realmGet$cycleBrownDays.longValue(), false);
                }
                Number realmGet$cycleIntercourseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercourseDays();
                if (realmGet$cycleIntercourseDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercourseDaysIndex, rowIndex, realmGet$cycleIntercourseDays.longValue(), false);
                }
                Number realmGet$cycleIntercoursePositiveDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercoursePositiveDays();
                if (realmGet$cycleIntercoursePositiveDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercoursePositiveDaysIndex, rowIndex, realmGet$cycleIntercoursePositiveDays.longValue(), false);
                }
                Number realmGet$cycleSlipperyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSlipperyDays();
                if (realmGet$cycleSlipperyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleSlipperyDaysIndex, rowIndex, realmGet$cycleSlipperyDays.longValue(), false);
                }
                Number realmGet$cycleFertileDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleFertileDays();
                if (realmGet$cycleFertileDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleFertileDaysIndex, rowIndex, realmGet$cycleFertileDays.longValue(), false);
                }
                Number realmGet$cycleLightDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLightDays();
                if (realmGet$cycleLightDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleLightDaysIndex, rowIndex, realmGet$cycleLightDays.longValue(), false);
                }
                Number realmGet$cycleLutealPhaseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLutealPhaseDays();
                if (realmGet$cycleLutealPhaseDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleLutealPhaseDaysIndex, rowIndex, realmGet$cycleLutealPhaseDays.longValue(), false);
                }
                String realmGet$feedback = ((CycleSummaryRealmProxyInterface) object).realmGet$feedback();
                if (realmGet$feedback != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feedbackIndex, rowIndex, realmGet$feedback, false);
                }
                Number realmGet$cyclePreovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePreovulatoryDays();
                if (realmGet$cyclePreovulatoryDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePreovulatoryDaysIndex, rowIndex, realmGet$cyclePreovulatoryDays.longValue(), false);
                }
                Number realmGet$cycleLength = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLength();
                if (realmGet$cycleLength != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleLengthIndex, rowIndex, realmGet$cycleLength.longValue(), false);
                }
                String realmGet$peakDayDate = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDate();
                if (realmGet$peakDayDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateIndex, rowIndex, realmGet$peakDayDate, false);
                }
                Float realmGet$bbtMax = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMax();
                if (realmGet$bbtMax != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMaxIndex, rowIndex, realmGet$bbtMax, false);
                }
                Number realmGet$cycleEmptyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleEmptyDays();
                if (realmGet$cycleEmptyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleEmptyDaysIndex, rowIndex, realmGet$cycleEmptyDays.longValue(), false);
                }
                Number realmGet$cyclePastyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePastyDays();
                if (realmGet$cyclePastyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePastyDaysIndex, rowIndex, realmGet$cyclePastyDays.longValue(), false);
                }
                Number realmGet$cyclePostovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePostovulatoryDays();
                if (realmGet$cyclePostovulatoryDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePostovulatoryDaysIndex, rowIndex, realmGet$cyclePostovulatoryDays.longValue(), false);
                }

                RealmMap physicalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$physicalSymptoms();
                if (physicalSymptomsObj != null) {
                    Long cachephysicalSymptoms = cache.get(physicalSymptomsObj);
                    if (cachephysicalSymptoms == null) {
                        cachephysicalSymptoms = RealmMapRealmProxy.insert(realm, physicalSymptomsObj, cache);
                    }
                    // The link is set through the Table instance here rather than
                    // Table.nativeSetLink as in the single-object insert; either way the target
                    // row index comes from the cache or a fresh RealmMap insert.
                    table.setLink(columnInfo.physicalSymptomsIndex, rowIndex, cachephysicalSymptoms, false);
                }

                RealmMap emotionalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$emotionalSymptoms();
                if (emotionalSymptomsObj != null) {
                    Long cacheemotionalSymptoms = cache.get(emotionalSymptomsObj);
                    if (cacheemotionalSymptoms == null) {
                        cacheemotionalSymptoms = RealmMapRealmProxy.insert(realm, emotionalSymptomsObj, cache);
                    }
                    // Same link write for emotionalSymptoms, pointing at the row index recorded or
                    // just inserted.
                    table.setLink(columnInfo.emotionalSymptomsIndex, rowIndex, cacheemotionalSymptoms, false);
                }

                RealmMap medicationObj = ((CycleSummaryRealmProxyInterface) object).realmGet$medication();
                if (medicationObj != null) {
                    Long cachemedication = cache.get(medicationObj);
                    if (cachemedication == null) {
                        cachemedication = RealmMapRealmProxy.insert(realm, medicationObj, cache);
                    }
                    // Same link write for medication; a null medication leaves the link column
                    // untouched.
                    table.setLink(columnInfo.medicationIndex, rowIndex, cachemedication, false);
                }
            }
        }
    }

    /**
     * Like insert, but every property is written explicitly: a null scalar is stored with
     * nativeSetNull and a null link is cleared with nativeNullifyLink. No existing row is looked
     * up; a new row is created each time unless the object is already managed by a Realm at the
     * same path. Nested RealmMap objects go through RealmMapRealmProxy.insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, CycleSummary object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CycleSummary.class);
        long tableNativePtr = table.getNativePtr();
        CycleSummaryColumnInfo columnInfo = (CycleSummaryColumnInfo) realm.getSchema().getColumnInfo(CycleSummary.class);
        // The new row is created regardless of the update semantics the name suggests, since there
        // is no key to match an existing row by.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Number realmGet$cycleMoistDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMoistDays();
        if (realmGet$cycleMoistDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleMoistDaysIndex, rowIndex, realmGet$cycleMoistDays.longValue(), false);
        } else {
            // Writing the null explicitly makes the stored result independent of what a new row
            // holds for this column.
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleMoistDaysIndex, rowIndex, false);
        }
        String realmGet$pregnancyTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$pregnancyTestDate();
        if (realmGet$pregnancyTestDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pregnancyTestDateIndex, rowIndex, realmGet$pregnancyTestDate, false);
        } else {
            // Strings follow the same rule: a null is written as a null cell instead of being
            // skipped.
            Table.nativeSetNull(tableNativePtr, columnInfo.pregnancyTestDateIndex, rowIndex, false);
        }
        Number realmGet$cycleBleedingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBleedingDays();
        if (realmGet$cycleBleedingDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleBleedingDaysIndex, rowIndex, realmGet$cycleBleedingDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleBleedingDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleSpottingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSpottingDays();
        if (realmGet$cycleSpottingDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleSpottingDaysIndex, rowIndex, realmGet$cycleSpottingDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleSpottingDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleMediumDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMediumDays();
        if (realmGet$cycleMediumDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleMediumDaysIndex, rowIndex, realmGet$cycleMediumDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleMediumDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleHeavyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleHeavyDays();
        if (realmGet$cycleHeavyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleHeavyDaysIndex, rowIndex, realmGet$cycleHeavyDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleHeavyDaysIndex, rowIndex, false);
        }
        String realmGet$peakDayDateDisplay = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDateDisplay();
        if (realmGet$peakDayDateDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateDisplayIndex, rowIndex, realmGet$peakDayDateDisplay, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.peakDayDateDisplayIndex, rowIndex, false);
        }
        Float realmGet$bbtMin = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMin();
        if (realmGet$bbtMin != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMinIndex, rowIndex, realmGet$bbtMin, false);
        } else {
            // A null Float is likewise written as a null cell through nativeSetNull.
            Table.nativeSetNull(tableNativePtr, columnInfo.bbtMinIndex, rowIndex, false);
        }
        String realmGet$lhTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$lhTestDate();
        if (realmGet$lhTestDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lhTestDateIndex, rowIndex, realmGet$lhTestDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lhTestDateIndex, rowIndex, false);
        }
        Number realmGet$cyclePeriodDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePeriodDays();
        if (realmGet$cyclePeriodDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePeriodDaysIndex, rowIndex, realmGet$cyclePeriodDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cyclePeriodDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleDryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleDryDays();
        if (realmGet$cycleDryDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleDryDaysIndex, rowIndex, realmGet$cycleDryDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleDryDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleBrownDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBrownDays();
        if (realmGet$cycleBrownDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleBrownDaysIndex, rowIndex, realmGet$cycleBrownDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleBrownDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleIntercourseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercourseDays();
        if (realmGet$cycleIntercourseDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercourseDaysIndex, rowIndex, realmGet$cycleIntercourseDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleIntercourseDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleIntercoursePositiveDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercoursePositiveDays();
        if (realmGet$cycleIntercoursePositiveDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercoursePositiveDaysIndex, rowIndex, realmGet$cycleIntercoursePositiveDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleIntercoursePositiveDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleSlipperyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSlipperyDays();
        if (realmGet$cycleSlipperyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleSlipperyDaysIndex, rowIndex, realmGet$cycleSlipperyDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleSlipperyDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleFertileDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleFertileDays();
        if (realmGet$cycleFertileDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleFertileDaysIndex, rowIndex, realmGet$cycleFertileDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleFertileDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleLightDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLightDays();
        if (realmGet$cycleLightDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleLightDaysIndex, rowIndex, realmGet$cycleLightDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleLightDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleLutealPhaseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLutealPhaseDays();
        if (realmGet$cycleLutealPhaseDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleLutealPhaseDaysIndex, rowIndex, realmGet$cycleLutealPhaseDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleLutealPhaseDaysIndex, rowIndex, false);
        }
        String realmGet$feedback = ((CycleSummaryRealmProxyInterface) object).realmGet$feedback();
        if (realmGet$feedback != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedbackIndex, rowIndex, realmGet$feedback, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.feedbackIndex, rowIndex, false);
        }
        Number realmGet$cyclePreovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePreovulatoryDays();
        if (realmGet$cyclePreovulatoryDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePreovulatoryDaysIndex, rowIndex, realmGet$cyclePreovulatoryDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cyclePreovulatoryDaysIndex, rowIndex, false);
        }
        Number realmGet$cycleLength = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLength();
        if (realmGet$cycleLength != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleLengthIndex, rowIndex, realmGet$cycleLength.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleLengthIndex, rowIndex, false);
        }
        String realmGet$peakDayDate = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDate();
        if (realmGet$peakDayDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateIndex, rowIndex, realmGet$peakDayDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.peakDayDateIndex, rowIndex, false);
        }
        Float realmGet$bbtMax = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMax();
        if (realmGet$bbtMax != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMaxIndex, rowIndex, realmGet$bbtMax, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bbtMaxIndex, rowIndex, false);
        }
        Number realmGet$cycleEmptyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleEmptyDays();
        if (realmGet$cycleEmptyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleEmptyDaysIndex, rowIndex, realmGet$cycleEmptyDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleEmptyDaysIndex, rowIndex, false);
        }
        Number realmGet$cyclePastyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePastyDays();
        if (realmGet$cyclePastyDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePastyDaysIndex, rowIndex, realmGet$cyclePastyDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cyclePastyDaysIndex, rowIndex, false);
        }
        Number realmGet$cyclePostovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePostovulatoryDays();
        if (realmGet$cyclePostovulatoryDays != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cyclePostovulatoryDaysIndex, rowIndex, realmGet$cyclePostovulatoryDays.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cyclePostovulatoryDaysIndex, rowIndex, false);
        }

        RealmMap physicalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$physicalSymptoms();
        if (physicalSymptomsObj != null) {
            Long cachephysicalSymptoms = cache.get(physicalSymptomsObj);
            if (cachephysicalSymptoms == null) {
                // Uses RealmMapRealmProxy.insertOrUpdate, matching this method, when the linked
                // RealmMap has no row in the cache.
                cachephysicalSymptoms = RealmMapRealmProxy.insertOrUpdate(realm, physicalSymptomsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex, cachephysicalSymptoms, false);
        } else {
            // A null link is explicitly cleared here, where insert would skip it.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex);
        }

        RealmMap emotionalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$emotionalSymptoms();
        if (emotionalSymptomsObj != null) {
            Long cacheemotionalSymptoms = cache.get(emotionalSymptomsObj);
            if (cacheemotionalSymptoms == null) {
                cacheemotionalSymptoms = RealmMapRealmProxy.insertOrUpdate(realm, emotionalSymptomsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex, cacheemotionalSymptoms, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex);
        }

        RealmMap medicationObj = ((CycleSummaryRealmProxyInterface) object).realmGet$medication();
        if (medicationObj != null) {
            Long cachemedication = cache.get(medicationObj);
            if (cachemedication == null) {
                cachemedication = RealmMapRealmProxy.insertOrUpdate(realm, medicationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.medicationIndex, rowIndex, cachemedication, false);
        } else {
            // Same clearing for medication, so all three link columns are written for every row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.medicationIndex, rowIndex);
        }
        // Returns the new row index, also stored in the cache under this object.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: one pass over the iterator with shared table and column info,
     * skipping elements already in the cache and recording the existing row of elements managed by
     * a Realm at the same path. Every other element gets a new row with each scalar and link
     * written explicitly, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CycleSummary.class);
        long tableNativePtr = table.getNativePtr();
        CycleSummaryColumnInfo columnInfo = (CycleSummaryColumnInfo) realm.getSchema().getColumnInfo(CycleSummary.class);
        CycleSummary object = null;
        while (objects.hasNext()) {
            object = (CycleSummary) objects.next();
            // Elements seen earlier in this pass or in a nested call are skipped, so a repeated
            // instance is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                // Recorded before the values, so nested RealmMap calls sharing the cache see this
                // object as already written.
                cache.put(object, rowIndex);
                // Each scalar is written either as its value or as an explicit null, never left
                // out.
                Number realmGet$cycleMoistDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMoistDays();
                if (realmGet$cycleMoistDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleMoistDaysIndex, rowIndex, realmGet$cycleMoistDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleMoistDaysIndex, rowIndex, false);
                }
                String realmGet$pregnancyTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$pregnancyTestDate();
                if (realmGet$pregnancyTestDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pregnancyTestDateIndex, rowIndex, realmGet$pregnancyTestDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pregnancyTestDateIndex, rowIndex, false);
                }
                Number realmGet$cycleBleedingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBleedingDays();
                if (realmGet$cycleBleedingDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleBleedingDaysIndex, rowIndex, realmGet$cycleBleedingDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleBleedingDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleSpottingDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSpottingDays();
                if (realmGet$cycleSpottingDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleSpottingDaysIndex, rowIndex, realmGet$cycleSpottingDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleSpottingDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleMediumDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleMediumDays();
                if (realmGet$cycleMediumDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleMediumDaysIndex, rowIndex, realmGet$cycleMediumDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleMediumDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleHeavyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleHeavyDays();
                if (realmGet$cycleHeavyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleHeavyDaysIndex, rowIndex, realmGet$cycleHeavyDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleHeavyDaysIndex, rowIndex, false);
                }
                String realmGet$peakDayDateDisplay = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDateDisplay();
                if (realmGet$peakDayDateDisplay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateDisplayIndex, rowIndex, realmGet$peakDayDateDisplay, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.peakDayDateDisplayIndex, rowIndex, false);
                }
                Float realmGet$bbtMin = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMin();
                if (realmGet$bbtMin != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMinIndex, rowIndex, realmGet$bbtMin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bbtMinIndex, rowIndex, false);
                }
                String realmGet$lhTestDate = ((CycleSummaryRealmProxyInterface) object).realmGet$lhTestDate();
                if (realmGet$lhTestDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.lhTestDateIndex, rowIndex, realmGet$lhTestDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lhTestDateIndex, rowIndex, false);
                }
                Number realmGet$cyclePeriodDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePeriodDays();
                if (realmGet$cyclePeriodDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePeriodDaysIndex, rowIndex, realmGet$cyclePeriodDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cyclePeriodDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleDryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleDryDays();
                if (realmGet$cycleDryDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleDryDaysIndex, rowIndex, realmGet$cycleDryDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleDryDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleBrownDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleBrownDays();
                if (realmGet$cycleBrownDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleBrownDaysIndex, rowIndex, realmGet$cycleBrownDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleBrownDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleIntercourseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercourseDays();
                if (realmGet$cycleIntercourseDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercourseDaysIndex, rowIndex, realmGet$cycleIntercourseDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleIntercourseDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleIntercoursePositiveDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleIntercoursePositiveDays();
                if (realmGet$cycleIntercoursePositiveDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleIntercoursePositiveDaysIndex, rowIndex, realmGet$cycleIntercoursePositiveDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleIntercoursePositiveDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleSlipperyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleSlipperyDays();
                if (realmGet$cycleSlipperyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleSlipperyDaysIndex, rowIndex, realmGet$cycleSlipperyDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleSlipperyDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleFertileDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleFertileDays();
                if (realmGet$cycleFertileDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleFertileDaysIndex, rowIndex, realmGet$cycleFertileDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleFertileDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleLightDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLightDays();
                if (realmGet$cycleLightDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleLightDaysIndex, rowIndex, realmGet$cycleLightDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleLightDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleLutealPhaseDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLutealPhaseDays();
                if (realmGet$cycleLutealPhaseDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleLutealPhaseDaysIndex, rowIndex, realmGet$cycleLutealPhaseDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleLutealPhaseDaysIndex, rowIndex, false);
                }
                String realmGet$feedback = ((CycleSummaryRealmProxyInterface) object).realmGet$feedback();
                if (realmGet$feedback != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.feedbackIndex, rowIndex, realmGet$feedback, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.feedbackIndex, rowIndex, false);
                }
                Number realmGet$cyclePreovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePreovulatoryDays();
                if (realmGet$cyclePreovulatoryDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePreovulatoryDaysIndex, rowIndex, realmGet$cyclePreovulatoryDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cyclePreovulatoryDaysIndex, rowIndex, false);
                }
                Number realmGet$cycleLength = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleLength();
                if (realmGet$cycleLength != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleLengthIndex, rowIndex, realmGet$cycleLength.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleLengthIndex, rowIndex, false);
                }
                String realmGet$peakDayDate = ((CycleSummaryRealmProxyInterface) object).realmGet$peakDayDate();
                if (realmGet$peakDayDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.peakDayDateIndex, rowIndex, realmGet$peakDayDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.peakDayDateIndex, rowIndex, false);
                }
                Float realmGet$bbtMax = ((CycleSummaryRealmProxyInterface) object).realmGet$bbtMax();
                if (realmGet$bbtMax != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.bbtMaxIndex, rowIndex, realmGet$bbtMax, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bbtMaxIndex, rowIndex, false);
                }
                Number realmGet$cycleEmptyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cycleEmptyDays();
                if (realmGet$cycleEmptyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleEmptyDaysIndex, rowIndex, realmGet$cycleEmptyDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleEmptyDaysIndex, rowIndex, false);
                }
                Number realmGet$cyclePastyDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePastyDays();
                if (realmGet$cyclePastyDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePastyDaysIndex, rowIndex, realmGet$cyclePastyDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cyclePastyDaysIndex, rowIndex, false);
                }
                Number realmGet$cyclePostovulatoryDays = ((CycleSummaryRealmProxyInterface) object).realmGet$cyclePostovulatoryDays();
                if (realmGet$cyclePostovulatoryDays != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cyclePostovulatoryDaysIndex, rowIndex, realmGet$cyclePostovulatoryDays.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cyclePostovulatoryDaysIndex, rowIndex, false);
                }

                RealmMap physicalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$physicalSymptoms();
                if (physicalSymptomsObj != null) {
                    Long cachephysicalSymptoms = cache.get(physicalSymptomsObj);
                    if (cachephysicalSymptoms == null) {
                        cachephysicalSymptoms = RealmMapRealmProxy.insertOrUpdate(realm, physicalSymptomsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex, cachephysicalSymptoms, false);
                } else {
                    // A null physicalSymptoms clears the link column of the new row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex);
                }

                RealmMap emotionalSymptomsObj = ((CycleSummaryRealmProxyInterface) object).realmGet$emotionalSymptoms();
                if (emotionalSymptomsObj != null) {
                    Long cacheemotionalSymptoms = cache.get(emotionalSymptomsObj);
                    if (cacheemotionalSymptoms == null) {
                        cacheemotionalSymptoms = RealmMapRealmProxy.insertOrUpdate(realm, emotionalSymptomsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex, cacheemotionalSymptoms, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex);
                }

                RealmMap medicationObj = ((CycleSummaryRealmProxyInterface) object).realmGet$medication();
                if (medicationObj != null) {
                    Long cachemedication = cache.get(medicationObj);
                    if (cachemedication == null) {
                        cachemedication = RealmMapRealmProxy.insertOrUpdate(realm, medicationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.medicationIndex, rowIndex, cachemedication, false);
                } else {
                    // Same explicit clearing for medication, finishing the row.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.medicationIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged CycleSummary holding the values of realmObject, following RealmMap links
     * down to maxDepth. Returns null when realmObject is null or currentDepth already exceeds
     * maxDepth. The cache maps each source to its copy and the shallowest depth at which it was
     * copied, so objects reached more than once share one copy.
     */
    public static CycleSummary createDetachedCopy(CycleSummary realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth is checked first, so with maxDepth 0 a call at depth 1 returns null without
        // touching the cache.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CycleSummary unmanagedObject;
        // A first visit creates the copy; a repeat visit either returns the cached copy or refills
        // it at a shallower depth, as the comments below explain.
        if (cachedObject == null) {
            unmanagedObject = new CycleSummary();
            // Cached with the current depth before links are followed, so a path that leads back
            // to realmObject reuses this copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Check if the object is cached but the CacheData is outside of the new requested depth
            if (currentDepth >= cachedObject.minDepth) {
                // Object is already in cache and it is already equal or deeper than the requested depth so return the cached value
                return (CycleSummary) cachedObject.object;
            } else {
                // Object was already in cache but deeper than the new depth. We reset its properties to achieve the new depth
                unmanagedObject = (CycleSummary) cachedObject.object;
                // Update the CacheData Depth to the new depth
                cachedObject.minDepth = currentDepth;
            }
        }
        // Fields are written even when a cached copy is reused from a deeper visit: an object
        // first copied at depth 2 and now reached at depth 1 is refilled, so its links are copied
        // again from depth 2 instead of 3, reaching one level further.
        CycleSummaryRealmProxyInterface unmanagedCopy = (CycleSummaryRealmProxyInterface) unmanagedObject;
        CycleSummaryRealmProxyInterface realmSource = (CycleSummaryRealmProxyInterface) realmObject;
        // unmanagedObject was made with new CycleSummary(), not through a Realm, so these calls
        // fill a standalone object with the values read from realmSource.
        unmanagedCopy.realmSet$cycleMoistDays(realmSource.realmGet$cycleMoistDays());
        unmanagedCopy.realmSet$pregnancyTestDate(realmSource.realmGet$pregnancyTestDate());
        unmanagedCopy.realmSet$cycleBleedingDays(realmSource.realmGet$cycleBleedingDays());
        unmanagedCopy.realmSet$cycleSpottingDays(realmSource.realmGet$cycleSpottingDays());
        unmanagedCopy.realmSet$cycleMediumDays(realmSource.realmGet$cycleMediumDays());
        unmanagedCopy.realmSet$cycleHeavyDays(realmSource.realmGet$cycleHeavyDays());
        unmanagedCopy.realmSet$peakDayDateDisplay(realmSource.realmGet$peakDayDateDisplay());
        unmanagedCopy.realmSet$bbtMin(realmSource.realmGet$bbtMin());
        unmanagedCopy.realmSet$lhTestDate(realmSource.realmGet$lhTestDate());
        unmanagedCopy.realmSet$cyclePeriodDays(realmSource.realmGet$cyclePeriodDays());
        unmanagedCopy.realmSet$cycleDryDays(realmSource.realmGet$cycleDryDays());
        unmanagedCopy.realmSet$cycleBrownDays(realmSource.realmGet$cycleBrownDays());
        unmanagedCopy.realmSet$cycleIntercourseDays(realmSource.realmGet$cycleIntercourseDays());
        unmanagedCopy.realmSet$cycleIntercoursePositiveDays(realmSource.realmGet$cycleIntercoursePositiveDays());
        unmanagedCopy.realmSet$cycleSlipperyDays(realmSource.realmGet$cycleSlipperyDays());
        unmanagedCopy.realmSet$cycleFertileDays(realmSource.realmGet$cycleFertileDays());
        unmanagedCopy.realmSet$cycleLightDays(realmSource.realmGet$cycleLightDays());
        unmanagedCopy.realmSet$cycleLutealPhaseDays(realmSource.realmGet$cycleLutealPhaseDays());
        unmanagedCopy.realmSet$feedback(realmSource.realmGet$feedback());
        unmanagedCopy.realmSet$cyclePreovulatoryDays(realmSource.realmGet$cyclePreovulatoryDays());
        unmanagedCopy.realmSet$cycleLength(realmSource.realmGet$cycleLength());
        unmanagedCopy.realmSet$peakDayDate(realmSource.realmGet$peakDayDate());
        unmanagedCopy.realmSet$bbtMax(realmSource.realmGet$bbtMax());
        unmanagedCopy.realmSet$cycleEmptyDays(realmSource.realmGet$cycleEmptyDays());
        unmanagedCopy.realmSet$cyclePastyDays(realmSource.realmGet$cyclePastyDays());
        unmanagedCopy.realmSet$cyclePostovulatoryDays(realmSource.realmGet$cyclePostovulatoryDays());

        // Deep copy of physicalSymptoms
        unmanagedCopy.realmSet$physicalSymptoms(RealmMapRealmProxy.createDetachedCopy(realmSource.realmGet$physicalSymptoms(), currentDepth + 1, maxDepth, cache));

        // Deep copy of emotionalSymptoms
        unmanagedCopy.realmSet$emotionalSymptoms(RealmMapRealmProxy.createDetachedCopy(realmSource.realmGet$emotionalSymptoms(), currentDepth + 1, maxDepth, cache));

        // Deep copy of medication
        unmanagedCopy.realmSet$medication(RealmMapRealmProxy.createDetachedCopy(realmSource.realmGet$medication(), currentDepth + 1, maxDepth, cache));

        // Returns the same instance that sits in the cache, so callers and later cache hits share
        // it.
        return unmanagedObject;
    }

    /**
     * Builds a one-line description of the row, each property as {name:value}, comma separated
     * inside CycleSummary = proxy[...]. An invalid object returns Invalid object before any getter
     * runs, so no getter is called on a deleted row or closed Realm. Links show only the literal
     * RealmMap or null, never the linked values, e.g.
     * ...{cycleLength:28},{bbtMin:null},...,{medication:RealmMap}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CycleSummary = proxy[");
        stringBuilder.append("{cycleMoistDays:");
        // Each getter is called twice, once for the null test and once for the value, so every
        // property costs two row reads.
        stringBuilder.append(realmGet$cycleMoistDays() != null ? realmGet$cycleMoistDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pregnancyTestDate:");
        stringBuilder.append(realmGet$pregnancyTestDate() != null ? realmGet$pregnancyTestDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleBleedingDays:");
        stringBuilder.append(realmGet$cycleBleedingDays() != null ? realmGet$cycleBleedingDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleSpottingDays:");
        stringBuilder.append(realmGet$cycleSpottingDays() != null ? realmGet$cycleSpottingDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleMediumDays:");
        stringBuilder.append(realmGet$cycleMediumDays() != null ? realmGet$cycleMediumDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleHeavyDays:");
        stringBuilder.append(realmGet$cycleHeavyDays() != null ? realmGet$cycleHeavyDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{peakDayDateDisplay:");
        stringBuilder.append(realmGet$peakDayDateDisplay() != null ? realmGet$peakDayDateDisplay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bbtMin:");
        // A present float is appended through StringBuilder's Object form, e.g. 36.4f prints as
        // 36.4.
        stringBuilder.append(realmGet$bbtMin() != null ? realmGet$bbtMin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lhTestDate:");
        stringBuilder.append(realmGet$lhTestDate() != null ? realmGet$lhTestDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cyclePeriodDays:");
        stringBuilder.append(realmGet$cyclePeriodDays() != null ? realmGet$cyclePeriodDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleDryDays:");
        stringBuilder.append(realmGet$cycleDryDays() != null ? realmGet$cycleDryDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleBrownDays:");
        stringBuilder.append(realmGet$cycleBrownDays() != null ? realmGet$cycleBrownDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleIntercourseDays:");
        stringBuilder.append(realmGet$cycleIntercourseDays() != null ? realmGet$cycleIntercourseDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleIntercoursePositiveDays:");
        stringBuilder.append(realmGet$cycleIntercoursePositiveDays() != null ? realmGet$cycleIntercoursePositiveDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleSlipperyDays:");
        stringBuilder.append(realmGet$cycleSlipperyDays() != null ? realmGet$cycleSlipperyDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleFertileDays:");
        stringBuilder.append(realmGet$cycleFertileDays() != null ? realmGet$cycleFertileDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleLightDays:");
        stringBuilder.append(realmGet$cycleLightDays() != null ? realmGet$cycleLightDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleLutealPhaseDays:");
        stringBuilder.append(realmGet$cycleLutealPhaseDays() != null ? realmGet$cycleLutealPhaseDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedback:");
        stringBuilder.append(realmGet$feedback() != null ? realmGet$feedback() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cyclePreovulatoryDays:");
        stringBuilder.append(realmGet$cyclePreovulatoryDays() != null ? realmGet$cyclePreovulatoryDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleLength:");
        stringBuilder.append(realmGet$cycleLength() != null ? realmGet$cycleLength() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{peakDayDate:");
        stringBuilder.append(realmGet$peakDayDate() != null ? realmGet$peakDayDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bbtMax:");
        stringBuilder.append(realmGet$bbtMax() != null ? realmGet$bbtMax() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleEmptyDays:");
        stringBuilder.append(realmGet$cycleEmptyDays() != null ? realmGet$cycleEmptyDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cyclePastyDays:");
        stringBuilder.append(realmGet$cyclePastyDays() != null ? realmGet$cyclePastyDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cyclePostovulatoryDays:");
        stringBuilder.append(realmGet$cyclePostovulatoryDays() != null ? realmGet$cyclePostovulatoryDays() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{physicalSymptoms:");
        // Only presence is reported for links, so the linked RealmMap's own values are not read.
        stringBuilder.append(realmGet$physicalSymptoms() != null ? "RealmMap" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emotionalSymptoms:");
        stringBuilder.append(realmGet$emotionalSymptoms() != null ? "RealmMap" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{medication:");
        stringBuilder.append(realmGet$medication() != null ? "RealmMap" : "null");
        stringBuilder.append("}");
        // Closes the bracket; the last property has no trailing comma, unlike every one before it.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy state to the static helpers, which read its Realm to compare paths and
     * threads and its row to obtain row indices.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the row's identity rather than its contents: Realm path, table name and row index,
     * combined with the usual 17 and 31 scheme. The index is folded to int by XOR with its upper
     * 32 bits, e.g. index 5 gives 5 and index 4294967297 gives (int) 4294967296, which is 0.
     * Consistent with equals, which compares the same three values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        // A null path contributes 0, so the hash is still defined for it.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance is equal to itself; after that the class must match exactly, so a
        // plain unmanaged CycleSummary never equals a proxy.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // The cast is safe here because the class check above has passed.
        CycleSummaryRealmProxy aCycleSummary = (CycleSummaryRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCycleSummary.proxyState.getRealm$realm().getPath();
        // Paths are compared null-safely on both sides: two null paths match, a null and a
        // non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCycleSummary.proxyState.getRow$realm().getTable().getName();
        // Table names get the same null-safe comparison as the paths.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies are equal when they point at the same row index of the same table in the
        // same file; property values are never compared.
        if (proxyState.getRow$realm().getIndex() != aCycleSummary.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
