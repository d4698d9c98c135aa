/*
 * Keeps cycle-tracking data in step across a local Realm database, an in-memory cache of CycleDay
 * objects and a remote API. Day lookups go through getCycleDayByDate, which checks a date-keyed
 * cache, then Realm, and otherwise creates an empty day, keeping detached copies. Setters edit the
 * current day, flag it pending, queue it and notify listeners. savePendingCycleDays stores the
 * queue and uploads it via putEntries, which saves the server reply and refetches affected cycles
 * with getCycleData. Downloads run one cycle per request from the newest down, and work blocked
 * while offline resumes through the connectivity callback.
 */
package org.dordevan.femm.control;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.dordevan.femm.R;
import org.dordevan.femm.model.LocalStorage;
import org.dordevan.femm.model.generics.RealmString;
import org.dordevan.femm.model.vo.Cycle;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.model.vo.CycleLabel;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.service.APIService;
import org.dordevan.femm.service.CallbackHandler;
import org.dordevan.femm.tasks.ProcessCyclesTask;
import org.dordevan.femm.utils.DateUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single owner of the day cache, the pending-edit queue and the listener list; the Handler it
 * creates binds to the constructing thread's Looper, so it must be built on a thread that has one.
 */
public class CycleController implements ConnectionController.InternetConnectivityListener{

    private CycleDay currentCycleDay; //used for manipulating day-specific data
    /**
     * Compared by identity in updateToday, which works because getCycleDayByDate hands back the
     * same cached instance for a given date.
     */
    private CycleDay todayCycleDay; //the CycleDay for the current date
    /**
     * Identity of entries matters: updateCycleDayCache refreshes existing objects in place, so
     * listeners holding a reference see new values without a fresh lookup.
     */
    private HashMap<String, CycleDay> cachedCycleDays = new HashMap<>(); //CycleDay objects cached by date string
    private List<CycleDateChangeListener> cycleDateChangeListeners = new ArrayList<>();
    /**
     * Result of ProcessCyclesTask kept for reuse; set back to null whenever a cycle is written to
     * Realm so the next request rebuilds it.
     */
    private List<CycleDay> flattenedCycleList;
    /**
     * Days edited but not yet applied or cancelled; each is added once and flagged pendingSync,
     * and the list is cleared by applyPendingCycleDays or cancelPendingCycleDays.
     */
    private List<CycleDay> restorableCycleDays = new ArrayList<>();
    /**
     * Only the most recent caller of getFlattenedCycleList is kept here, so an earlier caller
     * waiting on the same task is not notified.
     */
    CycleProcessingListener cycleProcessingListener;
    /**
     * Cycle labels built by parseCycleLabels; rebuilt after every downloaded batch and cleared by
     * clearCachedCycleData.
     */
    private List<CycleLabel> parsedCycleLabels;
    /**
     * Shared scratch calendar reused by getCycleDayByDate, getDaysByDates and
     * getCycleDayOffsetFromToday, which also replaces it.
     */
    private Calendar calendar;
    private Context context;
    /**
     * Retries for the cycle currently being downloaded; reset to zero before each cycle and after
     * each success.
     */
    private int cycleLoadRetryCount = 0;
    /**
     * -1 is both the starting value and the value clearCachedCycleData restores.
     */
    private int chartSelectedCycleNum = -1;
    private int chartSelectedDayNum = -1;
    private long SCHEMA_VERSION = 1;
    private LocalStorage localStorage;
    private final APIService apiService;
    private final User user;
    /**
     * True while an upload started by putEntries is in flight; cleared on failure, on an
     * unsuccessful response, or after the reply has been stored.
     */
    private boolean syncingData;
    private final AuthController authController;
    private ConnectionController connectionController;
    private Handler todayUpdateHandler;
    private Runnable updateTodayHandlerTask;
    /**
     * 1000 ms × 60 × 60 × 24 = 86,400,000 ms, one day.
     */
    private static final int UPDATE_TODAY_INTERVAL = 1000 * 60 * 60 * 24;
    private float chartZoomLevel = 1f;
    private float graphZoomLevel = 1f;


    /**
     * The order matters: DateUtils must be initialized before getCalendar is used, and Realm must
     * be configured before updateToday, since that lookup queries the default Realm.
     */
    public CycleController(Context context, User user, LocalStorage localStorage, APIService apiService, AuthController authController, ConnectionController connectionController) {
        this.context = context;
        this.user = user;
        this.localStorage = localStorage;
        this.apiService = apiService;
        this.connectionController = connectionController;
        this.authController = authController;
        authController.registerCycleController(this);
        DateUtils.init(context.getApplicationContext());
        calendar = DateUtils.getCalendar();
        initRealm();
        updateToday();
        initUpdateTodayHandler();
    }

