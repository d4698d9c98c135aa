/*
 * Checks how DateUtils and CycleDay handle dates. Day differences are counted by calendar date in
 * the default time zone, and dates convert between the stored year-month-day string and the labels
 * shown to the user.
 */
package org.dordevan.femm.dataentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.dordevan.femm.FemmTestRunner;
import org.dordevan.femm.model.vo.CycleDay;
import org.dordevan.femm.utils.DateUtils;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DateUtils: whole-day arithmetic in the device time zone, and the stored and shown formats.
 */
@RunWith(FemmTestRunner.class)
public class DateUtilsTest {

    @Test
    public void dayArithmeticCountsCalendarDays() throws Exception {
        // setDefault changes the whole JVM, so the old zone is kept and the finally block restores
        // it even when an assertion fails.
        TimeZone saved = TimeZone.getDefault();
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
            SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            // Times of day do not count, and a daylight-saving change (10 March 2024) neither.
            assertEquals(1, DateUtils.compare(local.parse("2024-03-05 01:00"), local.parse("2024-03-04 23:00")));
            // Both times fall on the same date, so the result is 0 even though almost a full day
            // separates them.
            assertEquals(0, DateUtils.compare(local.parse("2024-03-04 23:59"), local.parse("2024-03-04 00:00")));
            // This spans the spring-forward night. From 9 March 23:30 to 11 March 00:30 only 24
            // real hours pass because an hour is skipped, yet the two dates are 2 days apart.
            assertEquals(2, DateUtils.compare(local.parse("2024-03-11 00:30"), local.parse("2024-03-09 23:30")));
            // 2024 is a leap year, so the dates are 366 days apart. The earlier date comes first,
            // so the sign is negative.
            assertEquals(-366, DateUtils.compare(local.parse("2024-01-01 12:00"), local.parse("2025-01-01 12:00")));
        } finally {
            TimeZone.setDefault(saved);
        }
        String today = DateUtils.getDateString(DateUtils.getTodayDate());
        assertEquals(0, DateUtils.dayDiffFromDateString(today));
        // A string that does not parse gives -1 rather than an exception.
        assertEquals(-1, DateUtils.dayDiffFromDateString("not a date"));
        // Adding 86,400,000 ms (24 hours) to now gives tomorrow's date string.
        CycleDay tomorrow = new CycleDay().withDate(DateUtils.getDateString(new java.util.Date(System.currentTimeMillis() + 86_400_000L)));
        assertEquals(1, DateUtils.dayDiffFromDateString(tomorrow.date));
        // withDate sets futureDate because the date lies after today.
        assertTrue(tomorrow.futureDate);
    }

    @Test
    public void storedAndShownFormats() throws Exception {
        assertEquals("2024-02-29", DateUtils.getDateString(DateUtils.getDateFromDateString("2024-02-29")));
        // The label is day/month/two-digit year, with the month padded to two digits: 2024-05-03
        // becomes 3/05/24.
        assertEquals("3/05/24", DateUtils.formatDateForCycleLabel("2024-05-03"));
        // Input that does not parse as a date comes back unchanged.
        assertEquals("soon", DateUtils.formatDateForCycleLabel("soon"));
        assertEquals("May 3", DateUtils.dateStringToMonthAndDayFormat("2024-05-03"));
        assertEquals("May 3, 2024", DateUtils.dateStringToFullDateFormat("2024-05-03"));
        CycleDay day = new CycleDay().withDate("2024-02-29");
        assertEquals(29, day.getDayOfMonth());
        assertEquals(2, day.getMonthNum());
        assertEquals(2024, day.getYear());
        assertEquals("Feb 2024", day.getMonthAndYear());
        // A past date leaves futureDate false.
        assertFalse(day.futureDate);
    }
}
