package com.android.billingclient.api;

import android.util.Log;

import java.util.Calendar;

public final class CalendarUtils {
    /** Year of the timestamp (ms), in the default time zone. */
    public static int year(Long time) {
        return field(time, Calendar.YEAR);
    }

    /** Month of the timestamp, 1 to 12. */
    public static int month(Long time) {
        return field(time, Calendar.MONTH) + 1;
    }

    /** Day of the month of the timestamp. */
    public static int dayOfMonth(Long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    /** Logs an error the caller goes on without. */
    public static void logError(Throwable th) {
        Log.w("CalendarUtils", th);
    }

    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}