    /**
     * deleteRealmIfMigrationNeeded makes Realm drop the stored database instead of migrating it
     * when the model schema changes, which is why the reload check follows.
     */
    private void initRealm(){
        Realm.init(context);
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded().build();

        // Must be set before any getDefaultInstance call, including the cycle count done in the
        // check below.
        Realm.setDefaultConfiguration(config);

        checkIfReloadNeededAfterWipingRealm();
    }

    /**
     * When a stored access token is present but Realm holds no cycles, such as after a schema
     * change wiped it, all cycles are downloaded again with no handler to report to.
     */
    private void checkIfReloadNeededAfterWipingRealm(){
        if (!"".equals(localStorage.getAccessToken()) && getNumCycles() < 1){
            getAllCycleData(null, false);
        }
    }

    /**
     * Schedules updateToday at the next local midnight and then once every 24 hours, so
     * todayCycleDay moves to the new date while the app stays open.
     */
    private void initUpdateTodayHandler(){
        todayUpdateHandler = new Handler();
        updateTodayHandlerTask = new Runnable() {
            @Override
            public void run() {
                // refresh todayCycleDay, then repeat every 24 hours
                updateToday();
                // Each run reposts itself, keeping the cycle going without a separate timer.
                todayUpdateHandler.postDelayed(updateTodayHandlerTask, UPDATE_TODAY_INTERVAL);
            }
        };

        // first run is scheduled for the coming local midnight
        Calendar tomorrowMidnight = DateUtils.getLocalCalendar();
        tomorrowMidnight.add(Calendar.DATE, 1);
        tomorrowMidnight.set(Calendar.HOUR_OF_DAY, 0);
        tomorrowMidnight.set(Calendar.MINUTE, 0);
        tomorrowMidnight.set(Calendar.SECOND, 0);
        tomorrowMidnight.set(Calendar.MILLISECOND, 0);
        // Time left until midnight; for example at 22:30 local time the next midnight is 1.5 hours
        // away, giving a delay of 5,400,000 ms.
        long delayMillis = tomorrowMidnight.getTimeInMillis() - System.currentTimeMillis();
        todayUpdateHandler.postDelayed(updateTodayHandlerTask, delayMillis);
    }

    /**
     * Looks up today's day at local noon; because lookups are cached, the comparison below only
     * sees a change when the calendar date has actually moved on.
     */
    public void updateToday(){
        Calendar todayNoon = DateUtils.getLocalCalendar();
        todayNoon.set(Calendar.HOUR_OF_DAY, 12);
        todayNoon.set(Calendar.MINUTE, 0);
        todayNoon.set(Calendar.SECOND, 0);
        todayNoon.set(Calendar.MILLISECOND, 0);
        CycleDay newToday = getCycleDayByDate(todayNoon.getTime());
        // On the first call todayCycleDay is null, so this branch always runs and sets today.
        if (newToday != todayCycleDay) {
            // Both the new and the old today are re-evaluated, since which of them counts as today
            // or future has just changed.
            newToday.withFutureAndTodayEvaluation();
            if (todayCycleDay != null) {
                todayCycleDay.withFutureAndTodayEvaluation();
            }
            // Listeners hear about the currently shown day and the new today before the field is
            // swapped.
            notifyCycleDateChangeListener(currentCycleDay, currentCycleDay == todayCycleDay, false);
            notifyCycleDateChangeListener(newToday, newToday == todayCycleDay, false);
            todayCycleDay = newToday;
            // Shows today when nothing has been selected yet, as on startup or after
            // clearCachedCycleData.
            if (currentCycleDay == null) {
                currentCycleDay = todayCycleDay;
            }
        }
    }

    /**
     * Every time of day maps to the same noon instant and thus the same date-string key. Results
     * come from the cache, then Realm, then a new empty day, and each is cached, so repeat calls
     * for one date return one object.
     */
    public CycleDay getCycleDayByDate(Date date){
        if (date == null){
            return null;
        }

        if (calendar == null){
            calendar = DateUtils.getCalendar();
        }

        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        date = calendar.getTime();

        String dateString = DateUtils.getDateString(date);

        if (cachedCycleDays.containsKey(dateString)){
            return cachedCycleDays.get(dateString);
        }

        Realm realm = Realm.getDefaultInstance();

        CycleDay cycleDay = realm.where(CycleDay.class).equalTo("date", dateString).findFirst();

        if (cycleDay != null){
            // Detached copy, so the object stays usable after realm.close() and can be edited
            // outside a transaction.
            cycleDay = realm.copyFromRealm(cycleDay);
            cycleDay.withFutureAndTodayEvaluation();
            cachedCycleDays.put(dateString, cycleDay);
            realm.close();
            return cycleDay;
        }

        realm.close();

        // A date with no stored record still gets an object, so callers never receive null for a
        // non-null date.
        cycleDay = new CycleDay().withDate(dateString);
        cycleDay.withFutureAndTodayEvaluation();
        cachedCycleDays.put(dateString, cycleDay);

        return cycleDay;
    }

