/*
 * Keeps the app's small persistent settings in one Android SharedPreferences file: auth tokens,
 * the signed-in user, ordering lists for data entry and insights, temperature units, reminder and
 * graph options, an algorithm version string, dismissed-message and rate-prompt state, and the
 * first-run date. Each value lives under its own key. Simple values are stored directly, while
 * objects and lists are turned into JSON with Gson on write and parsed back on read. Every getter
 * supplies a fallback when its key is absent, and most writes go through apply() so they return
 * before reaching disk.
 */
package org.dordevan.femm.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.dordevan.femm.model.vo.GraphOptions;
import org.dordevan.femm.model.vo.OrderItem;
import org.dordevan.femm.model.vo.ReminderPreferences;
import org.dordevan.femm.model.vo.User;
import org.dordevan.femm.utils.DateUtils;

public class LocalStorage {
    /**
     * Each key names one entry in the preferences file; changing a key string orphans the value
     * saved under the old one, so its getter falls back to the default.
     */
    private final String KEY_SHARED_PREFERENCE_ID = "org.dordevan.femm.shared_preference_storage_1";
    private final String KEY_ACCESS_TOKEN = "org.dordevan.femm.accessToken";
    private final String KEY_REFRESH_TOKEN = "org.dordevan.femm.refreshToken";
    private final String KEY_USER = "org.dordevan.femm.User";
    private final String KEY_CUSTOM_DATA_ENTRY_ORDER = "org.dordevan.femm.keyCustomDataEntryOrder";
    private final String KEY_USE_FAHRENHEIT_TEMP_UNITS = "org.dordevan.femm.keyUseFahrenheitTempUnits";
    private final String KEY_CUSTOM_INSIGHTS_ORDER = "org.dordevan.femm.keyCustomInsightsOrder";
    private final String KEY_REMINDER_PREFERENCES = "org.dordevan.femm.ReminderPreferences";
    private final String KEY_GRAPH_OPTIONS = "org.dordevan.femm.GraphOptions";
    private final String KEY_ALGORITHM_VERSION = "org.dordevan.femm.algorithmVersion";
    private final String KEY_ANALYSIS_CHART_ONE_CYCLE_MESSAGE_DISMISSED = "org.dordevan.femm.AnalysisChartView.cycleMessageDismissed";
    private final String KEY_RATE_APP_DIALOG_PRESENTED = "org.dordevan.femm.AnalysisChartView.rateAppDialogPresented";
    private final String KEY_FIRST_RUN_DATE = "org.dordevan.femm.AnalysisChartView.firstRunDate";
    private final String KEY_REMIND_USER_TO_RATE_IN_DAYS = "org.dordevan.femm.AnalysisChartView.keyRemindUserToRateInDays";

    Context context;
    /**
     * Opened once in the constructor and shared by every getter and setter below.
     */
    private SharedPreferences sharedPreferences;

    public LocalStorage(Context context){
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app; Android hands
        // back the same SharedPreferences object for the same name, so separate LocalStorage
        // instances see each other's writes.
        sharedPreferences = context.getSharedPreferences(KEY_SHARED_PREFERENCE_ID,0);
    }

    public void setAccessToken(String value){
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // following getAccessToken already sees the new value.
        sharedPreferences.edit().putString(KEY_ACCESS_TOKEN, value).apply();
    }
    public String getAccessToken(){
        // Returns an empty string, not null, when no token has been saved or after clearAlldata.
        return sharedPreferences.getString(KEY_ACCESS_TOKEN,"");
    }

    public void setRefreshToken(String value){
        sharedPreferences.edit().putString(KEY_REFRESH_TOKEN, value).apply();
    }
    public String getRefreshToken(){
        return sharedPreferences.getString(KEY_REFRESH_TOKEN,"");
    }

    public User getUser(){
        // With no stored user this falls back to new User(true), so a first launch yields an
        // object rather than null.
        String userJson = sharedPreferences.getString(KEY_USER, "");
        if(userJson != ""){
            Gson gson = new Gson();
            return gson.fromJson(userJson, User.class);
        }
        else{
            return new User(true);
        }
    }
    public void setUser(User user){
        Gson gson = new Gson();
        // The whole user is stored as one JSON string and replaced on each call; getUser parses it
        // back with Gson.
        String json = gson.toJson(user);

        sharedPreferences.edit().putString(KEY_USER, json).apply();
    }

