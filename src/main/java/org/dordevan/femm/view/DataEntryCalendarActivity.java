/*
 * Shows a scrolling list of months in which the user picks a date, which is returned to the caller
 * as a string extra under result code RESULT_CODE_DATE_WAS_PICKED. The list is virtual:
 * CalendarListAdapter reports LIST_MAX_VALUE rows and maps each position to a month offset from
 * the current month, which sits at the middle position. It builds a fresh CycleMonth, with month
 * name, year, day data from cycleController and first-weekday offset, each time a row is drawn. An
 * optional Date passed through buildIntent scrolls to that date's month, and the Today menu item
 * scrolls back to the base position. MonthListItem rows report a tapped date to the adapter, which
 * calls returnResults.
 */
package org.dordevan.femm.view;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.dordevan.femm.R;
import org.dordevan.femm.analytics.AnalyticsEvent;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.DateUtils;
import org.dordevan.femm.utils.LocaleUtils;
import org.dordevan.femm.view.components.LegendView;
import org.dordevan.femm.view.components.MonthListItem;

public class DataEntryCalendarActivity extends BaseActivity {
    /**
     * Full month name in the app's locale; the inner adapter uses it for every row.
     */
    SimpleDateFormat monthFormat;
    private LegendView legendView;
    private ListView listView;
    private CalendarListAdapter adapter;
    public static final int RESULT_CODE_DATE_WAS_PICKED = 3;
    public static final String STRING_EXTRA_DATE_STRING_SELECTED = "org.dordevan.femm.view.DataEntryCalendarActivity.DATE_PICKED";
    /**
     * 3000 rows with the current month at 1500 give 1500 months (125 years) before it and 1499
     * after it.
     */
    private final int LIST_MAX_VALUE = 3000;
    private static final String EXTRA_DATE = "date";

    /**
     * The date travels as a Serializable extra; onCreate casts it back to Date to pick the
     * starting month.
     */
    public static Intent buildIntent(Context context, Date date) {
        Intent result = new Intent(context, DataEntryCalendarActivity.class);
        result.putExtra(EXTRA_DATE, date);
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_entry_calendar);
        monthFormat = new SimpleDateFormat("MMMM", LocaleUtils.getAppLocale(this));
        listView = findViewById(R.id.calendar_list);
        adapter = new CalendarListAdapter(this);
        listView.setAdapter(adapter);
        // Opens on the current month unless the date extra below moves the selection.
        listView.setSelection(LIST_MAX_VALUE / 2);
        legendView = findViewById(R.id.legend_view);
        legendView.setActivity(this);
        if ( getIntent().hasExtra(EXTRA_DATE)) {
            // Example: base month March and target November of the previous year give 12 * -1 + 10
            // - 2 = -4, so the list opens at position 1496.
            int monthDateToShow = calculatePositionForDate( adapter.baseDate, adapter.basePos,( Date ) getIntent().getSerializableExtra(EXTRA_DATE));
            listView.setSelection( monthDateToShow );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        track(AnalyticsEvent.CALENDAR_SCREEN, null);
    }

    // Diff in months
    private int getMonthsDifference(Date date1, Date date2) {
        Calendar cal1 = DateUtils.getCalendar();
        cal1.setTime(date1);
        Calendar cal2 = DateUtils.getCalendar();
        cal2.setTime(date2);
        int diffYear = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
        return diffYear * 12 + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
    }

