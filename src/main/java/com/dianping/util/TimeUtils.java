/*
 * Reads the wall clock and derives the next local midnight from it.
 */
package com.dianping.util;

import java.util.Calendar;

public final class TimeUtils {

    private TimeUtils() {
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** The next local midnight: where today's daily cache entries expire. */
    public static long dailyBoundary() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The time of day is cleared first, so the result is exact: at 15:20 on any day it gives
        // 00:00:00.000 of the next day, even across a month end.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