    public List<OrderItem> getCustomDataEntryOrderItemList(){
        String jsonString = sharedPreferences.getString(KEY_CUSTOM_DATA_ENTRY_ORDER, "");
        if(jsonString != ""){
            // The TypeToken keeps the element type, so Gson builds OrderItem objects rather than
            // generic maps.
            List<OrderItem> savedList = new Gson().fromJson(jsonString, new TypeToken<List<OrderItem>>(){}.getType());
            // A stored list is accepted only when its first item has a categoryType; for example,
            // JSON whose items lack that field parses with null there, and the defaults below are
            // returned instead.
            if(savedList.get(0).categoryType != null){
                return savedList;
            }
        }
        //if there is an empty string or null then the default is to return all true
        return new ArrayList<OrderItem>(Arrays.asList(new OrderItem(OrderItem.TYPE_DATA_ENTRY_INTERCOURSE, true, 0),
                        new OrderItem(OrderItem.TYPE_DATA_ENTRY_LUTERINE, true, 0),
                        new OrderItem(OrderItem.TYPE_DATA_ENTRY_PREGNANCY, true, 0),
                        new OrderItem(OrderItem.TYPE_DATA_ENTRY_TEMPERATURE, true, 0),
                        new OrderItem(OrderItem.TYPE_DATA_ENTRY_PHYSICAL_SYMPTOMS, true, 0),
                        new OrderItem(OrderItem.TYPE_DATA_ENTRY_EMOTIONAL_SYMPTOMS, true, 0),
                        new OrderItem(OrderItem.TYPE_DATA_ENTRY_MEDICATIONS, true, 0),
                        new OrderItem(OrderItem.TYPE_DATA_ENTRY_NOTES, true, 0))
        );
    }

    public void setCustomDataEntryOrderItemList(List<OrderItem> list){
        // Written as a JSON array, the same shape the getter reads back, with the list's order
        // kept as given.
        String jsonString = new Gson().toJson(list, new TypeToken<ArrayList<OrderItem>>(){}.getType());

        sharedPreferences.edit().putString(KEY_CUSTOM_DATA_ENTRY_ORDER, jsonString).apply();
    }

    public boolean isUsingFahrenheitTemperatureUnits(){
        // With nothing stored, Fahrenheit is the default.
        return sharedPreferences.getBoolean(KEY_USE_FAHRENHEIT_TEMP_UNITS, true);
    }
    public void  setUsingFahrenheitTemperatureUnits(boolean newUseFahrenheitValue){
        // commit() writes synchronously on the calling thread, unlike most other setters here, and
        // its success result is discarded.
        sharedPreferences.edit().putBoolean(KEY_USE_FAHRENHEIT_TEMP_UNITS, newUseFahrenheitValue).commit();
    }

    public List<OrderItem> getCustomInsightsOrderItemList(){
        String jsonString = sharedPreferences.getString(KEY_CUSTOM_INSIGHTS_ORDER, "");
        if(jsonString != ""){
            // Same check as the data-entry list: a null categoryType on the first item means the
            // five insight defaults are used.
            List<OrderItem> savedList = new Gson().fromJson(jsonString, new TypeToken<List<OrderItem>>(){}.getType());
            if(savedList.get(0).categoryType != null){
                return savedList;
            }
        }
        //if there is an empty string or null then the default is to return all true
        return new ArrayList<OrderItem>(Arrays.asList(new OrderItem(OrderItem.TYPE_INSIGHTS_CYCLE, true, 0),
                new OrderItem(OrderItem.TYPE_INSIGHTS_HORMONES, true, 0),
                new OrderItem(OrderItem.TYPE_INSIGHTS_GOALS, true, 0),
                new OrderItem(OrderItem.TYPE_INSIGHTS_TIPS, true, 0),
                new OrderItem(OrderItem.TYPE_INSIGHTS_OBSERVATIONS, true, 0))
        );
    }

