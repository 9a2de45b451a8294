/*
 * Static Android helpers: converting dp to pixels with the screen density, treating null and empty
 * lists alike, and formatting epoch milliseconds as a year-month-day date. Each method can be
 * routed through PatchProxy when patchRedirect is set and PatchProxy.isSupport agrees.
 */
package com.meituan.tripdebug;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class TripUtils {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * One formatter is shared by every formatDate call, using the default locale and time zone.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private TripUtils() {
    }

    // Converts the passed dp value to pixels.
    public static int dpToPx(Context context, float dp) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, new Float(dp)}, null, patchRedirect, true, 5148)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[]{context, new Float(dp)}, null, patchRedirect, true, 5148)).intValue();
        } else {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel. For example, density
            // 2.75 at 10dp gives 27.5 + 0.5 = 28.
            return (int) (scale * dp + 0.5f);
        }

    }

    public static <T> boolean isListEmpty(List<T> list) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{list}, null, patchRedirect, true, 5149)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{list}, null, patchRedirect, true, 5149)).booleanValue();
        } else {
            // Null and empty both give true, so callers need no separate null check.
            return list == null || list.isEmpty();
        }
    }

    public static String formatDate(long timeMillis) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{Long.valueOf(timeMillis)}, null, patchRedirect, true, 5150)) {
            return (String)PatchProxy.accessDispatch(new Object[]{Long.valueOf(timeMillis)}, null, patchRedirect, true, 5150);
        } else {
            // The value counts milliseconds from the epoch; for example, 0 in a UTC zone gives
            // "1970-01-01".
            return dateFormat.format(new Date(timeMillis));
        }
    }
}
