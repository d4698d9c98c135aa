/*
 * Builds a name from "custom_" followed by the current DateUtils calendar time in milliseconds.
 */
package org.dordevan.femm.utils;

import java.util.Calendar;

public class CustomNameGenerator {

    public static String generateName(){
        Calendar cal = DateUtils.getCalendar();
        return "custom_" + cal.getTimeInMillis();
    }
}
