/*
 * Backs the CycleDay model with one row of the CycleDay table. Each realmGet$/realmSet$ pair reads
 * or writes one column of the row held in proxyState, using column indices that CycleDayColumnInfo
 * looks up by name in the schema. A proxy is bound to its row by realm$injectObjectContext, which
 * reads the Realm, the row, the default-value flag and the excluded fields from the thread-local
 * BaseRealm.objectContext; callers set that context just before constructing the proxy and clear
 * it right after. The static methods move data in and out: JSON objects and streams,
 * copyOrUpdate/copy/update for Java objects, insert/insertOrUpdate for direct native writes keyed
 * by the "date" primary key, and createDetachedCopy for depth-limited unmanaged copies. The three
 * RealmString lists and the Feedback link are handed element by element to the matching
 * RealmStringRealmProxy or FeedbackRealmProxy method, with one identity cache shared across each
 * call tree.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.Feedback;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Is both a CycleDay and a RealmObjectProxy, so code holding a CycleDay reference reads and writes
 * the database row through these overrides once the object is managed. Besides the column info and
 * proxy state, it keeps one lazily built RealmList wrapper per link-list column for the life of
 * the proxy.
 */
public class CycleDayRealmProxy extends CycleDay
    implements RealmObjectProxy, CycleDayRealmProxyInterface {

    /**
     * Holds the table column index of each of the 22 persisted CycleDay properties, so accessors
     * can address a cell directly by index instead of resolving the property name on every read or
     * write.
     */
    static final class CycleDayColumnInfo extends ColumnInfo {
        long dateIndex;
        long cycleIdIndex;
        long cycleDayIndex;
        long bleedingIndex;
        long mucusIndex;
        long intercourseIndex;
        long lhTestingIndex;
        long pregnancyTestIndex;
        long bodyTempIndex;
        long physicalSymptomsIndex;
        long emotionalSymptomsIndex;
        long medicationIndex;
        long noteIndex;
        long feedbackIndex;
        long cyclePhaseIndex;
        long fertileIndex;
        long pendingSyncIndex;
        long futureDateIndex;
        long dayOfMonthIndex;
        long monthNumIndex;
        long yearIndex;
        long monthAndYearIndex;

        /**
         * Resolves every index by property name from the CycleDay object schema, so the indices
         * follow whatever column layout the opened file actually has, independent of declaration
         * order here.
         */
        CycleDayColumnInfo(OsSchemaInfo schemaInfo) {
            // 22 is the number of indexed properties below; the count, the index fields, the copy
            // method and FIELD_NAMES all have to change together when a persisted field is added
            // or removed.
            super(22);
            // The object schema is looked up under the model name "CycleDay", the same name used
            // by createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("CycleDay");
            this.dateIndex = addColumnDetails("date", objectSchemaInfo);
            this.cycleIdIndex = addColumnDetails("cycleId", objectSchemaInfo);
            this.cycleDayIndex = addColumnDetails("cycleDay", objectSchemaInfo);
            this.bleedingIndex = addColumnDetails("bleeding", objectSchemaInfo);
            this.mucusIndex = addColumnDetails("mucus", objectSchemaInfo);
            this.intercourseIndex = addColumnDetails("intercourse", objectSchemaInfo);
            this.lhTestingIndex = addColumnDetails("lhTesting", objectSchemaInfo);
            this.pregnancyTestIndex = addColumnDetails("pregnancyTest", objectSchemaInfo);
            this.bodyTempIndex = addColumnDetails("bodyTemp", objectSchemaInfo);
            this.physicalSymptomsIndex = addColumnDetails("physicalSymptoms", objectSchemaInfo);
            this.emotionalSymptomsIndex = addColumnDetails("emotionalSymptoms", objectSchemaInfo);
            this.medicationIndex = addColumnDetails("medication", objectSchemaInfo);
            this.noteIndex = addColumnDetails("note", objectSchemaInfo);
            this.feedbackIndex = addColumnDetails("feedback", objectSchemaInfo);
            this.cyclePhaseIndex = addColumnDetails("cyclePhase", objectSchemaInfo);
            this.fertileIndex = addColumnDetails("fertile", objectSchemaInfo);
            this.pendingSyncIndex = addColumnDetails("pendingSync", objectSchemaInfo);
            this.futureDateIndex = addColumnDetails("futureDate", objectSchemaInfo);
            this.dayOfMonthIndex = addColumnDetails("dayOfMonth", objectSchemaInfo);
            this.monthNumIndex = addColumnDetails("monthNum", objectSchemaInfo);
            this.yearIndex = addColumnDetails("year", objectSchemaInfo);
            this.monthAndYearIndex = addColumnDetails("monthAndYear", objectSchemaInfo);
        }

        /**
         * Copy constructor: ColumnInfo records the mutability flag and base state from src, then
         * copy moves the 22 index values across, so the new instance addresses the same columns.
         */
        CycleDayColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CycleDayColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CycleDayColumnInfo src = (CycleDayColumnInfo) rawSrc;
            final CycleDayColumnInfo dst = (CycleDayColumnInfo) rawDst;
            dst.dateIndex = src.dateIndex;
            dst.cycleIdIndex = src.cycleIdIndex;
            dst.cycleDayIndex = src.cycleDayIndex;
            dst.bleedingIndex = src.bleedingIndex;
            dst.mucusIndex = src.mucusIndex;
            dst.intercourseIndex = src.intercourseIndex;
            dst.lhTestingIndex = src.lhTestingIndex;
            dst.pregnancyTestIndex = src.pregnancyTestIndex;
            dst.bodyTempIndex = src.bodyTempIndex;
            dst.physicalSymptomsIndex = src.physicalSymptomsIndex;
            dst.emotionalSymptomsIndex = src.emotionalSymptomsIndex;
            dst.medicationIndex = src.medicationIndex;
            dst.noteIndex = src.noteIndex;
            dst.feedbackIndex = src.feedbackIndex;
            dst.cyclePhaseIndex = src.cyclePhaseIndex;
            dst.fertileIndex = src.fertileIndex;
            dst.pendingSyncIndex = src.pendingSyncIndex;
            dst.futureDateIndex = src.futureDateIndex;
            dst.dayOfMonthIndex = src.dayOfMonthIndex;
            dst.monthNumIndex = src.monthNumIndex;
            dst.yearIndex = src.yearIndex;
            dst.monthAndYearIndex = src.monthAndYearIndex;
        }
    }

    /**
     * Built once when the class is loaded, so every caller of getExpectedObjectSchemaInfo receives
     * the same schema description object.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext from the thread's object context; until then
     * every accessor would fail on a null reference.
     */
    private CycleDayColumnInfo columnInfo;
    /**
     * Ties the proxy to its Realm and row and tracks whether construction is still under way; the
     * realmSet$ methods branch on that construction flag.
     */
    private ProxyState<CycleDay> proxyState;
    /**
     * Cache for the physicalSymptoms wrapper; null means the getter has not been called yet, after
     * which the same list object is returned for the life of the proxy.
     */
    private RealmList<RealmString> physicalSymptomsRealmList;
    /**
     * Cache for the emotionalSymptoms wrapper, filled on the first realmGet$emotionalSymptoms call
     * and reused afterwards.
     */
    private RealmList<RealmString> emotionalSymptomsRealmList;
    /**
     * Cache for the medication wrapper, filled on the first realmGet$medication call and reused
     * afterwards.
     */
    private RealmList<RealmString> medicationRealmList;

    /**
     * Package-private, so proxies are made only by code in io.realm, which brackets the call with
     * BaseRealm.objectContext set and cleared, as createOrUpdateUsingJsonObject and copyOrUpdate
     * do below.
     */
    CycleDayRealmProxy() {
        // proxyState is assigned only in realm$injectObjectContext, so that method must already
        // have run when this body executes, or this line throws NullPointerException. Once
        // construction is marked finished, setters stop treating writes as construction-time
        // defaults and write straight to the row.
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the row described by the thread's current BaseRealm.objectContext, which
     * callers set immediately before the constructor and clear in a finally block; reading it at
     * any other moment would pick up an empty or unrelated context.
     */
    @Override
    public void realm$injectObjectContext() {
        // Returns early when already bound, so a repeated call keeps the first binding and cannot
        // rebind the proxy to a different row.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so the proxy is always bound with what was set on the
        // constructing thread, never with another thread's pending construction.
        final BaseRealm.RealmObjectContext context0 = BaseRealm.objectContext.get();
        // The cast assumes the context carries CycleDay column info; the callers in this class set
        // it from realm.getSchema().getColumnInfo(CycleDay.class).
        this.columnInfo = (CycleDayColumnInfo) context0.getColumnInfo();
        this.proxyState = new ProxyState<CycleDay>(this);
        this.proxyState.setRealm$realm(context0.getRealm());
        this.proxyState.setRow$realm(context0.getRow());
        // These two values steer the setters while construction is unfinished: acceptDefaultValue
        // decides whether constructor-time values reach the row at all, and excludeFields names
        // link columns the caller will fill itself afterwards.
        this.proxyState.setAcceptDefaultValue$realm(context0.getAcceptDefaultValue());
        this.proxyState.setExcludeFields$realm(context0.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$date() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.dateIndex);
    }

    /**
     * Primary key setter: the key is fixed when createObjectInternal creates the row, so this
     * method never writes to the row under any input.
     */
    public void realmSet$date(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Outside construction every call throws, even one passing the current value; the validity
        // check comes first, so an invalid Realm is reported before the primary key error.
        proxyState.getRealm$realm().checkIfValid();
        // Primary key fields are not allowed to be changed after they have been set.
        throw new RealmException("Primary key field 'date' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public Integer realmGet$cycleId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleIdIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleIdIndex);
    }

    /**
     * Has two paths. While the proxy is still under construction, a value is written only when the
     * context accepts defaults, through the Table with the trailing true that marks it as a
     * default. After construction the Realm is checked for validity and the row is written
     * directly. null clears the cell on both paths.
     */
    public void realmSet$cycleId(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // Returning here drops a construction-time value so the row keeps what it already
            // holds, which is what happens when copyOrUpdate or the JSON loader wraps an existing
            // row with acceptDefaultValue false.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the row's table by row index because the
            // default flag is only available on the Table setter, not on Row.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleIdIndex, row.getIndex(), true);
                return;
            }
            // The Integer is unboxed to int and widened to long for the integer column, so every
            // int value is stored exactly.
            row.getTable().setLong(columnInfo.cycleIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // A null Integer becomes an empty cell, which the getter turns back into null rather
            // than 0.
            proxyState.getRow$realm().setNull(columnInfo.cycleIdIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.cycleIdIndex, value);
    }

    @SuppressWarnings("cast")
    public Integer realmGet$cycleDay() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.cycleDayIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.cycleDayIndex);
    }

    /**
     * Mirrors the cycleId setter: construction-time values need acceptDefaultValue and are flagged
     * as defaults, later values are written after the validity check, and null empties the cell.
     */
    public void realmSet$cycleDay(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cycleDayIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.cycleDayIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cycleDayIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.cycleDayIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$bleeding() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bleedingIndex);
    }

    /**
     * String setter with the construction gate and null handling of the integer setters; the value
     * is stored as given without trimming or conversion.
     */
    public void realmSet$bleeding(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bleedingIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.bleedingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bleedingIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bleedingIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$mucus() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mucusIndex);
    }

    /**
     * Same construction-time gate as the other scalar setters; outside construction a null value
     * empties the mucus cell.
     */
    public void realmSet$mucus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mucusIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.mucusIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mucusIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.mucusIndex, value);
    }

    /**
     * Nullable boolean: an empty cell returns null rather than false, so callers see three states,
     * not two.
     */
    public Boolean realmGet$intercourse() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.intercourseIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.intercourseIndex);
    }

    /**
     * Boolean setter: null empties the cell, true or false is stored; during construction the
     * value is kept only if acceptDefaultValue is set.
     */
    public void realmSet$intercourse(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.intercourseIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.intercourseIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.intercourseIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.intercourseIndex, value);
    }

    /**
     * Three-state lhTesting read, with null for an empty cell.
     */
    public Boolean realmGet$lhTesting() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lhTestingIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.lhTestingIndex);
    }

    /**
     * Writes lhTesting with the same construction gate and null handling as intercourse.
     */
    public void realmSet$lhTesting(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lhTestingIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.lhTestingIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lhTestingIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.lhTestingIndex, value);
    }

    /**
     * Three-state pregnancyTest read: null, true or false.
     */
    public Boolean realmGet$pregnancyTest() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.pregnancyTestIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pregnancyTestIndex);
    }

    /**
     * Writes pregnancyTest; a null argument leaves an empty cell, which the getter returns as
     * null.
     */
    public void realmSet$pregnancyTest(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pregnancyTestIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.pregnancyTestIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pregnancyTestIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.pregnancyTestIndex, value);
    }

    /**
     * Nullable float column: an empty cell yields null rather than 0.0f; otherwise the stored
     * float is returned unchanged.
     */
    public Float realmGet$bodyTemp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.bodyTempIndex)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.bodyTempIndex);
    }

    /**
     * Float setter with the construction gate of the other scalar setters; null empties the cell.
     */
    public void realmSet$bodyTemp(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bodyTempIndex, row.getIndex(), true);
                return;
            }
            // The Float is unboxed as is; values read from JSON arrive already narrowed from
            // double, so 36.55 is stored as the nearest float, not the exact decimal.
            row.getTable().setFloat(columnInfo.bodyTempIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bodyTempIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.bodyTempIndex, value);
    }

    /**
     * Returns the physicalSymptoms link list, built on the first call from the row's LinkView and
     * then cached, so later calls return the same live list and changes made through it are
     * changes to this row's links.
     */
    public RealmList<RealmString> realmGet$physicalSymptoms() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (physicalSymptomsRealmList != null) {
            return physicalSymptomsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.physicalSymptomsIndex);
            // The wrapper is bound to this proxy's Realm, so the elements it yields are
            // RealmString objects of that Realm.
            physicalSymptomsRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return physicalSymptomsRealmList;
        }
    }

    /**
     * Replaces the entire physicalSymptoms link list with the given elements. During construction
     * it may return early or turn an unmanaged list into managed items first; after that it falls
     * through to the same clear-and-relink path used by ordinary calls.
     */
    public void realmSet$physicalSymptoms(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject excludes this field when it creates a new row, because
            // it fills the list from JSON itself right after construction.
            if (proxyState.getExcludeFields$realm().contains("physicalSymptoms")) {
                return;
            }
            // Only an unmanaged list is rebuilt: null items and already managed items are kept,
            // unmanaged ones are copied in; e.g. [managedA, newB] becomes [managedA, copy of
            // newB].
            if (value != null && !value.isManaged()) {
                // The cast to Realm is needed because copyToRealm is called on it to copy the
                // unmanaged items.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Shared path for both cases: validity check, then a full clear, so the given elements
        // replace the old links rather than being appended to them.
        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.physicalSymptomsIndex);
        links.clear();
        // A null argument leaves the column as an empty list after the clear above.
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Elements must be managed and valid here; unmanaged ones are accepted only on the
            // construction path, which copied them first. Because the list was cleared before this
            // loop, an exception leaves just the elements linked before the failing one.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Realms are compared by reference, not by file path, so the element must come from
            // the exact BaseRealm instance this proxy uses.
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Link lists store row indices, so the element is added by its row index in the
            // RealmString table.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public RealmList<RealmString> realmGet$emotionalSymptoms() {
        // Live emotionalSymptoms list, created from the row's LinkView once and then returned from
        // emotionalSymptomsRealmList on every later call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (emotionalSymptomsRealmList != null) {
            return emotionalSymptomsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.emotionalSymptomsIndex);
            emotionalSymptomsRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return emotionalSymptomsRealmList;
        }
    }

    /**
     * Replaces the emotionalSymptoms links with the given elements, following the same
     * construction-time copying, exclusion and validation rules as realmSet$physicalSymptoms.
     */
    public void realmSet$emotionalSymptoms(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped during construction when the JSON loader will set this list itself after
            // creating the row.
            if (proxyState.getExcludeFields$realm().contains("emotionalSymptoms")) {
                return;
            }
            // An unmanaged list is rebuilt with unmanaged items copied into the Realm; null and
            // managed items pass through unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.emotionalSymptomsIndex);
        // The old links are removed before anything is added, so an empty argument list and a null
        // argument both leave no links.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            // Managed and valid are both required; a list of unmanaged items passed after
            // construction is rejected on its first element.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each element is linked by its row index; a RealmString appearing twice in the
            // argument is linked twice.
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    public RealmList<RealmString> realmGet$medication() {
        // Live medication list, created on first access and cached in medicationRealmList.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (medicationRealmList != null) {
            return medicationRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.medicationIndex);
            medicationRealmList = new RealmList<RealmString>(RealmString.class, linkView, proxyState.getRealm$realm());
            return medicationRealmList;
        }
    }

    /**
     * Replaces the medication links; identical in shape to the two symptom list setters, including
     * clearing before validation.
     */
    public void realmSet$medication(RealmList<RealmString> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The medication field is left alone during construction when it was excluded by the
            // caller that creates the row.
            if (proxyState.getExcludeFields$realm().contains("medication")) {
                return;
            }
            // Copies unmanaged medication items into the Realm while building a fresh list;
            // managed items keep their identity.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmString> original = value;
                value = new RealmList<RealmString>();
                for (RealmString item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView links = proxyState.getRow$realm().getLinkList(columnInfo.medicationIndex);
        // Clearing first makes the call a replacement: afterwards the column holds exactly the
        // accepted elements in argument order.
        links.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                // A deleted or unmanaged element stops the loop with IllegalArgumentException
                // after the earlier elements have already been linked.
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy) linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            links.add(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$note() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.noteIndex);
    }

    /**
     * Writes the note with the usual construction gate; null empties the cell rather than storing
     * an empty string.
     */
    public void realmSet$note(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.noteIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.noteIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.noteIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.noteIndex, value);
    }

    public Feedback realmGet$feedback() {
        // Unlike the list getters, nothing is cached here, so the link is checked on every call:
        // an empty link returns null, otherwise a Feedback object for the linked row index is
        // obtained from the Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.feedbackIndex)) {
            return null;
        }
        // acceptDefaultValue false and no excluded fields are passed, so the returned Feedback
        // reflects the stored row without any constructor-time values being written.
        return proxyState.getRealm$realm().get(Feedback.class, proxyState.getRow$realm().getLink(columnInfo.feedbackIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the single Feedback link. Construction-time calls may copy an unmanaged
     * Feedback into the Realm first; later calls accept only a valid managed Feedback from the
     * same Realm instance.
     */
    public void realmSet$feedback(Feedback value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON loader will set feedback itself after creating the row.
            if (proxyState.getExcludeFields$realm().contains("feedback")) {
                return;
            }
            // An unmanaged Feedback is copied into the Realm so that the link can point at a real
            // row; a managed one is used as is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value clears the link instead of writing an empty cell.
                row.nullifyLink(columnInfo.feedbackIndex);
                return;
            }
            // Checked after the copy, so only a managed Feedback whose object has become invalid,
            // such as one whose row was deleted, fails here.
            if (!RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Same-Realm is judged by BaseRealm reference equality, not by path.
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // The trailing true marks the link as a default written during construction, like the
            // other construction-time writes.
            row.getTable().setLink(columnInfo.feedbackIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.feedbackIndex);
            return;
        }
        // After construction nothing is copied: an unmanaged Feedback is rejected rather than
        // inserted, so callers must copy it into the Realm first.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        // Stores the target's row index in the link column; the target stays a separate row that
        // other objects may also link to.
        proxyState.getRow$realm().setLink(columnInfo.feedbackIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public String realmGet$cyclePhase() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cyclePhaseIndex);
    }

    /**
     * Writes cyclePhase; construction-time values are kept only when acceptDefaultValue is set,
     * and null empties the cell.
     */
    public void realmSet$cyclePhase(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cyclePhaseIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.cyclePhaseIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cyclePhaseIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cyclePhaseIndex, value);
    }

    public boolean realmGet$fertile() {
        // Required boolean column, so there is no null check and the primitive comes back
        // directly.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.fertileIndex);
    }

    /**
     * No null branch exists because the parameter is primitive; during construction the value
     * still reaches the row only when acceptDefaultValue is set.
     */
    public void realmSet$fertile(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.fertileIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.fertileIndex, value);
    }

    public boolean realmGet$pendingSync() {
        // Required pendingSync flag, read directly without a null check.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.pendingSyncIndex);
    }

    /**
     * Writes the required pendingSync flag; construction-time values follow the same
     * acceptDefaultValue gate.
     */
    public void realmSet$pendingSync(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.pendingSyncIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.pendingSyncIndex, value);
    }

    public boolean realmGet$futureDate() {
        // Required futureDate flag, returned as a primitive.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.futureDateIndex);
    }

    /**
     * Writes futureDate; like the other required booleans it has no null path.
     */
    public void realmSet$futureDate(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.futureDateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.futureDateIndex, value);
    }

    @SuppressWarnings("cast")
    public Integer realmGet$dayOfMonth() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dayOfMonthIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.dayOfMonthIndex);
    }

    /**
     * Writes dayOfMonth with the integer setter pattern; no range check is made, so any int is
     * stored as given.
     */
    public void realmSet$dayOfMonth(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dayOfMonthIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.dayOfMonthIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dayOfMonthIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.dayOfMonthIndex, value);
    }

    @SuppressWarnings("cast")
    public Integer realmGet$monthNum() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.monthNumIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.monthNumIndex);
    }

    /**
     * Writes monthNum as given; nothing here limits it to a month range.
     */
    public void realmSet$monthNum(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthNumIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.monthNumIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthNumIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.monthNumIndex, value);
    }

    @SuppressWarnings("cast")
    public Integer realmGet$year() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.yearIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.yearIndex);
    }

    /**
     * Writes year; null empties the cell, any int value is stored unchanged.
     */
    public void realmSet$year(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.yearIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setLong(columnInfo.yearIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.yearIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.yearIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$monthAndYear() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.monthAndYearIndex);
    }

    /**
     * Writes monthAndYear as given; nothing here checks that it agrees with the monthNum and year
     * columns.
     */
    public void realmSet$monthAndYear(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.monthAndYearIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.monthAndYearIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.monthAndYearIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.monthAndYearIndex, value);
    }

    /**
     * Describes the table this class expects: "date" is an indexed, nullable string primary key;
     * fertile, pendingSync and futureDate are required booleans; the other scalar fields are
     * optional; three list links target RealmString and feedback is a single link to Feedback. The
     * property names must match the strings CycleDayColumnInfo resolves.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("CycleDay");
        // The key is not required, which matches the null-key branches in copyOrUpdate, insert and
        // the JSON loaders that search with findFirstNull.
        builder.addPersistedProperty("date", RealmFieldType.STRING, Property.PRIMARY_KEY, Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("cycleId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("cycleDay", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("bleeding", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("mucus", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("intercourse", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("lhTesting", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("pregnancyTest", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("bodyTemp", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // LIST links name the target model "RealmString"; the list accessors above read them
        // through getLinkList.
        builder.addPersistedLinkProperty("physicalSymptoms", RealmFieldType.LIST, "RealmString");
        builder.addPersistedLinkProperty("emotionalSymptoms", RealmFieldType.LIST, "RealmString");
        builder.addPersistedLinkProperty("medication", RealmFieldType.LIST, "RealmString");
        builder.addPersistedProperty("note", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // OBJECT link to "Feedback": one nullable reference, cleared by nullifyLink rather than
        // setNull.
        builder.addPersistedLinkProperty("feedback", RealmFieldType.OBJECT, "Feedback");
        builder.addPersistedProperty("cyclePhase", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        // REQUIRED matches the primitive boolean accessors and the JSON loaders, which throw when
        // fertile, pendingSync or futureDate is given as null.
        builder.addPersistedProperty("fertile", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("pendingSync", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("futureDate", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("dayOfMonth", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("monthNum", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("year", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("monthAndYear", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the single instance built at class load.
        return expectedObjectSchemaInfo;
    }

    public static CycleDayColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Builds new column info from the given schema on every call.
        return new CycleDayColumnInfo(schemaInfo);
    }

    public static String getTableName() {
        // Fixed table name holding CycleDay rows.
        return "class_CycleDay";
    }

    /**
     * Persisted field names in schema order, wrapped unmodifiable so callers of getFieldNames
     * cannot change the shared list; any attempt throws UnsupportedOperationException.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("date");
        fieldNames.add("cycleId");
        fieldNames.add("cycleDay");
        fieldNames.add("bleeding");
        fieldNames.add("mucus");
        fieldNames.add("intercourse");
        fieldNames.add("lhTesting");
        fieldNames.add("pregnancyTest");
        fieldNames.add("bodyTemp");
        fieldNames.add("physicalSymptoms");
        fieldNames.add("emotionalSymptoms");
        fieldNames.add("medication");
        fieldNames.add("note");
        fieldNames.add("feedback");
        fieldNames.add("cyclePhase");
        fieldNames.add("fertile");
        fieldNames.add("pendingSync");
        fieldNames.add("futureDate");
        fieldNames.add("dayOfMonth");
        fieldNames.add("monthNum");
        fieldNames.add("year");
        fieldNames.add("monthAndYear");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static CycleDay createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Initial capacity 4 covers the four link fields that can be excluded: the three lists and
        // feedback.
        final List<String> excludeFields = new ArrayList<String>(4);
        CycleDay obj = null;
        if (update) {
            Table table = realm.getTable(CycleDay.class);
            final long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a JSON null and for a missing key, so an object
            // without "date" looks up the row whose key is null.
            if (json.isNull("date")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("date"));
            }
            // On a match the proxy is built inside a set/clear bracket of the thread-local object
            // context, with acceptDefaultValue false so construction cannot overwrite the existing
            // row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CycleDay.class), false, Collections.<String> emptyList());
                    obj = new io.realm.CycleDayRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving a stale context
                    // behind for the next proxy built on this thread.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; link fields present in the JSON are
        // excluded from construction because the code below fills them from the JSON.
        if (obj == null) {
            if (json.has("physicalSymptoms")) {
                excludeFields.add("physicalSymptoms");
            }
            if (json.has("emotionalSymptoms")) {
                excludeFields.add("emotionalSymptoms");
            }
            if (json.has("medication")) {
                excludeFields.add("medication");
            }
            if (json.has("feedback")) {
                excludeFields.add("feedback");
            }
            // The primary key is demanded only on this creation path; on the update path the row
            // was already found.
            if (json.has("date")) {
                if (json.isNull("date")) {
                    // A JSON null key creates a row with a null primary key, allowed because the
                    // key column is not required; acceptDefaultValue is true, so constructor-time
                    // values do reach the new row.
                    obj = (io.realm.CycleDayRealmProxy) realm.createObjectInternal(CycleDay.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.CycleDayRealmProxy) realm.createObjectInternal(CycleDay.class, json.getString("date"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");
            }
        }
        // From here each field is set only when its key is present; e.g.
        // {"date":"x","cycleId":null} clears cycleId and leaves every other column as it was.
        if (json.has("cycleId")) {
            if (json.isNull("cycleId")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$cycleId(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$cycleId((int) json.getInt("cycleId"));
            }
        }
        if (json.has("cycleDay")) {
            if (json.isNull("cycleDay")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$cycleDay(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$cycleDay((int) json.getInt("cycleDay"));
            }
        }
        if (json.has("bleeding")) {
            if (json.isNull("bleeding")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$bleeding(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$bleeding((java.lang.String) json.getString("bleeding"));
            }
        }
        if (json.has("mucus")) {
            if (json.isNull("mucus")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$mucus(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$mucus((java.lang.String) json.getString("mucus"));
            }
        }
        if (json.has("intercourse")) {
            if (json.isNull("intercourse")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$intercourse(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$intercourse((boolean) json.getBoolean("intercourse"));
            }
        }
        if (json.has("lhTesting")) {
            if (json.isNull("lhTesting")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$lhTesting(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$lhTesting((boolean) json.getBoolean("lhTesting"));
            }
        }
        if (json.has("pregnancyTest")) {
            if (json.isNull("pregnancyTest")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$pregnancyTest(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$pregnancyTest((boolean) json.getBoolean("pregnancyTest"));
            }
        }
        if (json.has("bodyTemp")) {
            if (json.isNull("bodyTemp")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$bodyTemp(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$bodyTemp((float) json.getDouble("bodyTemp"));
            }
        }
        // A present array replaces the list: it is cleared, then each element is converted by
        // RealmStringRealmProxy with the same update flag and appended in array order.
        if (json.has("physicalSymptoms")) {
            if (json.isNull("physicalSymptoms")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$physicalSymptoms(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmGet$physicalSymptoms().clear();
                // getJSONArray throws JSONException when the value is not an array, after the list
                // above has already been cleared.
                JSONArray array = json.getJSONArray("physicalSymptoms");
                for (int i = 0; i < array.length(); i++) {
                    // Elements must be JSON objects, since getJSONObject throws JSONException for
                    // any other element type.
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((CycleDayRealmProxyInterface) obj).realmGet$physicalSymptoms().add(item);
                }
            }
        }
        if (json.has("emotionalSymptoms")) {
            if (json.isNull("emotionalSymptoms")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$emotionalSymptoms(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmGet$emotionalSymptoms().clear();
                // Same replace-in-order handling as physicalSymptoms, applied to the
                // emotionalSymptoms array.
                JSONArray array = json.getJSONArray("emotionalSymptoms");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((CycleDayRealmProxyInterface) obj).realmGet$emotionalSymptoms().add(item);
                }
            }
        }
        if (json.has("medication")) {
            if (json.isNull("medication")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$medication(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmGet$medication().clear();
                // Medication entries are read the same way: each array element becomes a
                // RealmString via RealmStringRealmProxy.
                JSONArray array = json.getJSONArray("medication");
                for (int i = 0; i < array.length(); i++) {
                    RealmString item = RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((CycleDayRealmProxyInterface) obj).realmGet$medication().add(item);
                }
            }
        }
        if (json.has("note")) {
            if (json.isNull("note")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$note(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$note((java.lang.String) json.getString("note"));
            }
        }
        if (json.has("feedback")) {
            if (json.isNull("feedback")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$feedback(null);
            } else {
                // The nested object is converted first by FeedbackRealmProxy, creating or updating
                // that row, and the resulting managed object is then linked.
                Feedback feedbackObj = FeedbackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("feedback"), update);
                ((CycleDayRealmProxyInterface) obj).realmSet$feedback(feedbackObj);
            }
        }
        if (json.has("cyclePhase")) {
            if (json.isNull("cyclePhase")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$cyclePhase(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$cyclePhase((java.lang.String) json.getString("cyclePhase"));
            }
        }
        if (json.has("fertile")) {
            if (json.isNull("fertile")) {
                // fertile is required, so JSON null is an error rather than a clear; a missing key
                // keeps the current value.
                throw new IllegalArgumentException("Trying to set non-nullable field 'fertile' to null.");
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$fertile((boolean) json.getBoolean("fertile"));
            }
        }
        if (json.has("pendingSync")) {
            if (json.isNull("pendingSync")) {
                // JSON null for pendingSync throws for the same reason as fertile; fields set
                // earlier in this call stay written.
                throw new IllegalArgumentException("Trying to set non-nullable field 'pendingSync' to null.");
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$pendingSync((boolean) json.getBoolean("pendingSync"));
            }
        }
        if (json.has("futureDate")) {
            if (json.isNull("futureDate")) {
                // futureDate rejects JSON null the same way; fields set before this point remain
                // on the row.
                throw new IllegalArgumentException("Trying to set non-nullable field 'futureDate' to null.");
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$futureDate((boolean) json.getBoolean("futureDate"));
            }
        }
        if (json.has("dayOfMonth")) {
            if (json.isNull("dayOfMonth")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$dayOfMonth(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$dayOfMonth((int) json.getInt("dayOfMonth"));
            }
        }
        if (json.has("monthNum")) {
            if (json.isNull("monthNum")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$monthNum(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$monthNum((int) json.getInt("monthNum"));
            }
        }
        if (json.has("year")) {
            if (json.isNull("year")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$year(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$year((int) json.getInt("year"));
            }
        }
        if (json.has("monthAndYear")) {
            if (json.isNull("monthAndYear")) {
                ((CycleDayRealmProxyInterface) obj).realmSet$monthAndYear(null);
            } else {
                ((CycleDayRealmProxyInterface) obj).realmSet$monthAndYear((java.lang.String) json.getString("monthAndYear"));
            }
        }
        // Returns the managed proxy, either for the existing row or for the new one.
        return obj;
    }

    @SuppressWarnings("cast")
    public static CycleDay createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Tracks whether "date" appeared, because a JSON null key is a valid value and cannot
        // signal that the key was missing.
        boolean jsonHasPrimaryKey = false;
        // obj is a plain CycleDay rather than a proxy bound to a row, so the calls below go
        // through CycleDay's own accessors; the CycleDay itself is written to the Realm only by
        // copyToRealm at the end.
        final CycleDay obj = new CycleDay();

        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("date")) {
                // Peeking first lets a JSON null be consumed with skipValue and mapped to a Java
                // null instead of failing inside nextString.
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$date((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$date(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("cycleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$cycleId((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$cycleId(null);
                }
            } else if (name.equals("cycleDay")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$cycleDay((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$cycleDay(null);
                }
            } else if (name.equals("bleeding")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$bleeding((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$bleeding(null);
                }
            } else if (name.equals("mucus")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$mucus((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$mucus(null);
                }
            } else if (name.equals("intercourse")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$intercourse((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$intercourse(null);
                }
            } else if (name.equals("lhTesting")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$lhTesting((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$lhTesting(null);
                }
            } else if (name.equals("pregnancyTest")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$pregnancyTest((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$pregnancyTest(null);
                }
            } else if (name.equals("bodyTemp")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$bodyTemp((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$bodyTemp(null);
                }
            } else if (name.equals("physicalSymptoms")) {
                // A list field gets a fresh unmanaged RealmList, then each array element is read
                // as a nested object and appended in stream order.
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$physicalSymptoms(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // RealmStringRealmProxy.createUsingJsonStream consumes exactly one object
                        // from the shared reader and returns the resulting RealmString for this
                        // list.
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((CycleDayRealmProxyInterface) obj).realmGet$physicalSymptoms().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$physicalSymptoms(null);
                }
            } else if (name.equals("emotionalSymptoms")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$emotionalSymptoms(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((CycleDayRealmProxyInterface) obj).realmGet$emotionalSymptoms().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$emotionalSymptoms(null);
                }
            } else if (name.equals("medication")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$medication(new RealmList<RealmString>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmString item = RealmStringRealmProxy.createUsingJsonStream(realm, reader);
                        ((CycleDayRealmProxyInterface) obj).realmGet$medication().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$medication(null);
                }
            } else if (name.equals("note")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$note((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$note(null);
                }
            } else if (name.equals("feedback")) {
                if (reader.peek() != JsonToken.NULL) {
                    // The nested Feedback object is read and handled by FeedbackRealmProxy before
                    // being set on the unmanaged parent.
                    Feedback feedbackObj = FeedbackRealmProxy.createUsingJsonStream(realm, reader);
                    ((CycleDayRealmProxyInterface) obj).realmSet$feedback(feedbackObj);
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$feedback(null);
                }
            } else if (name.equals("cyclePhase")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$cyclePhase((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$cyclePhase(null);
                }
            } else if (name.equals("fertile")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$fertile((boolean) reader.nextBoolean());
                } else {
                    // The null token is consumed before throwing, so the reader has moved past the
                    // offending value when the exception propagates.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'fertile' to null.");
                }
            } else if (name.equals("pendingSync")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$pendingSync((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'pendingSync' to null.");
                }
            } else if (name.equals("futureDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$futureDate((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'futureDate' to null.");
                }
            } else if (name.equals("dayOfMonth")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$dayOfMonth((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$dayOfMonth(null);
                }
            } else if (name.equals("monthNum")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$monthNum((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$monthNum(null);
                }
            } else if (name.equals("year")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$year((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$year(null);
                }
            } else if (name.equals("monthAndYear")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((CycleDayRealmProxyInterface) obj).realmSet$monthAndYear((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((CycleDayRealmProxyInterface) obj).realmSet$monthAndYear(null);
                }
            } else {
                // Unknown names are skipped together with their values, so extra JSON keys are
                // ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object is read, so a missing key fails after parsing but
        // before the CycleDay itself is copied into the Realm.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'date'.");
        }
        // Copies the filled unmanaged object into the Realm and returns the managed result.
        return realm.copyToRealm(obj);
    }

    /**
     * Turns a CycleDay into a managed object of this Realm. Objects already managed by a Realm at
     * the same path come back unchanged, objects from another thread are rejected, and cached
     * objects resolve to the proxy created earlier in the same operation. With update true and a
     * row already holding the same date key, update overwrites that row; otherwise copy creates a
     * new one.
     */
    public static CycleDay copyOrUpdate(Realm realm, CycleDay object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // threadId comparison rejects objects of a Realm instance on another thread before any
            // of their fields are read.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same path means the object already lives in this file, so no copy is made; a managed
            // object from a different file falls through and is copied like an unmanaged one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to managed proxies for one whole copy operation, so an
        // object reached twice, e.g. through two lists, is written once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (CycleDay) cachedRealmObject;
        }

        CycleDay realmObject = null;
        // Starts as the caller's flag and is switched off when no row holds the key, which routes
        // the object to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(CycleDay.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The lookup uses the source object's own date; a null date matches the row with a
            // null key, if any.
            String value = ((CycleDayRealmProxyInterface) object).realmGet$date();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // acceptDefaultValue false keeps constructor-time values from overwriting the
                    // existing row before update writes the real values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(CycleDay.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.CycleDayRealmProxy();
                    // Cached before update runs, so nested objects that lead back to this CycleDay
                    // resolve to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // On the update branch realmObject is the proxy built above; on the copy branch it is
        // still null and copy creates the row.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's date and copies every field through the proxy
     * setters. The new proxy goes into the cache before any link is followed, so cycles stop at
     * it; linked RealmStrings and Feedback come from the cache or from copyOrUpdate with the
     * caller's update flag.
     */
    public static CycleDay copy(Realm realm, CycleDay newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (CycleDay) cachedRealmObject;
        }

        // The key is passed when the row is created because realmSet$date refuses changes later;
        // acceptDefaultValue false drops constructor-time values, which the lines below then
        // supply.
        CycleDay realmObject = realm.createObjectInternal(CycleDay.class, ((CycleDayRealmProxyInterface) newObject).realmGet$date(), false, Collections.<String>emptyList());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((CycleDayRealmProxyInterface) realmObject).realmSet$cycleId(((CycleDayRealmProxyInterface) newObject).realmGet$cycleId());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$cycleDay(((CycleDayRealmProxyInterface) newObject).realmGet$cycleDay());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$bleeding(((CycleDayRealmProxyInterface) newObject).realmGet$bleeding());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$mucus(((CycleDayRealmProxyInterface) newObject).realmGet$mucus());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$intercourse(((CycleDayRealmProxyInterface) newObject).realmGet$intercourse());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$lhTesting(((CycleDayRealmProxyInterface) newObject).realmGet$lhTesting());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$pregnancyTest(((CycleDayRealmProxyInterface) newObject).realmGet$pregnancyTest());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$bodyTemp(((CycleDayRealmProxyInterface) newObject).realmGet$bodyTemp());
        // A null source list leaves the new row's list as created; a non-null one is cleared and
        // refilled in order.
        RealmList<RealmString> physicalSymptomsList = ((CycleDayRealmProxyInterface) newObject).realmGet$physicalSymptoms();
        if (physicalSymptomsList != null) {
            RealmList<RealmString> physicalSymptomsRealmList = ((CycleDayRealmProxyInterface) realmObject).realmGet$physicalSymptoms();
            physicalSymptomsRealmList.clear();
            for (int i = 0; i < physicalSymptomsList.size(); i++) {
                RealmString physicalSymptomsItem = physicalSymptomsList.get(i);
                // An item copied earlier in this operation reuses its managed copy, so one source
                // RealmString appearing in two lists links to the same row.
                RealmString cachephysicalSymptoms = (RealmString) cache.get(physicalSymptomsItem);
                if (cachephysicalSymptoms != null) {
                    physicalSymptomsRealmList.add(cachephysicalSymptoms);
                } else {
                    // Uncached items go through RealmStringRealmProxy.copyOrUpdate, which adds
                    // them to the cache for later lookups.
                    physicalSymptomsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, physicalSymptomsList.get(i), update, cache));
                }
            }
        }
        // Same cache-or-copy handling for the emotionalSymptoms list, preserving element order.
        RealmList<RealmString> emotionalSymptomsList = ((CycleDayRealmProxyInterface) newObject).realmGet$emotionalSymptoms();
        if (emotionalSymptomsList != null) {
            RealmList<RealmString> emotionalSymptomsRealmList = ((CycleDayRealmProxyInterface) realmObject).realmGet$emotionalSymptoms();
            emotionalSymptomsRealmList.clear();
            for (int i = 0; i < emotionalSymptomsList.size(); i++) {
                RealmString emotionalSymptomsItem = emotionalSymptomsList.get(i);
                RealmString cacheemotionalSymptoms = (RealmString) cache.get(emotionalSymptomsItem);
                if (cacheemotionalSymptoms != null) {
                    emotionalSymptomsRealmList.add(cacheemotionalSymptoms);
                } else {
                    emotionalSymptomsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, emotionalSymptomsList.get(i), update, cache));
                }
            }
        }
        // Medication items are resolved the same way, with shared items linked to a single managed
        // row.
        RealmList<RealmString> medicationList = ((CycleDayRealmProxyInterface) newObject).realmGet$medication();
        if (medicationList != null) {
            RealmList<RealmString> medicationRealmList = ((CycleDayRealmProxyInterface) realmObject).realmGet$medication();
            medicationRealmList.clear();
            for (int i = 0; i < medicationList.size(); i++) {
                RealmString medicationItem = medicationList.get(i);
                RealmString cachemedication = (RealmString) cache.get(medicationItem);
                if (cachemedication != null) {
                    medicationRealmList.add(cachemedication);
                } else {
                    medicationRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, medicationList.get(i), update, cache));
                }
            }
        }
        ((CycleDayRealmProxyInterface) realmObject).realmSet$note(((CycleDayRealmProxyInterface) newObject).realmGet$note());

        // The Feedback link is copied through the cache as well, so two CycleDays that share one
        // source Feedback end up linked to one row.
        Feedback feedbackObj = ((CycleDayRealmProxyInterface) newObject).realmGet$feedback();
        if (feedbackObj == null) {
            ((CycleDayRealmProxyInterface) realmObject).realmSet$feedback(null);
        } else {
            Feedback cachefeedback = (Feedback) cache.get(feedbackObj);
            if (cachefeedback != null) {
                ((CycleDayRealmProxyInterface) realmObject).realmSet$feedback(cachefeedback);
            } else {
                ((CycleDayRealmProxyInterface) realmObject).realmSet$feedback(FeedbackRealmProxy.copyOrUpdate(realm, feedbackObj, update, cache));
            }
        }
        ((CycleDayRealmProxyInterface) realmObject).realmSet$cyclePhase(((CycleDayRealmProxyInterface) newObject).realmGet$cyclePhase());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$fertile(((CycleDayRealmProxyInterface) newObject).realmGet$fertile());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$pendingSync(((CycleDayRealmProxyInterface) newObject).realmGet$pendingSync());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$futureDate(((CycleDayRealmProxyInterface) newObject).realmGet$futureDate());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$dayOfMonth(((CycleDayRealmProxyInterface) newObject).realmGet$dayOfMonth());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$monthNum(((CycleDayRealmProxyInterface) newObject).realmGet$monthNum());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$year(((CycleDayRealmProxyInterface) newObject).realmGet$year());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$monthAndYear(((CycleDayRealmProxyInterface) newObject).realmGet$monthAndYear());
        // Returns the new managed proxy, already registered in the cache.
        return realmObject;
    }

    /**
     * Writes one CycleDay straight through native table calls, without creating proxies, and
     * returns its row index. An object already managed by a Realm at this path only returns its
     * own index. A new row is created for the date key; if a row already has that key, the
     * duplicate-key exception path is taken. Only non-null values are written, because the row is
     * new.
     */
    public static long insert(Realm realm, CycleDay object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CycleDay.class);
        // The native table pointer is read once and reused by every static native setter below.
        long tableNativePtr = table.getNativePtr();
        CycleDayColumnInfo columnInfo = (CycleDayColumnInfo) realm.getSchema().getColumnInfo(CycleDay.class);
        long pkColumnIndex = table.getPrimaryKey();
        String value = ((CycleDayRealmProxyInterface) object).realmGet$date();
        long rowIndex = Table.NO_MATCH;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The row is created together with its key value, so the key column is never written
            // separately.
            rowIndex = OsObject.createRowWithPrimaryKey(table, value);
        } else {
            // An existing key is not overwritten here; insertOrUpdate is the variant that reuses
            // the row.
            Table.throwDuplicatePrimaryKeyException(value);
        }
        // Cached before nested inserts, so list items or feedback that lead back to this CycleDay
        // reuse this row index.
        cache.put(object, rowIndex);
        Number realmGet$cycleId = ((CycleDayRealmProxyInterface) object).realmGet$cycleId();
        if (realmGet$cycleId != null) {
            // The trailing false marks a plain write, not a construction-time default.
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleIdIndex, rowIndex, realmGet$cycleId.longValue(), false);
        }
        Number realmGet$cycleDay = ((CycleDayRealmProxyInterface) object).realmGet$cycleDay();
        if (realmGet$cycleDay != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleDayIndex, rowIndex, realmGet$cycleDay.longValue(), false);
        }
        String realmGet$bleeding = ((CycleDayRealmProxyInterface) object).realmGet$bleeding();
        if (realmGet$bleeding != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bleedingIndex, rowIndex, realmGet$bleeding, false);
        }
        String realmGet$mucus = ((CycleDayRealmProxyInterface) object).realmGet$mucus();
        if (realmGet$mucus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mucusIndex, rowIndex, realmGet$mucus, false);
        }
        Boolean realmGet$intercourse = ((CycleDayRealmProxyInterface) object).realmGet$intercourse();
        if (realmGet$intercourse != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.intercourseIndex, rowIndex, realmGet$intercourse, false);
        }
        Boolean realmGet$lhTesting = ((CycleDayRealmProxyInterface) object).realmGet$lhTesting();
        if (realmGet$lhTesting != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lhTestingIndex, rowIndex, realmGet$lhTesting, false);
        }
        Boolean realmGet$pregnancyTest = ((CycleDayRealmProxyInterface) object).realmGet$pregnancyTest();
        if (realmGet$pregnancyTest != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pregnancyTestIndex, rowIndex, realmGet$pregnancyTest, false);
        }
        Float realmGet$bodyTemp = ((CycleDayRealmProxyInterface) object).realmGet$bodyTemp();
        if (realmGet$bodyTemp != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTempIndex, rowIndex, realmGet$bodyTemp, false);
        }

        RealmList<RealmString> physicalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$physicalSymptoms();
        if (physicalSymptomsList != null) {
            // Only appended to: the row was just created, so its link list has nothing to clear,
            // unlike in insertOrUpdate.
            long physicalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex);
            for (RealmString physicalSymptomsItem : physicalSymptomsList) {
                // Items inserted earlier in this operation are linked by their cached row index;
                // others are inserted by RealmStringRealmProxy.insert, which also records them in
                // the cache.
                Long cacheItemIndexphysicalSymptoms = cache.get(physicalSymptomsItem);
                if (cacheItemIndexphysicalSymptoms == null) {
                    cacheItemIndexphysicalSymptoms = RealmStringRealmProxy.insert(realm, physicalSymptomsItem, cache);
                }
                // Links are added in list order, and repeated items produce repeated links.
                LinkView.nativeAdd(physicalSymptomsNativeLinkViewPtr, cacheItemIndexphysicalSymptoms);
            }
        }

        RealmList<RealmString> emotionalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$emotionalSymptoms();
        if (emotionalSymptomsList != null) {
            long emotionalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex);
            for (RealmString emotionalSymptomsItem : emotionalSymptomsList) {
                Long cacheItemIndexemotionalSymptoms = cache.get(emotionalSymptomsItem);
                if (cacheItemIndexemotionalSymptoms == null) {
                    cacheItemIndexemotionalSymptoms = RealmStringRealmProxy.insert(realm, emotionalSymptomsItem, cache);
                }
                LinkView.nativeAdd(emotionalSymptomsNativeLinkViewPtr, cacheItemIndexemotionalSymptoms);
            }
        }

        RealmList<RealmString> medicationList = ((CycleDayRealmProxyInterface) object).realmGet$medication();
        if (medicationList != null) {
            long medicationNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.medicationIndex, rowIndex);
            for (RealmString medicationItem : medicationList) {
                Long cacheItemIndexmedication = cache.get(medicationItem);
                if (cacheItemIndexmedication == null) {
                    cacheItemIndexmedication = RealmStringRealmProxy.insert(realm, medicationItem, cache);
                }
                LinkView.nativeAdd(medicationNativeLinkViewPtr, cacheItemIndexmedication);
            }
        }
        String realmGet$note = ((CycleDayRealmProxyInterface) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        }

        Feedback feedbackObj = ((CycleDayRealmProxyInterface) object).realmGet$feedback();
        if (feedbackObj != null) {
            // A Feedback already written in this operation is linked by its cached index instead
            // of being inserted again.
            Long cacheitemIndexfeedback = cache.get(feedbackObj);
            if (cacheitemIndexfeedback == null) {
                cacheitemIndexfeedback = FeedbackRealmProxy.insert(realm, feedbackObj, cache);
            }
            // The link is written only when feedback is non-null; otherwise the new row's link
            // stays empty.
            Table.nativeSetLink(tableNativePtr, columnInfo.feedbackIndex, rowIndex, cacheitemIndexfeedback, false);
        }
        String realmGet$cyclePhase = ((CycleDayRealmProxyInterface) object).realmGet$cyclePhase();
        if (realmGet$cyclePhase != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cyclePhaseIndex, rowIndex, realmGet$cyclePhase, false);
        }
        // Required booleans are written unconditionally because primitives have no null state.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fertileIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$fertile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingSyncIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$pendingSync(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.futureDateIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$futureDate(), false);
        Number realmGet$dayOfMonth = ((CycleDayRealmProxyInterface) object).realmGet$dayOfMonth();
        if (realmGet$dayOfMonth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayOfMonthIndex, rowIndex, realmGet$dayOfMonth.longValue(), false);
        }
        Number realmGet$monthNum = ((CycleDayRealmProxyInterface) object).realmGet$monthNum();
        if (realmGet$monthNum != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthNumIndex, rowIndex, realmGet$monthNum.longValue(), false);
        }
        Number realmGet$year = ((CycleDayRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, realmGet$year.longValue(), false);
        }
        String realmGet$monthAndYear = ((CycleDayRealmProxyInterface) object).realmGet$monthAndYear();
        if (realmGet$monthAndYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monthAndYearIndex, rowIndex, realmGet$monthAndYear, false);
        }
        // Returns the new row's index, which callers use as a link target.
        return rowIndex;
    }

    /**
     * Bulk form of insert: one table pointer and one column info serve all objects, objects
     * already in the cache are skipped, and managed objects from this path are recorded under
     * their own row index without writing. Every other object follows the single-object steps,
     * including the duplicate-key check.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CycleDay.class);
        long tableNativePtr = table.getNativePtr();
        CycleDayColumnInfo columnInfo = (CycleDayColumnInfo) realm.getSchema().getColumnInfo(CycleDay.class);
        long pkColumnIndex = table.getPrimaryKey();
        CycleDay object = null;
        while (objects.hasNext()) {
            object = (CycleDay) objects.next();
            // Skipping cached objects means an object repeated in the iterator, or already
            // inserted as a link target, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this file is not rewritten; only its row index is
                    // recorded so later links to it resolve.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String value = ((CycleDayRealmProxyInterface) object).realmGet$date();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, value);
                } else {
                    // A duplicate key stops the loop; objects earlier in the iterator have already
                    // been written.
                    Table.throwDuplicatePrimaryKeyException(value);
                }
                cache.put(object, rowIndex);
                Number realmGet$cycleId = ((CycleDayRealmProxyInterface) object).realmGet$cycleId();
                if (realmGet$cycleId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleIdIndex, rowIndex, realmGet$cycleId.longValue(), false);
                }
                Number realmGet$cycleDay = ((CycleDayRealmProxyInterface) object).realmGet$cycleDay();
                if (realmGet$cycleDay != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleDayIndex, rowIndex, realmGet$cycleDay.longValue(), false);
                }
                String realmGet$bleeding = ((CycleDayRealmProxyInterface) object).realmGet$bleeding();
                if (realmGet$bleeding != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bleedingIndex, rowIndex, realmGet$bleeding, false);
                }
                String realmGet$mucus = ((CycleDayRealmProxyInterface) object).realmGet$mucus();
                if (realmGet$mucus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mucusIndex, rowIndex, realmGet$mucus, false);
                }
                Boolean realmGet$intercourse = ((CycleDayRealmProxyInterface) object).realmGet$intercourse();
                if (realmGet$intercourse != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.intercourseIndex, rowIndex, realmGet$intercourse, false);
                }
                Boolean realmGet$lhTesting = ((CycleDayRealmProxyInterface) object).realmGet$lhTesting();
                if (realmGet$lhTesting != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.lhTestingIndex, rowIndex, realmGet$lhTesting, false);
                }
                Boolean realmGet$pregnancyTest = ((CycleDayRealmProxyInterface) object).realmGet$pregnancyTest();
                if (realmGet$pregnancyTest != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.pregnancyTestIndex, rowIndex, realmGet$pregnancyTest, false);
                }
                Float realmGet$bodyTemp = ((CycleDayRealmProxyInterface) object).realmGet$bodyTemp();
                if (realmGet$bodyTemp != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTempIndex, rowIndex, realmGet$bodyTemp, false);
                }

                RealmList<RealmString> physicalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$physicalSymptoms();
                if (physicalSymptomsList != null) {
                    // A fresh row's list is appended to without clearing, exactly as in the
                    // single-object insert.
                    long physicalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex);
                    for (RealmString physicalSymptomsItem : physicalSymptomsList) {
                        Long cacheItemIndexphysicalSymptoms = cache.get(physicalSymptomsItem);
                        if (cacheItemIndexphysicalSymptoms == null) {
                            cacheItemIndexphysicalSymptoms = RealmStringRealmProxy.insert(realm, physicalSymptomsItem, cache);
                        }
                        LinkView.nativeAdd(physicalSymptomsNativeLinkViewPtr, cacheItemIndexphysicalSymptoms);
                    }
                }

                RealmList<RealmString> emotionalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$emotionalSymptoms();
                if (emotionalSymptomsList != null) {
                    long emotionalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex);
                    for (RealmString emotionalSymptomsItem : emotionalSymptomsList) {
                        Long cacheItemIndexemotionalSymptoms = cache.get(emotionalSymptomsItem);
                        if (cacheItemIndexemotionalSymptoms == null) {
                            cacheItemIndexemotionalSymptoms = RealmStringRealmProxy.insert(realm, emotionalSymptomsItem, cache);
                        }
                        LinkView.nativeAdd(emotionalSymptomsNativeLinkViewPtr, cacheItemIndexemotionalSymptoms);
                    }
                }

                RealmList<RealmString> medicationList = ((CycleDayRealmProxyInterface) object).realmGet$medication();
                if (medicationList != null) {
                    long medicationNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.medicationIndex, rowIndex);
                    for (RealmString medicationItem : medicationList) {
                        Long cacheItemIndexmedication = cache.get(medicationItem);
                        if (cacheItemIndexmedication == null) {
                            cacheItemIndexmedication = RealmStringRealmProxy.insert(realm, medicationItem, cache);
                        }
                        LinkView.nativeAdd(medicationNativeLinkViewPtr, cacheItemIndexmedication);
                    }
                }
                String realmGet$note = ((CycleDayRealmProxyInterface) object).realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
                }

                Feedback feedbackObj = ((CycleDayRealmProxyInterface) object).realmGet$feedback();
                if (feedbackObj != null) {
                    Long cacheitemIndexfeedback = cache.get(feedbackObj);
                    if (cacheitemIndexfeedback == null) {
                        cacheitemIndexfeedback = FeedbackRealmProxy.insert(realm, feedbackObj, cache);
                    }
                    // The link goes through the Table object with the default flag false, pointing
                    // at the cached or newly inserted Feedback row.
                    table.setLink(columnInfo.feedbackIndex, rowIndex, cacheitemIndexfeedback, false);
                }
                String realmGet$cyclePhase = ((CycleDayRealmProxyInterface) object).realmGet$cyclePhase();
                if (realmGet$cyclePhase != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cyclePhaseIndex, rowIndex, realmGet$cyclePhase, false);
                }
                // The three required booleans are written for every object, whatever their values.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fertileIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$fertile(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingSyncIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$pendingSync(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.futureDateIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$futureDate(), false);
                Number realmGet$dayOfMonth = ((CycleDayRealmProxyInterface) object).realmGet$dayOfMonth();
                if (realmGet$dayOfMonth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayOfMonthIndex, rowIndex, realmGet$dayOfMonth.longValue(), false);
                }
                Number realmGet$monthNum = ((CycleDayRealmProxyInterface) object).realmGet$monthNum();
                if (realmGet$monthNum != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthNumIndex, rowIndex, realmGet$monthNum.longValue(), false);
                }
                Number realmGet$year = ((CycleDayRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, realmGet$year.longValue(), false);
                }
                String realmGet$monthAndYear = ((CycleDayRealmProxyInterface) object).realmGet$monthAndYear();
                if (realmGet$monthAndYear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.monthAndYearIndex, rowIndex, realmGet$monthAndYear, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same date key is reused instead of rejected, and
     * every column is rewritten: null values clear their cells and each list is cleared before
     * being refilled. Nested RealmStrings and Feedback go through their own insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, CycleDay object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(CycleDay.class);
        long tableNativePtr = table.getNativePtr();
        CycleDayColumnInfo columnInfo = (CycleDayColumnInfo) realm.getSchema().getColumnInfo(CycleDay.class);
        long pkColumnIndex = table.getPrimaryKey();
        String value = ((CycleDayRealmProxyInterface) object).realmGet$date();
        long rowIndex = Table.NO_MATCH;
        if (value == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
        }
        // No duplicate check here: a matching row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, value);
        }
        cache.put(object, rowIndex);
        Number realmGet$cycleId = ((CycleDayRealmProxyInterface) object).realmGet$cycleId();
        if (realmGet$cycleId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleIdIndex, rowIndex, realmGet$cycleId.longValue(), false);
        } else {
            // Nulls are written explicitly because a reused row may still hold older data; e.g. a
            // row with cycleId 3 updated from an object whose cycleId is null ends with an empty
            // cell.
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleIdIndex, rowIndex, false);
        }
        Number realmGet$cycleDay = ((CycleDayRealmProxyInterface) object).realmGet$cycleDay();
        if (realmGet$cycleDay != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cycleDayIndex, rowIndex, realmGet$cycleDay.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cycleDayIndex, rowIndex, false);
        }
        String realmGet$bleeding = ((CycleDayRealmProxyInterface) object).realmGet$bleeding();
        if (realmGet$bleeding != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bleedingIndex, rowIndex, realmGet$bleeding, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bleedingIndex, rowIndex, false);
        }
        String realmGet$mucus = ((CycleDayRealmProxyInterface) object).realmGet$mucus();
        if (realmGet$mucus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mucusIndex, rowIndex, realmGet$mucus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mucusIndex, rowIndex, false);
        }
        Boolean realmGet$intercourse = ((CycleDayRealmProxyInterface) object).realmGet$intercourse();
        if (realmGet$intercourse != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.intercourseIndex, rowIndex, realmGet$intercourse, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.intercourseIndex, rowIndex, false);
        }
        Boolean realmGet$lhTesting = ((CycleDayRealmProxyInterface) object).realmGet$lhTesting();
        if (realmGet$lhTesting != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.lhTestingIndex, rowIndex, realmGet$lhTesting, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lhTestingIndex, rowIndex, false);
        }
        Boolean realmGet$pregnancyTest = ((CycleDayRealmProxyInterface) object).realmGet$pregnancyTest();
        if (realmGet$pregnancyTest != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.pregnancyTestIndex, rowIndex, realmGet$pregnancyTest, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pregnancyTestIndex, rowIndex, false);
        }
        Float realmGet$bodyTemp = ((CycleDayRealmProxyInterface) object).realmGet$bodyTemp();
        if (realmGet$bodyTemp != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTempIndex, rowIndex, realmGet$bodyTemp, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bodyTempIndex, rowIndex, false);
        }

        long physicalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex);
        // Cleared before the null check, so a null list in the object leaves the row with an empty
        // list rather than its old links.
        LinkView.nativeClear(physicalSymptomsNativeLinkViewPtr);
        RealmList<RealmString> physicalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$physicalSymptoms();
        if (physicalSymptomsList != null) {
            for (RealmString physicalSymptomsItem : physicalSymptomsList) {
                Long cacheItemIndexphysicalSymptoms = cache.get(physicalSymptomsItem);
                if (cacheItemIndexphysicalSymptoms == null) {
                    // Nested items are inserted or updated too, so a RealmString whose row already
                    // exists is reused rather than duplicated, subject to that class's own rules.
                    cacheItemIndexphysicalSymptoms = RealmStringRealmProxy.insertOrUpdate(realm, physicalSymptomsItem, cache);
                }
                LinkView.nativeAdd(physicalSymptomsNativeLinkViewPtr, cacheItemIndexphysicalSymptoms);
            }
        }

        long emotionalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex);
        // The emotionalSymptoms links are emptied first, so the result holds exactly the object's
        // current items.
        LinkView.nativeClear(emotionalSymptomsNativeLinkViewPtr);
        RealmList<RealmString> emotionalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$emotionalSymptoms();
        if (emotionalSymptomsList != null) {
            for (RealmString emotionalSymptomsItem : emotionalSymptomsList) {
                Long cacheItemIndexemotionalSymptoms = cache.get(emotionalSymptomsItem);
                if (cacheItemIndexemotionalSymptoms == null) {
                    cacheItemIndexemotionalSymptoms = RealmStringRealmProxy.insertOrUpdate(realm, emotionalSymptomsItem, cache);
                }
                LinkView.nativeAdd(emotionalSymptomsNativeLinkViewPtr, cacheItemIndexemotionalSymptoms);
            }
        }

        long medicationNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.medicationIndex, rowIndex);
        // Medication links are rebuilt from scratch on every call, even when the object's list is
        // unchanged.
        LinkView.nativeClear(medicationNativeLinkViewPtr);
        RealmList<RealmString> medicationList = ((CycleDayRealmProxyInterface) object).realmGet$medication();
        if (medicationList != null) {
            for (RealmString medicationItem : medicationList) {
                Long cacheItemIndexmedication = cache.get(medicationItem);
                if (cacheItemIndexmedication == null) {
                    cacheItemIndexmedication = RealmStringRealmProxy.insertOrUpdate(realm, medicationItem, cache);
                }
                LinkView.nativeAdd(medicationNativeLinkViewPtr, cacheItemIndexmedication);
            }
        }
        String realmGet$note = ((CycleDayRealmProxyInterface) object).realmGet$note();
        if (realmGet$note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
        }

        Feedback feedbackObj = ((CycleDayRealmProxyInterface) object).realmGet$feedback();
        if (feedbackObj != null) {
            Long cacheitemIndexfeedback = cache.get(feedbackObj);
            if (cacheitemIndexfeedback == null) {
                // Nested Feedback is inserted or updated, and its returned row index becomes the
                // link target.
                cacheitemIndexfeedback = FeedbackRealmProxy.insertOrUpdate(realm, feedbackObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.feedbackIndex, rowIndex, cacheitemIndexfeedback, false);
        } else {
            // A null Feedback removes any link left over from earlier data.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.feedbackIndex, rowIndex);
        }
        String realmGet$cyclePhase = ((CycleDayRealmProxyInterface) object).realmGet$cyclePhase();
        if (realmGet$cyclePhase != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cyclePhaseIndex, rowIndex, realmGet$cyclePhase, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cyclePhaseIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.fertileIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$fertile(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingSyncIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$pendingSync(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.futureDateIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$futureDate(), false);
        Number realmGet$dayOfMonth = ((CycleDayRealmProxyInterface) object).realmGet$dayOfMonth();
        if (realmGet$dayOfMonth != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dayOfMonthIndex, rowIndex, realmGet$dayOfMonth.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dayOfMonthIndex, rowIndex, false);
        }
        Number realmGet$monthNum = ((CycleDayRealmProxyInterface) object).realmGet$monthNum();
        if (realmGet$monthNum != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.monthNumIndex, rowIndex, realmGet$monthNum.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monthNumIndex, rowIndex, false);
        }
        Number realmGet$year = ((CycleDayRealmProxyInterface) object).realmGet$year();
        if (realmGet$year != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, realmGet$year.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.yearIndex, rowIndex, false);
        }
        String realmGet$monthAndYear = ((CycleDayRealmProxyInterface) object).realmGet$monthAndYear();
        if (realmGet$monthAndYear != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.monthAndYearIndex, rowIndex, realmGet$monthAndYear, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.monthAndYearIndex, rowIndex, false);
        }
        // Returns the index of the reused or newly created row.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: table pointer and column info are fetched once; cached objects
     * are skipped and managed objects of this file are only recorded. Every other object reuses or
     * creates the row for its key and has all columns, lists and the feedback link rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(CycleDay.class);
        long tableNativePtr = table.getNativePtr();
        CycleDayColumnInfo columnInfo = (CycleDayColumnInfo) realm.getSchema().getColumnInfo(CycleDay.class);
        long pkColumnIndex = table.getPrimaryKey();
        CycleDay object = null;
        while (objects.hasNext()) {
            object = (CycleDay) objects.next();
            // Objects already handled in this call, as list items or earlier iterator entries, are
            // not written a second time.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String value = ((CycleDayRealmProxyInterface) object).realmGet$date();
                long rowIndex = Table.NO_MATCH;
                if (value == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, value);
                }
                // Either path yields a row to write; unlike the insert loop, an existing key never
                // stops the iteration.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, value);
                }
                cache.put(object, rowIndex);
                Number realmGet$cycleId = ((CycleDayRealmProxyInterface) object).realmGet$cycleId();
                if (realmGet$cycleId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleIdIndex, rowIndex, realmGet$cycleId.longValue(), false);
                } else {
                    // Clearing the cell for a null value keeps stale data from surviving on a
                    // reused row.
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleIdIndex, rowIndex, false);
                }
                Number realmGet$cycleDay = ((CycleDayRealmProxyInterface) object).realmGet$cycleDay();
                if (realmGet$cycleDay != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cycleDayIndex, rowIndex, realmGet$cycleDay.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cycleDayIndex, rowIndex, false);
                }
                String realmGet$bleeding = ((CycleDayRealmProxyInterface) object).realmGet$bleeding();
                if (realmGet$bleeding != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bleedingIndex, rowIndex, realmGet$bleeding, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bleedingIndex, rowIndex, false);
                }
                String realmGet$mucus = ((CycleDayRealmProxyInterface) object).realmGet$mucus();
                if (realmGet$mucus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mucusIndex, rowIndex, realmGet$mucus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mucusIndex, rowIndex, false);
                }
                Boolean realmGet$intercourse = ((CycleDayRealmProxyInterface) object).realmGet$intercourse();
                if (realmGet$intercourse != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.intercourseIndex, rowIndex, realmGet$intercourse, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.intercourseIndex, rowIndex, false);
                }
                Boolean realmGet$lhTesting = ((CycleDayRealmProxyInterface) object).realmGet$lhTesting();
                if (realmGet$lhTesting != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.lhTestingIndex, rowIndex, realmGet$lhTesting, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lhTestingIndex, rowIndex, false);
                }
                Boolean realmGet$pregnancyTest = ((CycleDayRealmProxyInterface) object).realmGet$pregnancyTest();
                if (realmGet$pregnancyTest != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.pregnancyTestIndex, rowIndex, realmGet$pregnancyTest, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pregnancyTestIndex, rowIndex, false);
                }
                Float realmGet$bodyTemp = ((CycleDayRealmProxyInterface) object).realmGet$bodyTemp();
                if (realmGet$bodyTemp != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.bodyTempIndex, rowIndex, realmGet$bodyTemp, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bodyTempIndex, rowIndex, false);
                }

                long physicalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.physicalSymptomsIndex, rowIndex);
                // The old physicalSymptoms links are removed before the object's items are linked
                // in.
                LinkView.nativeClear(physicalSymptomsNativeLinkViewPtr);
                RealmList<RealmString> physicalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$physicalSymptoms();
                if (physicalSymptomsList != null) {
                    for (RealmString physicalSymptomsItem : physicalSymptomsList) {
                        Long cacheItemIndexphysicalSymptoms = cache.get(physicalSymptomsItem);
                        if (cacheItemIndexphysicalSymptoms == null) {
                            cacheItemIndexphysicalSymptoms = RealmStringRealmProxy.insertOrUpdate(realm, physicalSymptomsItem, cache);
                        }
                        LinkView.nativeAdd(physicalSymptomsNativeLinkViewPtr, cacheItemIndexphysicalSymptoms);
                    }
                }

                long emotionalSymptomsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.emotionalSymptomsIndex, rowIndex);
                LinkView.nativeClear(emotionalSymptomsNativeLinkViewPtr);
                RealmList<RealmString> emotionalSymptomsList = ((CycleDayRealmProxyInterface) object).realmGet$emotionalSymptoms();
                if (emotionalSymptomsList != null) {
                    for (RealmString emotionalSymptomsItem : emotionalSymptomsList) {
                        Long cacheItemIndexemotionalSymptoms = cache.get(emotionalSymptomsItem);
                        if (cacheItemIndexemotionalSymptoms == null) {
                            cacheItemIndexemotionalSymptoms = RealmStringRealmProxy.insertOrUpdate(realm, emotionalSymptomsItem, cache);
                        }
                        LinkView.nativeAdd(emotionalSymptomsNativeLinkViewPtr, cacheItemIndexemotionalSymptoms);
                    }
                }

                long medicationNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.medicationIndex, rowIndex);
                LinkView.nativeClear(medicationNativeLinkViewPtr);
                RealmList<RealmString> medicationList = ((CycleDayRealmProxyInterface) object).realmGet$medication();
                if (medicationList != null) {
                    for (RealmString medicationItem : medicationList) {
                        Long cacheItemIndexmedication = cache.get(medicationItem);
                        if (cacheItemIndexmedication == null) {
                            cacheItemIndexmedication = RealmStringRealmProxy.insertOrUpdate(realm, medicationItem, cache);
                        }
                        LinkView.nativeAdd(medicationNativeLinkViewPtr, cacheItemIndexmedication);
                    }
                }
                String realmGet$note = ((CycleDayRealmProxyInterface) object).realmGet$note();
                if (realmGet$note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.noteIndex, rowIndex, realmGet$note, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.noteIndex, rowIndex, false);
                }

                Feedback feedbackObj = ((CycleDayRealmProxyInterface) object).realmGet$feedback();
                if (feedbackObj != null) {
                    Long cacheitemIndexfeedback = cache.get(feedbackObj);
                    if (cacheitemIndexfeedback == null) {
                        cacheitemIndexfeedback = FeedbackRealmProxy.insertOrUpdate(realm, feedbackObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.feedbackIndex, rowIndex, cacheitemIndexfeedback, false);
                } else {
                    // With no Feedback the link is cleared, so a reused row loses any earlier
                    // feedback reference.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.feedbackIndex, rowIndex);
                }
                String realmGet$cyclePhase = ((CycleDayRealmProxyInterface) object).realmGet$cyclePhase();
                if (realmGet$cyclePhase != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cyclePhaseIndex, rowIndex, realmGet$cyclePhase, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cyclePhaseIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.fertileIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$fertile(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.pendingSyncIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$pendingSync(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.futureDateIndex, rowIndex, ((CycleDayRealmProxyInterface) object).realmGet$futureDate(), false);
                Number realmGet$dayOfMonth = ((CycleDayRealmProxyInterface) object).realmGet$dayOfMonth();
                if (realmGet$dayOfMonth != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.dayOfMonthIndex, rowIndex, realmGet$dayOfMonth.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.dayOfMonthIndex, rowIndex, false);
                }
                Number realmGet$monthNum = ((CycleDayRealmProxyInterface) object).realmGet$monthNum();
                if (realmGet$monthNum != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.monthNumIndex, rowIndex, realmGet$monthNum.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.monthNumIndex, rowIndex, false);
                }
                Number realmGet$year = ((CycleDayRealmProxyInterface) object).realmGet$year();
                if (realmGet$year != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.yearIndex, rowIndex, realmGet$year.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.yearIndex, rowIndex, false);
                }
                String realmGet$monthAndYear = ((CycleDayRealmProxyInterface) object).realmGet$monthAndYear();
                if (realmGet$monthAndYear != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.monthAndYearIndex, rowIndex, realmGet$monthAndYear, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.monthAndYearIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged CycleDay from a managed one, following links only down to maxDepth. The
     * cache maps each managed object to its unmanaged copy and the shallowest depth at which that
     * copy was filled, so shared and cyclic references resolve to the same copy.
     */
    public static CycleDay createDetachedCopy(CycleDay realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth past the limit or a null source yields null, which is how links deeper than
        // maxDepth end up null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        CycleDay unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new CycleDay();
            // Cached before fields are copied, so a link cycle back to this object returns the
            // copy being filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and met again at depth 3 is returned
                // as is; met again at depth 1, it is refilled below and its minDepth becomes 1, so
                // its links are followed one level deeper than before.
                return (CycleDay)cachedObject.object;
            }
            // The existing copy is refilled in place, so objects that already reference it see the
            // deeper data.
            unmanagedObject = (CycleDay) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$date(((CycleDayRealmProxyInterface) realmObject).realmGet$date());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$cycleId(((CycleDayRealmProxyInterface) realmObject).realmGet$cycleId());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$cycleDay(((CycleDayRealmProxyInterface) realmObject).realmGet$cycleDay());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$bleeding(((CycleDayRealmProxyInterface) realmObject).realmGet$bleeding());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$mucus(((CycleDayRealmProxyInterface) realmObject).realmGet$mucus());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$intercourse(((CycleDayRealmProxyInterface) realmObject).realmGet$intercourse());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$lhTesting(((CycleDayRealmProxyInterface) realmObject).realmGet$lhTesting());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$pregnancyTest(((CycleDayRealmProxyInterface) realmObject).realmGet$pregnancyTest());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$bodyTemp(((CycleDayRealmProxyInterface) realmObject).realmGet$bodyTemp());
            // At maxDepth the lists are set to null, not copied, because their items would lie
            // beyond the limit; e.g. with maxDepth 0 the copy keeps every scalar field but has
            // null lists.
            if (currentDepth == maxDepth) {
                ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$physicalSymptoms(null);
            } else {
                RealmList<RealmString> managedphysicalSymptomsList = ((CycleDayRealmProxyInterface) realmObject).realmGet$physicalSymptoms();
                // The unmanaged list is attached before it is filled; each item is detached at
                // currentDepth + 1 and appended in the managed list's order.
                RealmList<RealmString> unmanagedphysicalSymptomsList = new RealmList<RealmString>();
                ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$physicalSymptoms(unmanagedphysicalSymptomsList);
                int nextDepth = currentDepth + 1;
                int size = managedphysicalSymptomsList.size();
                for (int i = 0; i < size; i++) {
                    RealmString item = RealmStringRealmProxy.createDetachedCopy(managedphysicalSymptomsList.get(i), nextDepth, maxDepth, cache);
                    unmanagedphysicalSymptomsList.add(item);
                }
            }
            if (currentDepth == maxDepth) {
                ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$emotionalSymptoms(null);
            } else {
                RealmList<RealmString> managedemotionalSymptomsList = ((CycleDayRealmProxyInterface) realmObject).realmGet$emotionalSymptoms();
                // Same depth handling for emotionalSymptoms: a fresh unmanaged list filled with
                // detached copies one level deeper.
                RealmList<RealmString> unmanagedemotionalSymptomsList = new RealmList<RealmString>();
                ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$emotionalSymptoms(unmanagedemotionalSymptomsList);
                int nextDepth = currentDepth + 1;
                int size = managedemotionalSymptomsList.size();
                for (int i = 0; i < size; i++) {
                    RealmString item = RealmStringRealmProxy.createDetachedCopy(managedemotionalSymptomsList.get(i), nextDepth, maxDepth, cache);
                    unmanagedemotionalSymptomsList.add(item);
                }
            }
            if (currentDepth == maxDepth) {
                ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$medication(null);
            } else {
                RealmList<RealmString> managedmedicationList = ((CycleDayRealmProxyInterface) realmObject).realmGet$medication();
                // Medication items are detached one level deeper, sharing the cache so a
                // RealmString in several lists becomes one unmanaged object.
                RealmList<RealmString> unmanagedmedicationList = new RealmList<RealmString>();
                ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$medication(unmanagedmedicationList);
                int nextDepth = currentDepth + 1;
                int size = managedmedicationList.size();
                for (int i = 0; i < size; i++) {
                    RealmString item = RealmStringRealmProxy.createDetachedCopy(managedmedicationList.get(i), nextDepth, maxDepth, cache);
                    unmanagedmedicationList.add(item);
                }
            }
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$note(((CycleDayRealmProxyInterface) realmObject).realmGet$note());
            // Deep copy of feedback
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$feedback(FeedbackRealmProxy.createDetachedCopy(((CycleDayRealmProxyInterface) realmObject).realmGet$feedback(), currentDepth + 1, maxDepth, cache));
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$cyclePhase(((CycleDayRealmProxyInterface) realmObject).realmGet$cyclePhase());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$fertile(((CycleDayRealmProxyInterface) realmObject).realmGet$fertile());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$pendingSync(((CycleDayRealmProxyInterface) realmObject).realmGet$pendingSync());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$futureDate(((CycleDayRealmProxyInterface) realmObject).realmGet$futureDate());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$dayOfMonth(((CycleDayRealmProxyInterface) realmObject).realmGet$dayOfMonth());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$monthNum(((CycleDayRealmProxyInterface) realmObject).realmGet$monthNum());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$year(((CycleDayRealmProxyInterface) realmObject).realmGet$year());
        ((CycleDayRealmProxyInterface) unmanagedObject).realmSet$monthAndYear(((CycleDayRealmProxyInterface) realmObject).realmGet$monthAndYear());
        // Returns the filled copy; it is not linked to any Realm, so later changes to the row do
        // not reach it.
        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    static CycleDay update(Realm realm, CycleDay realmObject, CycleDay newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((CycleDayRealmProxyInterface) realmObject).realmSet$cycleId(((CycleDayRealmProxyInterface) newObject).realmGet$cycleId());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$cycleDay(((CycleDayRealmProxyInterface) newObject).realmGet$cycleDay());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$bleeding(((CycleDayRealmProxyInterface) newObject).realmGet$bleeding());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$mucus(((CycleDayRealmProxyInterface) newObject).realmGet$mucus());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$intercourse(((CycleDayRealmProxyInterface) newObject).realmGet$intercourse());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$lhTesting(((CycleDayRealmProxyInterface) newObject).realmGet$lhTesting());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$pregnancyTest(((CycleDayRealmProxyInterface) newObject).realmGet$pregnancyTest());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$bodyTemp(((CycleDayRealmProxyInterface) newObject).realmGet$bodyTemp());
        RealmList<RealmString> physicalSymptomsList = ((CycleDayRealmProxyInterface) newObject).realmGet$physicalSymptoms();
        RealmList<RealmString> physicalSymptomsRealmList = ((CycleDayRealmProxyInterface) realmObject).realmGet$physicalSymptoms();
        // Cleared before the null check, so a null source list leaves the row with an empty list.
        physicalSymptomsRealmList.clear();
        if (physicalSymptomsList != null) {
            for (int i = 0; i < physicalSymptomsList.size(); i++) {
                RealmString physicalSymptomsItem = physicalSymptomsList.get(i);
                RealmString cachephysicalSymptoms = (RealmString) cache.get(physicalSymptomsItem);
                if (cachephysicalSymptoms != null) {
                    physicalSymptomsRealmList.add(cachephysicalSymptoms);
                } else {
                    // update is fixed to true here; in this class update is reached only from
                    // copyOrUpdate with update requested.
                    physicalSymptomsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, physicalSymptomsList.get(i), true, cache));
                }
            }
        }
        RealmList<RealmString> emotionalSymptomsList = ((CycleDayRealmProxyInterface) newObject).realmGet$emotionalSymptoms();
        RealmList<RealmString> emotionalSymptomsRealmList = ((CycleDayRealmProxyInterface) realmObject).realmGet$emotionalSymptoms();
        emotionalSymptomsRealmList.clear();
        if (emotionalSymptomsList != null) {
            for (int i = 0; i < emotionalSymptomsList.size(); i++) {
                RealmString emotionalSymptomsItem = emotionalSymptomsList.get(i);
                RealmString cacheemotionalSymptoms = (RealmString) cache.get(emotionalSymptomsItem);
                if (cacheemotionalSymptoms != null) {
                    emotionalSymptomsRealmList.add(cacheemotionalSymptoms);
                } else {
                    // Cached items are reused, uncached ones are copied or updated, keeping the
                    // source order.
                    emotionalSymptomsRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, emotionalSymptomsList.get(i), true, cache));
                }
            }
        }
        RealmList<RealmString> medicationList = ((CycleDayRealmProxyInterface) newObject).realmGet$medication();
        RealmList<RealmString> medicationRealmList = ((CycleDayRealmProxyInterface) realmObject).realmGet$medication();
        medicationRealmList.clear();
        if (medicationList != null) {
            for (int i = 0; i < medicationList.size(); i++) {
                RealmString medicationItem = medicationList.get(i);
                RealmString cachemedication = (RealmString) cache.get(medicationItem);
                if (cachemedication != null) {
                    medicationRealmList.add(cachemedication);
                } else {
                    // Medication items follow the same cache-first rule as the symptom lists.
                    medicationRealmList.add(RealmStringRealmProxy.copyOrUpdate(realm, medicationList.get(i), true, cache));
                }
            }
        }
        ((CycleDayRealmProxyInterface) realmObject).realmSet$note(((CycleDayRealmProxyInterface) newObject).realmGet$note());

        // A null source Feedback clears the link; otherwise the link points at the cached or
        // copied-or-updated Feedback.
        Feedback feedbackObj = ((CycleDayRealmProxyInterface) newObject).realmGet$feedback();
        if (feedbackObj == null) {
            ((CycleDayRealmProxyInterface) realmObject).realmSet$feedback(null);
        } else {
            Feedback cachefeedback = (Feedback) cache.get(feedbackObj);
            if (cachefeedback != null) {
                ((CycleDayRealmProxyInterface) realmObject).realmSet$feedback(cachefeedback);
            } else {
                ((CycleDayRealmProxyInterface) realmObject).realmSet$feedback(FeedbackRealmProxy.copyOrUpdate(realm, feedbackObj, true, cache));
            }
        }
        ((CycleDayRealmProxyInterface) realmObject).realmSet$cyclePhase(((CycleDayRealmProxyInterface) newObject).realmGet$cyclePhase());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$fertile(((CycleDayRealmProxyInterface) newObject).realmGet$fertile());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$pendingSync(((CycleDayRealmProxyInterface) newObject).realmGet$pendingSync());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$futureDate(((CycleDayRealmProxyInterface) newObject).realmGet$futureDate());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$dayOfMonth(((CycleDayRealmProxyInterface) newObject).realmGet$dayOfMonth());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$monthNum(((CycleDayRealmProxyInterface) newObject).realmGet$monthNum());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$year(((CycleDayRealmProxyInterface) newObject).realmGet$year());
        ((CycleDayRealmProxyInterface) realmObject).realmSet$monthAndYear(((CycleDayRealmProxyInterface) newObject).realmGet$monthAndYear());
        // Returns the same managed object that was passed in, now holding newObject's values.
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("CycleDay = proxy[");
        stringBuilder.append("{date:");
        stringBuilder.append(realmGet$date() != null ? realmGet$date() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleId:");
        stringBuilder.append(realmGet$cycleId() != null ? realmGet$cycleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cycleDay:");
        stringBuilder.append(realmGet$cycleDay() != null ? realmGet$cycleDay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bleeding:");
        stringBuilder.append(realmGet$bleeding() != null ? realmGet$bleeding() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mucus:");
        stringBuilder.append(realmGet$mucus() != null ? realmGet$mucus() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{intercourse:");
        stringBuilder.append(realmGet$intercourse() != null ? realmGet$intercourse() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lhTesting:");
        stringBuilder.append(realmGet$lhTesting() != null ? realmGet$lhTesting() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pregnancyTest:");
        stringBuilder.append(realmGet$pregnancyTest() != null ? realmGet$pregnancyTest() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bodyTemp:");
        stringBuilder.append(realmGet$bodyTemp() != null ? realmGet$bodyTemp() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{physicalSymptoms:");
        // Reading the size creates and caches the list wrapper if the getter has not been called
        // before.
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$physicalSymptoms().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emotionalSymptoms:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$emotionalSymptoms().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{medication:");
        stringBuilder.append("RealmList<RealmString>[").append(realmGet$medication().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{note:");
        stringBuilder.append(realmGet$note() != null ? realmGet$note() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedback:");
        stringBuilder.append(realmGet$feedback() != null ? "Feedback" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cyclePhase:");
        stringBuilder.append(realmGet$cyclePhase() != null ? realmGet$cyclePhase() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fertile:");
        // Required booleans are appended directly because they cannot be null.
        stringBuilder.append(realmGet$fertile());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pendingSync:");
        stringBuilder.append(realmGet$pendingSync());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{futureDate:");
        stringBuilder.append(realmGet$futureDate());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dayOfMonth:");
        stringBuilder.append(realmGet$dayOfMonth() != null ? realmGet$dayOfMonth() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthNum:");
        stringBuilder.append(realmGet$monthNum() != null ? realmGet$monthNum() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{year:");
        stringBuilder.append(realmGet$year() != null ? realmGet$year() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{monthAndYear:");
        stringBuilder.append(realmGet$monthAndYear() != null ? realmGet$monthAndYear() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // 17 and 31 are the usual seed and multiplier; any change alters hash values but must keep
        // the three inputs used by equals.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another CycleDayRealmProxy can be equal; a plain unmanaged CycleDay never equals a
        // proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        CycleDayRealmProxy aCycleDay = (CycleDayRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aCycleDay.proxyState.getRealm$realm().getPath();
        // Null-aware path comparison: two null paths count as equal, a null and a non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aCycleDay.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Field values are not compared; two proxies are equal exactly when they point at the same
        // row index of the same table in the same file.
        if (proxyState.getRow$realm().getIndex() != aCycleDay.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
