package com.android.billingclient.api;

import android.util.Log;

import java.util.Calendar;

public final class x_2 {
    /** Year of the timestamp (ms), in the default time zone. */
    public static int v(Long time) {
        return field(time, Calendar.YEAR);
    }

    /** Month of the timestamp, 1 to 12. */
    public static int l(Long time) {
        return field(time, Calendar.MONTH) + 1;
    }

    /** Day of the month of the timestamp. */
    public static int e(Long time) {
        return field(time, Calendar.DAY_OF_MONTH);
    }

    /** Logs an error the caller goes on without. */
    public static void d(Throwable th) {
        Log.w("x_2", th);
    }

    private static int field(long time, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }
}