    /**
     * A day already in the list is not added again or re-flagged, so repeated edits to one day
     * queue it only once.
     */
    private void addCycleDateToPendingChangesList(CycleDay cycleDate){
        if (!restorableCycleDays.contains(cycleDate)){
            cycleDate.setPendingSync(true);
            restorableCycleDays.add(cycleDate);
        }
        Log.i(getClass().getSimpleName(), "addCycleDateToPendingChangesList " + cycleDate.getDate());
    }

    /**
     * Writes queued days to Realm first, still flagged pendingSync, so a failed or offline upload
     * leaves them to be found by syncCycleDataIfNeeded later; then uploads them, applying the
     * edits and refetching affected cycles on success.
     */
    public void savePendingCycleDays(CallbackHandler callbackHandler){
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(restorableCycleDays);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        putEntries(restorableCycleDays, callbackHandler, false, true);
    }

    /**
     * Reverts each queued day, notifying with the pending flag set; this does not grow the list,
     * since each day is already in it.
     */
    public void cancelPendingCycleDays() {
        CycleDay pendingDay;
        for (int i = 0; i < restorableCycleDays.size(); i++){
            pendingDay = restorableCycleDays.get(i);
            pendingDay.cancel();
            // Worked out before notifying so the second notice below goes only to the day
            // currently shown.
            boolean isCurrentCycleDate = pendingDay == getCurrentCycleDay();
            notifyCycleDateChangeListener(pendingDay, false, true);
            if (isCurrentCycleDate){
                // A second notice, marked as a new date, for the shown day after it has been
                // reverted.
                notifyCycleDateChangeListener(pendingDay, true, false);
            }
        }
        restorableCycleDays.clear();
    }

    /**
     * Runs only after a successful upload in putEntries, committing each queued day's edits and
     * telling listeners; the day shown on screen gets isNewDate true.
     */
    private void applyPendingCycleDays() {
        CycleDay pendingDay;
        for (int i = 0; i < restorableCycleDays.size(); i++){
            pendingDay = restorableCycleDays.get(i);
            pendingDay.apply();
            notifyCycleDateChangeListener(pendingDay, currentCycleDay == pendingDay, false);
        }
        restorableCycleDays.clear();
    }

    public CycleDay getCurrentCycleDay() {
        return currentCycleDay;
    }

    public void setCurrentCycleDay(CycleDay currentCycleDay) {
        // The field holds whatever edit() returns, which is what the setters below then change.
        this.currentCycleDay = currentCycleDay.edit();
        notifyCycleDateChangeListener(true, false);
    }

