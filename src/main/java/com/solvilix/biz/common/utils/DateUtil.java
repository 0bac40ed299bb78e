package com.solvilix.biz.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates as the services send them ("yyyy-MM-dd").
 */
public class DateUtil {

    /**
     * The day as a Calendar; a date that doesn't parse gives the current time.
     */
    public static Calendar parseCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
