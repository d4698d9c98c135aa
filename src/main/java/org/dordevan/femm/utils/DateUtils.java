package org.dordevan.femm.utils;

import android.content.Context;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.dordevan.femm.model.vo.CycleDay;

/**
 * Date helpers. Dates are stored and sent as "yyyy-MM-dd" in the device time zone; display formats
 * use the app locale once init has run. A new format is made on each call, since SimpleDateFormat
 * is not thread-safe and some callers run on background threads.
 */
public class DateUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private static Locale locale = Locale.getDefault();

    public static void init(Context context) {
        locale = LocaleUtils.getAppLocale(context);
    }

    /**
     * "Now" in the device time zone, with the app locale (first day of week etc.).
     */
    public static Calendar getCalendar() {
        return Calendar.getInstance(locale);
    }

    /**
     * "Now" in the device time zone and default locale.
     */
    public static Calendar getLocalCalendar() {
        return Calendar.getInstance();
    }

    public static Date getTodayDate() {
        return getCalendar().getTime();
    }

    public static int getCurrentYear() {
        return getCalendar().get(Calendar.YEAR);
    }

    /**
     * The wire and storage format; Locale.US keeps the digits ASCII in every app language.
     */
    public static String getDateString(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(date);
    }

    public static Date getDateFromDateString(String dateString) throws ParseException {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(dateString);
    }

    public static String getFullDateFormat(Date date) {
        return DateFormat.getDateInstance(DateFormat.LONG, locale).format(date);
    }

    public static String getMonthAndDayFormat(Date date) {
        return new SimpleDateFormat("MMM d", locale).format(date);
    }

    public static String getMonthFormat(Date date) {
        return new SimpleDateFormat("MMM", locale).format(date);
    }

    public static String dateToHourAndMinutes(Date date) {
        return new SimpleDateFormat("HH:mm", locale).format(date);
    }

    public static int getDayOfMonth(Date date) {
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String dateStringToFullDateFormat(String dateString) throws ParseException {
        return getFullDateFormat(getDateFromDateString(dateString));
    }

    public static String dateStringToMonthAndDayFormat(String dateString) throws ParseException {
        return getMonthAndDayFormat(getDateFromDateString(dateString));
    }

    /**
     * Short form for the cycle spinner, e.g. "3/05/24". An unparseable string is returned as it is.
     */
    public static String formatDateForCycleLabel(String dateString) {
        try {
            return new SimpleDateFormat("d/MM/yy", locale).format(getDateFromDateString(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
    }

    /**
     * Whole calendar days from b to a (a - b) in the device time zone, whatever the times of day:
     * yesterday 23:00 to today 01:00 is 1.
     */
    public static int compare(Date a, Date b) {
        return (int) (dayNumber(a) - dayNumber(b));
    }

    private static long dayNumber(Date date) {
        long millis = date.getTime();
        return (millis + TimeZone.getDefault().getOffset(millis)) / DAY_MILLIS;
    }

    /**
     * Days from today to the date: positive in the future, 0 today, negative in the past. An
     * unparseable date counts as past (-1).
     */
    public static int dayDiffFromDateString(String dateString) {
        try {
            return compare(getDateFromDateString(dateString), getTodayDate());
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Fills the fields derived from cycleDay.date: futureDate, day of month, month number (1-12),
     * year and the "MMM yyyy" text shown under the day in the date views.
     */
    public static void setDateRelatedValues(CycleDay cycleDay) throws ParseException {
        Date date = getDateFromDateString(cycleDay.date);
        Calendar calendar = getCalendar();
        calendar.setTime(date);
        cycleDay.futureDate = compare(date, getTodayDate()) > 0;
        cycleDay.setDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
        cycleDay.setMonthNum(calendar.get(Calendar.MONTH) + 1);
        cycleDay.setYear(calendar.get(Calendar.YEAR));
        cycleDay.setMonthAndYear(new SimpleDateFormat("MMM yyyy", locale).format(date));
    }
}