    public void setCustomInsightsOrderItemList(List<OrderItem> list){
        String jsonString = new Gson().toJson(list, new TypeToken<ArrayList<OrderItem>>(){}.getType());

        sharedPreferences.edit().putString(KEY_CUSTOM_INSIGHTS_ORDER, jsonString).apply();
    }

    public ReminderPreferences getReminderPreferences(){
        String jsonString = sharedPreferences.getString(KEY_REMINDER_PREFERENCES, "");
        if(jsonString != ""){
            // A TypeToken of a non-generic class gives the same type as ReminderPreferences.class.
            return new Gson().fromJson(jsonString, new TypeToken<ReminderPreferences>(){}.getType());
        }
        //nothing stored yet, so fall back to the default reminder settings
        return new ReminderPreferences(false, 20, 0, false, 20, 0, false);
    }

    public void setReminderPreferences(ReminderPreferences preferences){
        String jsonString = new Gson().toJson(preferences, new TypeToken<ReminderPreferences>(){}.getType());
        sharedPreferences.edit().putString(KEY_REMINDER_PREFERENCES, jsonString).apply();
    }

    public void clearAlldata(){
        // Removes every key in this file, tokens and user included, and commit() finishes before
        // returning, so reads right after see only defaults; the next getInstallDate records a
        // fresh date.
        sharedPreferences.edit().clear().commit();
    }

    public GraphOptions getGraphCustomOptions(){
        String jsonString = sharedPreferences.getString(KEY_GRAPH_OPTIONS, "");
        if(jsonString != ""){
            return new Gson().fromJson(jsonString, new TypeToken<GraphOptions>(){}.getType());
        }
        //nothing stored yet, so fall back to the default graph options
        return new GraphOptions();
    }

    public void setGraphOptions(GraphOptions options){
        String jsonString = new Gson().toJson(options, new TypeToken<GraphOptions>(){}.getType());
        sharedPreferences.edit().putString(KEY_GRAPH_OPTIONS, jsonString).apply();
    }

    public String getAlgorithmVersion(){
        // An empty string means no version has been recorded.
        return sharedPreferences.getString(KEY_ALGORITHM_VERSION,"");
    }
    public void setAlgorithmVersion(String algorithmVersion){
        sharedPreferences.edit().putString(KEY_ALGORITHM_VERSION, algorithmVersion).apply();
    }

    public boolean isAnalysisChartSingleCycleMessageDismissed(){
        // Defaults to false, so the message shows until a dismissal is saved.
        return sharedPreferences.getBoolean(KEY_ANALYSIS_CHART_ONE_CYCLE_MESSAGE_DISMISSED, false);
    }
    public void setAnalysisChartSingleCycleMessageDismissed(boolean isDismissed){
        sharedPreferences.edit().putBoolean(KEY_ANALYSIS_CHART_ONE_CYCLE_MESSAGE_DISMISSED, isDismissed).apply();
    }
    /**
     * Returns the date stored on the first call, creating and saving it then; later calls read it
     * back through DateUtils.
     */
    public Date getInstallDate(){
        String dateString = sharedPreferences.getString(KEY_FIRST_RUN_DATE,"");
        Date firstRunDate;
        if(!"".equals(dateString)){
            try{
                firstRunDate = DateUtils.getDateFromDateString(dateString);
                return firstRunDate;
            }catch (ParseException e){
                // A string that fails to parse is dropped and replaced below with the current
                // date, which resets the recorded install date.
                e.printStackTrace();
            }
        }
        //only runs this if the above fails.
        firstRunDate = new Date();
        // Stored in the DateUtils string format so the parse above can read it on the next call.
        dateString = DateUtils.getDateString(firstRunDate);
        sharedPreferences.edit().putString(KEY_FIRST_RUN_DATE, dateString).apply();
        return firstRunDate;
    }

    public int getRemindUserToRateInDays(){
        // Falls back to 14 days when nothing has been saved.
        return sharedPreferences.getInt(KEY_REMIND_USER_TO_RATE_IN_DAYS, 14);
    }
    public void setRemindUserToRateInDays(int days){
        sharedPreferences.edit().putInt(KEY_REMIND_USER_TO_RATE_IN_DAYS, days).apply();
    }
}