    /**
     * Each setter below follows one pattern: change the current day through edit(), then notify
     * with pending set, which queues the day for saving; with no current day, listeners are still
     * notified with null.
     */
    public void setCurrentCycleDateBleeding(String bleeding){
        if (currentCycleDay != null){
            currentCycleDay.edit().setBleeding(bleeding);
        }

        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDateMucus(String mucus){
        if (currentCycleDay != null){
            currentCycleDay.edit().setMucus(mucus);
        }

        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDateIntercourse(Boolean intercourse){
        if (currentCycleDay != null){
            currentCycleDay.edit().setIntercourse(intercourse);
        }
        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDateLHTest(Boolean lhTest){
        if (currentCycleDay != null){
            currentCycleDay.edit().setLhTesting(lhTest);
        }
        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDatePregnancyTest(Boolean pregTest){
        if (currentCycleDay != null){
            currentCycleDay.edit().setPregnancyTest(pregTest);
        }
        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDateBodyTemp(Float bodyTemp){
        if (currentCycleDay != null){
            currentCycleDay.edit().setBodyTemp(bodyTemp);
        }
        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDatePhysicalSymptoms(RealmList<RealmString> symptoms){
        if (currentCycleDay != null){
            currentCycleDay.edit().setPhysicalSymptoms(symptoms);
        }
        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDateEmotionalSymptoms(RealmList<RealmString> emotions){
        if (currentCycleDay != null){
            currentCycleDay.edit().setEmotionalSymptoms(emotions);
        }
        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDateMedications(RealmList<RealmString> medications){
        if (currentCycleDay != null){
            currentCycleDay.edit().setMedication(medications);
        }
        notifyCycleDateChangeListener(false, true);
    }

    public void setCurrentCycleDateNote(String note){
        if (currentCycleDay != null){
            currentCycleDay.edit().setNote(note);
        }
        notifyCycleDateChangeListener(false, true);
    }

    /**
     * Duplicate registrations are ignored, so a listener is called once per change.
     */
    public void addOnCycleDateChangeListener(CycleDateChangeListener cycleDateChangeListener){
        if (!cycleDateChangeListeners.contains(cycleDateChangeListener)) {
            cycleDateChangeListeners.add(cycleDateChangeListener);
        }
    }

    public void removeCycleDateChangeListener(CycleDateChangeListener cycleDateChangeListener){
        if (cycleDateChangeListeners.contains(cycleDateChangeListener)) {
            cycleDateChangeListeners.remove(cycleDateChangeListener);
        }
    }

    /**
     * Shortcut that reports on the current day.
     */
    private void notifyCycleDateChangeListener(boolean isNewCycleDate, boolean hasPendingModifications){
        notifyCycleDateChangeListener(currentCycleDay, isNewCycleDate, hasPendingModifications);
    }

    /**
     * A null day is still passed to listeners; only a non-null day with pending changes is queued.
     * Null entries in the list are skipped.
     */
    private void notifyCycleDateChangeListener(CycleDay cycleDate, boolean isNewCycleDate, boolean hasPendingModifications){
        if (cycleDate != null) {
            Log.v(getClass().getSimpleName(), "notifyCycleDateChangeListener: " + cycleDate.getDate() + " | isNewDate: " + isNewCycleDate + " | pendingModifications: " + hasPendingModifications);
            if (hasPendingModifications){
                addCycleDateToPendingChangesList(cycleDate);
            }
        }

        CycleDateChangeListener cycleDateChangeListener;
        for (int i = 0; i < cycleDateChangeListeners.size(); i++){
            cycleDateChangeListener = cycleDateChangeListeners.get(i);
            if (cycleDateChangeListener != null){
                cycleDateChangeListener.cycleDateChanged(cycleDate, isNewCycleDate, hasPendingModifications);
            }
        }
    }

    /**
     * Starts at the given date and steps one day at a time; for example three days from the 10th
     * returns the 10th, 11th and 12th.
     */
    public List<CycleDay> getDaysByDates(Date date, int numDays){
        List<CycleDay> cycleDays = new ArrayList<>();
        calendar.setTime(date);
        // set to noon
        calendar.set(Calendar.HOUR_OF_DAY, 12);

        for (int i = 0; i < numDays; i++){
            // getCycleDayByDate reuses this same calendar and resets it to the same noon instant,
            // so the add below still advances from the right day.
            CycleDay day = getCycleDayByDate(calendar.getTime());
            cycleDays.add(day);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cycleDays;
    }

    public int getNumpendingDays(){
        return restorableCycleDays.size();
    }

    public List<String> getCycleIds(){
        return getCycleIds(Sort.DESCENDING);
    }

    public List<String> getCycleIdsAscending(){
        return getCycleIds(Sort.ASCENDING);
    }

    /**
     * Each cycle id is formatted through a string resource, in the given sort order.
     */
    public List<String> getCycleIds(Sort order){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Cycle> results = realm.where(Cycle.class).findAllSorted("cycleId", order);

        List<String> cycleIds = new ArrayList<>();
        for (Cycle cycle : results){
            cycleIds.add(context.getString(R.string.cycle_id_title, cycle.getCycleId()));
        }
        realm.close();

        return cycleIds;
    }

    public List<CycleLabel> getCycleLabels(){
        if (parsedCycleLabels != null){
            return parsedCycleLabels;
        }
        return parseCycleLabels();
    }

    /**
     * One label per stored cycle, newest first, caching the result in parsedCycleLabels.
     */
    private List<CycleLabel> parseCycleLabels(){
        parsedCycleLabels = null;

        Realm realm = Realm.getDefaultInstance();
        RealmResults<Cycle> results = realm.where(Cycle.class).findAllSorted("cycleId", Sort.DESCENDING);

        List<CycleLabel> cycleLabels = new ArrayList<>();

        for (Cycle cycle : results){
            String cycleTitle = context.getString(R.string.cycle_id_title, cycle.getCycleId());
            // Range runs from the first to the last day in the cycle, so each stored cycle must
            // hold at least one day or get(0) throws.
            String dateRange = String.format(Locale.getDefault(), "%1$s-%2$s",
                    DateUtils.formatDateForCycleLabel(cycle.getCycleDays().get(0).getDate()),
                    DateUtils.formatDateForCycleLabel(cycle.getCycleDays().get(cycle.getCycleDays().size() - 1).getDate()));

            CycleLabel cycleLabel = new CycleLabel(cycle.getCycleId(), cycleTitle, dateRange);
            cycleLabels.add(cycleLabel);
        }

        realm.close();

        parsedCycleLabels = cycleLabels;

        return cycleLabels;
    }

    public List<Cycle> getCycles(){
        Realm realm = Realm.getDefaultInstance();
        // Copied out so the list remains usable after the Realm is closed.
        List<Cycle> cycles = realm.copyFromRealm(realm.where(Cycle.class).findAllSorted("cycleId", Sort.DESCENDING));
        realm.close();
        return cycles;
    }

    public int getNumCycles(){
        Realm realm = Realm.getDefaultInstance();
        long count = realm.where(Cycle.class).count();
        realm.close();
        return (int) count;
    }

    /**
     * Realm's between is inclusive, so 2 and 4 yield cycles 2, 3 and 4 in ascending order.
     */
    public List<Cycle> getCyclesAscending(int startIndex, int endIndex){
        Realm realm = Realm.getDefaultInstance();
        List<Cycle> cycles = realm.copyFromRealm(realm.where(Cycle.class).between("cycleId", startIndex, endIndex).findAllSorted("cycleId", Sort.ASCENDING));
        realm.close();
        return cycles;
    }

    /**
     * Positions count from the newest cycle, since results are sorted by cycleId descending;
     * position 0 is the highest id.
     */
    public Cycle getCycleByPos(int cyclePosition){
        Realm realm = Realm.getDefaultInstance();
        RealmResults<Cycle> results = realm.where(Cycle.class).findAllSorted("cycleId", Sort.DESCENDING);
        Cycle cycle = realm.copyFromRealm(results.get(cyclePosition));
        realm.close();
        return cycle;
    }

    /**
     * Answers from the cached list at once; otherwise flattens all cycles on a background task and
     * reports through processCyclesTaskCompleted.
     */
    public void getFlattenedCycleList(CycleProcessingListener cycleProcessingListener){
        if (flattenedCycleList != null){
            cycleProcessingListener.proceesedCycles(flattenedCycleList);
        } else {
            this.cycleProcessingListener = cycleProcessingListener;
            new ProcessCyclesTask(){
                @Override
                protected void onPostExecute(List<CycleDay> result){
                    processCyclesTaskCompleted(result);
                }
            }.execute(getCycles());
        }
    }

    private void processCyclesTaskCompleted(List<CycleDay> flattenedCycleList){
        this.flattenedCycleList = flattenedCycleList;
        if (cycleProcessingListener != null){
            cycleProcessingListener.proceesedCycles(flattenedCycleList);
        }
    }

    /**
     * Called from a background task; clears the flattened list first so later requests see the new
     * cycle.
     */
    private void addCycleToRealmAndUpdateCache(final Cycle cycle){
        flattenedCycleList = null;
        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(cycle);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        updateCycleDayCache(cycle.getCycleDays());
    }

    /**
     * Empty or null lists skip the Realm write.
     */
    private void addCycleDaysToRealmAndUpdateCache(final List<CycleDay> cycleDayList){
        if (cycleDayList != null && cycleDayList.size() > 0) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(cycleDayList);
                    }
                });
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        updateCycleDayCache(cycleDayList);
    }

    /**
     * Posts to the main looper so the cache objects are refreshed there rather than on the
     * background thread calling this; only dates already cached are updated, in place.
     */
    private void updateCycleDayCache(final List<CycleDay> cycleDays){
        if (cycleDays != null){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    CycleDay day;
                    for (int i = 0; i < cycleDays.size(); i++){
                        day = cycleDays.get(i);
                        if (cachedCycleDays.containsKey(day.getDate())){
                            cachedCycleDays.get(day.getDate()).fromCycleDay(day);
                        }
                    }
                }
            });
        }
    }

    /**
     * No current cycle id, or one of zero or below, means nothing to download, and the handler is
     * told loading finished.
     */
    public void getAllCycleData(final CallbackHandler handler, final boolean deferLoadCompleteReport){
        if (user.currentCycleId != null && user.currentCycleId > 0){
            loadCycleDataInDescendingOrder(handler, user.currentCycleId, deferLoadCompleteReport);
        } else if (handler != null){
            handler.dataLoaded();
        }
    }

    /**
     * Downloads one cycle per request, then recurses with the next lower number; for example
     * current cycle 4 loads 4, 3, 2 and 1 in turn.
     */
    public void loadCycleDataInDescendingOrder(final CallbackHandler handler, final int currentCycleNum, final boolean deferLoadCompleteReport){
        if (connectionController.isNetworkAvailable()) {
            cycleLoadRetryCount = 0;
            getCycleData(new CallbackHandler() {
                             @Override
                             public void dataLoaded() {
                                 cycleLoadRetryCount = 0;
                                 CallbackHandler handlerToUse = handler;
                                 // With deferral, the caller is told as soon as the newest cycle
                                 // is in, and the remaining cycles load with no handler.
                                 if (deferLoadCompleteReport){
                                     handlerToUse = null;
                                     if (handler != null){
                                         handler.dataLoaded();
                                     }
                                 }
                                 if (currentCycleNum > 1) {
                                     loadCycleDataInDescendingOrder(handlerToUse, currentCycleNum - 1, false);
                                 } else if (handlerToUse != null) {
                                     handlerToUse.dataLoaded();
                                 }
                             }

                             @Override
                             public void dataDidNotLoad(String message) {
                                 // Up to three retries per cycle, four attempts in all, before the
                                 // failure reaches the original handler.
                                 if (cycleLoadRetryCount < 3){
                                     cycleLoadRetryCount++;
                                     // Passing this callback again keeps the same success and
                                     // retry logic for the retried request.
                                     getCycleData(this, currentCycleNum, 1);
                                 } else {
                                     if (handler != null) {
                                         handler.dataDidNotLoad(message);
                                     }
                                 }

                             }
                         }, currentCycleNum, 1
            );
        } else if (handler != null){
            handler.dataDidNotLoad(context.getString(R.string.offline_mode_error_message));
        }
    }

    // Creates dummy day records for testing and syncs them
    public void createTestRecords(final int recordsToadd){
        // Builds the days off the main thread, then queues and uploads them from onPostExecute on
        // the main thread.
        new AsyncTask<Void, Void, Void>(){
            private final List<CycleDay> createdDays = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... params) {
                Calendar now = DateUtils.getCalendar();
                for (int i = 0; i < recordsToadd; i++){
                    Log.v(getClass().getSimpleName(), "Records added: " + i);
                   // Steps back before building, so the first record is for yesterday and the last
                   // is recordsToadd days ago.
                   now.add(Calendar.DAY_OF_YEAR, -1);
                   CycleDay cycleDay = new CycleDay();
                   cycleDay.setDate(DateUtils.getDateString(now.getTime()));
                   cycleDay.setBleeding("light");
                   cycleDay.setMucus("dry");
                   cycleDay.setBodyTemp(98.7f);
                   createdDays.add(cycleDay);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result){
                for (int i = 0; i < createdDays.size(); i++){
                    addCycleDateToPendingChangesList(createdDays.get(i));
                }
                savePendingCycleDays(null);
            }
        }.execute();
    }

    public void syncCycleDataIfNeeded(final CallbackHandler handler) {
        syncCycleDataIfNeeded(handler, false);
    }

    /**
     * Reads every stored day still flagged pendingSync, oldest first, and uploads them in batches
     * of at most 30.
     */
    private void syncCycleDataIfNeeded(final CallbackHandler handler, final boolean loadAllCycles) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<CycleDay> results = realm.where(CycleDay.class).equalTo("pendingSync", true).findAllSorted("date", Sort.ASCENDING);
        List<CycleDay> cycleDays = realm.copyFromRealm(results);
        realm.close();
        if (cycleDays.size() > 0){
            // upload in batches of 30
            if (cycleDays.size() <= 30){
                putEntries(cycleDays, handler, false, true);
            } else {
                // With 75 pending days this sends the first 30 without refetching cycles; on
                // success the query runs again and, if stored copies are no longer flagged, sends
                // the next 30, then the last 15 go through the branch above with the cycle
                // refetch.
                List<CycleDay> cycleDaySubList = cycleDays.subList(0, 30);
                CallbackHandler cycleDayHandler = new CallbackHandler() {
                    @Override
                    public void dataLoaded() {
                        // Marks that the batching path ran, so when nothing is left pending all
                        // cycles are downloaded again.
                        syncCycleDataIfNeeded(handler, true);
                    }

                    @Override
                    public void dataDidNotLoad(String errorMessage) {
                        if (handler != null) {
                            handler.dataDidNotLoad(errorMessage);
                        }
                    }
                };
                putEntries(cycleDaySubList, cycleDayHandler, false, false);
            }
        } else if (loadAllCycles){
            getAllCycleData(handler, true);
        }
    }

    /**
     * Asks the API for cycles starting at startingCycleNum, up to cycleLimit of them; the reply is
     * stored off the main thread before the handler and listeners hear of it.
     */
    public void getCycleData(final CallbackHandler handler, final int startingCycleNum, final int cycleLimit){
        if (connectionController.isNetworkAvailable()) {
            Call<List<Cycle>> call = apiService.getInterface().getCycles(startingCycleNum, cycleLimit);
            call.enqueue(new Callback<List<Cycle>>() {
                @Override
                public void onResponse(Call<List<Cycle>> call, Response<List<Cycle>> response) {
                    Log.i(getClass().getSimpleName(), "getCycleData onResponse, starting: " + startingCycleNum + "| limit: " + cycleLimit);
                    // When the auth check fails, neither the handler nor the listeners are called.
                    if (!authController.ensureResponseAuthorized(response)){
                        return;
                    }
                    final List<Cycle> cycles = response.body();
                    if (cycles != null) {
                        new AsyncTask<List<Cycle>, Void, Void>() {
                            @Override
                            protected Void doInBackground(List<Cycle>... params) {
                                List<Cycle> cycles = params[0];
                                Cycle cycle;
                                for (int i = 0; i < cycles.size(); i++) {
                                    cycle = cycles.get(i);
                                    addCycleToRealmAndUpdateCache(cycle);
                                }
                                // Labels are rebuilt after every batch so new cycles appear with
                                // their date ranges.
                                parseCycleLabels();
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void result) {
                                if (handler != null) {
                                    handler.dataLoaded();
                                }
                                // Listeners get a new-date notice for the current day so screens
                                // reload after fresh data.
                                notifyCycleDateChangeListener(true, false);
                            }
                        }.execute(cycles);
                    }
                }

                @Override
                public void onFailure(Call<List<Cycle>> call, Throwable t) {
                    // Log error here since request failed
                    Log.i(getClass().getSimpleName(), "getCycleData onFailure, starting: " + startingCycleNum + "| limit: " + cycleLimit);
                    Log.i(getClass().getSimpleName(), "getCycleData t.toString()" + t.toString());
                    if (handler != null) {
                        handler.dataDidNotLoad(context.getString(R.string.unknown_error_message));
                    }
                }
            });
        } else {
            if (handler != null) {
                handler.dataDidNotLoad(context.getString(R.string.offline_mode_error_message));
            }
            // Going offline registers for the reconnect callback, which later pushes pending days.
            connectionController.addInternetConnectivityListener(this);
        }
    }

    /**
     * Uploads days, stores the server's returned days in Realm and the cache, then either
     * refetches the cycles they belong to or reports success. leavePendingDaysAlone stops the
     * queued edits being applied afterwards.
     */
    public void putEntries(final List<CycleDay> cycleDaysToPut, final CallbackHandler handler, final boolean leavePendingDaysAlone, final boolean updateAffectedCycles){
        if (connectionController.isNetworkAvailable()){
            syncingData = true;
            Call<List<CycleDay>> call = apiService.getInterface().putCycleDays(cycleDaysToPut);
            call.enqueue(new Callback<List<CycleDay>>() {
                @Override
                public void onResponse(Call<List<CycleDay>> call, Response<List<CycleDay>> response) {
                    Log.i(getClass().getSimpleName(), "putEntries onResponse");
                    if (!authController.ensureResponseAuthorized(response)){
                        return;
                    }
                    if (!response.isSuccessful()){
                        syncingData = false;
                        if (handler != null) {
                            handler.dataDidNotLoad(context.getString(R.string.unknown_error_message));
                        }
                        return;
                    }
                    new AsyncTask<List<CycleDay>, Void, Void>() {
                        @Override
                        protected Void doInBackground(List<CycleDay>... params) {
                            List<CycleDay> cycleDayList = params[0];
                            addCycleDaysToRealmAndUpdateCache(cycleDayList);
                            if (updateAffectedCycles && cycleDayList != null) {
                                Log.i(getClass().getSimpleName(), "cycleDayList length: " + cycleDayList.size());
                                CycleDay cycleDay;
                                List<Integer> cycleIds = new ArrayList<>();
                                // Collects distinct cycle ids so each affected cycle is refetched
                                // at most once.
                                for (int i = 0; i < cycleDayList.size(); i++) {
                                    cycleDay = cycleDayList.get(i);
                                    if (!cycleIds.contains(cycleDay.getCycleId())) {
                                        cycleIds.add(cycleDay.getCycleId());
                                    }
                                }
                                updateAllInvolvedCycles(cycleIds, handler);
                            } else if (handler != null) {
                                handler.dataLoaded();
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result){
                            syncingData = false;
                            // Callers such as autoFillFromYesterday pass true, so an upload of
                            // other days does not commit or clear edits still in the queue.
                            if (!leavePendingDaysAlone){
                                applyPendingCycleDays();
                            }
                        }
                    }.execute(response.body());
                }

                @Override
                public void onFailure(Call<List<CycleDay>> call, Throwable t) {
                    // Log error here since request failed
                    syncingData = false;
                    Log.i(getClass().getSimpleName(), "putEntries onFailure");
                    if (handler != null) {
                        handler.dataDidNotLoad(context.getString(R.string.unknown_error_message));
                    }
                }
            });
        } else {
            // Going offline registers for the reconnect callback, so the pending days are pushed
            // once the network returns.
            connectionController.addInternetConnectivityListener(this);
            if (handler != null) {
                handler.dataDidNotLoad(context.getString(R.string.offline_mode_error_message));
            }
        }
    }

    public boolean isSyncingData(){
        return syncingData;
    }


    /**
     * Refetches from the cycle before the lowest changed one; for ids {5, 3, 4} the lowest is 3,
     * so fetching starts at 2, while {1} stays at 1. An empty list does nothing, and the handler
     * is not called.
     */
    public void updateAllInvolvedCycles(List<Integer> modifiedCycleIds, CallbackHandler handler) {
        int lowestInvolvedCycleNum;
        if (modifiedCycleIds.size() > 0){
            Integer lowestValue = modifiedCycleIds.get(0);
            for (int i = 0; i < modifiedCycleIds.size(); i++) {
                Integer cycleNum = modifiedCycleIds.get(i);
                lowestValue = Math.min(lowestValue, cycleNum);
            }
            lowestInvolvedCycleNum = lowestValue;
            if (lowestInvolvedCycleNum > 1){
                lowestInvolvedCycleNum--;
            }
            getCycleData(handler, lowestInvolvedCycleNum, 0);
        }
    }

    /**
     * Resets in-memory state only; Realm contents stay in place.
     */
    public void clearCachedCycleData(){
        chartSelectedCycleNum = -1;
        graphZoomLevel = 1f;
        chartZoomLevel = 1f;
        parsedCycleLabels = null;
        currentCycleDay = null;
        cachedCycleDays = new HashMap<>();
    }

    /**
     * Clears the in-memory cache first, then deletes every object in Realm inside one transaction.
     */
    public void clearCycleData(){
        clearCachedCycleData();
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.deleteAll();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Returns the day numDays from today, negative for the past; for example -1 gives yesterday.
     * It replaces the shared calendar with a fresh one set to now.
     */
    public CycleDay getCycleDayOffsetFromToday(int numDays){
        calendar = DateUtils.getCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_YEAR, numDays);
        Date requestedDate = calendar.getTime();
        return getCycleDayByDate(requestedDate).edit();
    }

    /**
     * Lazily fills todayCycleDay if the constructor's update has not set it.
     */
    public CycleDay getToday(){
        if (todayCycleDay == null){
            updateToday();
        }
        return todayCycleDay;
    }

    /**
     * Copies yesterday's values onto today's object and uploads only today, leaving queued edits
     * as they are and refetching the affected cycle.
     */
    public void autoFillFromYesterday(){
        // puts yesterday's bleeding and mucus into today's CycleDay record
        CycleDay yesterday = getCycleDayOffsetFromToday(-1);
        CycleDay today = getToday();
        today.setBleeding(yesterday.getBleeding());
        today.setMucus(yesterday.getMucus());
        List<CycleDay> cycleDayList = new ArrayList<>();
        cycleDayList.add(today);
        putEntries(cycleDayList, null, true, true);
    }

    /**
     * Unregisters first, so one reconnect triggers one sync; a later offline call registers again.
     * With no handler, only pending days are pushed and cycles are not reloaded.
     */
    @Override
    public void onInternetConnected() {
        connectionController.removeInternetConnectivityListener(this);
        syncCycleDataIfNeeded(null);
    }

    public void setChartSelectedCycleAndDayNum(int cycleNum, int dayNum){
        chartSelectedCycleNum = cycleNum;
        chartSelectedDayNum = dayNum;
    }

    public int getChartSelectedCycleNum(){
        return chartSelectedCycleNum;
    }

    public int getChartSelectedDayNum(){
        return chartSelectedDayNum;
    }

    public void setChartZoomLevel(float zoomLevel) {
        chartZoomLevel = zoomLevel;
    }

    public float getChartZoomLevel() {
        return chartZoomLevel;
    }

    public void setGraphtZoomLevel(float zoomLevel) {
        graphZoomLevel = zoomLevel;
    }

    public float getGraphtZoomLevel() {
        return graphZoomLevel;
    }

    /**
     * isNewDate marks a switch of the shown day; hasPendingModifications marks unsaved edits to
     * it.
     */
    public interface CycleDateChangeListener {
        void cycleDateChanged(CycleDay cycleDay, boolean isNewDate, boolean hasPendingModifications);
    }

    /**
     * Receives the flattened day list, either at once from the cache or after ProcessCyclesTask
     * finishes.
     */
    public interface CycleProcessingListener {
        void proceesedCycles(List<CycleDay> cycleDays);
    }

}