    // position calculations based on current month
    private int calculatePositionForDate(Date currentMonth, int currentPosition, Date date) {
        int diff = getMonthsDifference(currentMonth, date);
        return currentPosition + diff;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_today) {
            goToToday();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void goToToday(){
        // basePos stays the month in which the adapter was built, not a value recomputed on each
        // tap.
        listView.setSelection(adapter.basePos);
    }

    /**
     * weekdaysOffset holds Calendar.DAY_OF_WEEK of the month's first day (1 for Sunday up to 7 for
     * Saturday), which tells a row where its first day falls in the week.
     */
    public class CycleMonth {
        public String monthName;
        public int year;
        public List<CycleDay> cycleDays;
        public int weekdaysOffset;

        public CycleMonth(String name, int year, List<CycleDay> days, int offset) {
            this.monthName = name;
            this.year = year;
            this.cycleDays = days;
            this.weekdaysOffset = offset;
        }
    }

    public class CalendarListAdapter implements ListAdapter, MonthListItem.DateSelectedListener {

        /**
         * baseDate and basePos are fixed in the constructor and anchor every position-to-month
         * mapping for the adapter's lifetime.
         */
        private Date baseDate;
        private int basePos;
        /**
         * One calendar is shared by all rows; getCycleMonthByPosition resets it from baseDate on
         * every call, so the result does not depend on which rows were built earlier.
         */
        private Calendar cal;
        Context mContext;
        LayoutInflater mLayoutInflater;
        private int currentPosition;

        public CalendarListAdapter(Context context) {
            super();
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            cal = DateUtils.getCalendar();
            // The base date is kept at noon of the current day.
            cal.set(Calendar.HOUR_OF_DAY, 12);
            baseDate = cal.getTime();
            basePos = LIST_MAX_VALUE / 2;
        }

        //Get CycleMonth based on position
        private CycleMonth getCycleMonthByPosition(int position) {
            //Calculate cycle month for position
            int delta = position - basePos;
            cal.setTime(baseDate);
            // Moving to day 1 before adding months gives firstDate, the weekday offset and the day
            // count of the target month.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, delta);
            cal.set(Calendar.HOUR_OF_DAY, 12);
            Date firstDate = cal.getTime();

            //get data
            String monthName = monthFormat.format(cal.getTime());
            int year = cal.get(Calendar.YEAR);
            int offset = cal.get(Calendar.DAY_OF_WEEK);
            int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Day data for the whole month is fetched again on every getView and getItem call;
            // nothing is cached between calls.
            List<CycleDay> days = cycleController.getDaysByDates(firstDate, daysInMonth);

            //Create cycle month object
            return new CycleMonth(monthName, year, days, offset);
        }


        /**
         * With items disabled the ListView does not handle row taps itself; date taps are handled
         * inside MonthListItem and come back through onDateSelected.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int i) {
            return false;
        }

        /**
         * The row count and mapping never change, so no observers are kept and none are ever
         * notified.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver dataSetObserver) {


        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        }

        @Override
        public int getCount() {
            return LIST_MAX_VALUE;
        }

        @Override
        public Object getItem(int position) {
            return getCycleMonthByPosition(position);
        }

        @Override
        public long getItemId(int i) {
            // Every row has id 0, which fits with hasStableIds returning false.
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MonthListItem v;
            // Only one view type exists, so any recycled view is a MonthListItem and the cast
            // holds; it gets new month data for its position.
            if (convertView != null) {
                v = (MonthListItem) convertView;
            } else {
                v = new MonthListItem(mContext);
            }
            // set cycle month to month list item
            v.setData(getCycleMonthByPosition(position));
            v.setDateSelectedListener(this);
            return v;
        }

        @Override
        public void onDateSelected(String date) {
            returnResults(date);
        }

        @Override
        public int getItemViewType(int i) {
            return 0;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public boolean isEmpty() {
            return false;
        }
    }

    /**
     * Uses its own result code rather than RESULT_OK, so the caller has to compare against
     * RESULT_CODE_DATE_WAS_PICKED to read the date.
     */
    public void returnResults(String dateSelected) {
        // Return to parent activity with result
        Intent mIntent = new Intent();
        mIntent.putExtra(STRING_EXTRA_DATE_STRING_SELECTED, dateSelected);
        setResult(RESULT_CODE_DATE_WAS_PICKED, mIntent);

        finish();
    }

}
