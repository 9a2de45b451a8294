/*
 * Records favorited ids per category in a private SharedPreferences file, storing each id's
 * decimal string as key and its mark time in epoch milliseconds as a Long value. markFavorite and
 * unfavorite edit that file, isFavorite and getFavoriteDate read single keys, and getFavoriteIds
 * lists every stored id newest first. An instance sees only the file of the category given at
 * construction, and instances built with the same category share one file. Each method first
 * dispatches through PatchProxy when a ChangeQuickRedirect is installed and supports it.
 */
package com.meituan.topstar.library.mine;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Map like structure where key is resource id and value is mark time.
 */
public final class FavoriteStore {

    /**
     * Keys are String.valueOf(id), values are Long milliseconds from System.currentTimeMillis.
     */
    private SharedPreferences preferences;

    public FavoriteStore(Context context, String category) {
        // The category is appended as is, so category "hotel" maps to the file "favorite_hotel".
        String name = "favorite_" + category;
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * When set and PatchProxy supports a method's index (12785 to 12789 here, 12791 in the
     * comparator), that method's call goes to the redirect instead of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mark id as favorite and set favorite time.
     */
    public final void markFavorite(int id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12785)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12785);
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            long currentTime = System.currentTimeMillis();
            // Marking an id again overwrites its time, which moves it to the front of
            // getFavoriteIds.
            editor.putLong(String.valueOf(id), currentTime);
            // apply updates the in-memory map at once and writes to disk in the background, so an
            // isFavorite call right after already sees the change.
            editor.apply();
        }
    }

    /**
     * Check if an id is favorited already.
     */
    public final boolean isFavorite(int id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12786)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12786);
        } else {
            // Only the key's presence matters; the stored time is not read.
            return preferences.contains(String.valueOf(id));
        }
    }

    /**
     * Unfavorite a marked id.
     */
    public final void unfavorite(int id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12787)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12787);
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            // Removing an id that was never marked leaves the file unchanged.
            editor.remove(String.valueOf(id));
            editor.apply();
        }
    }

    /**
     * Get favorite time of an id.
     */
    public final String getFavoriteDate(int id) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12788)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 12788);
        } else {
            // An id that was never marked reads as 0, so its result is the date of epoch
            // millisecond 0 in the default time zone.
            long time = preferences.getLong(String.valueOf(id), 0);
            Date date = new Date(time);
            // A new formatter per call, giving a four-digit year, two-digit month and two-digit
            // day joined by hyphens in the default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            return format.format(date);
        }
    }

    /**
     * Get favorite item ids in favorite date descending order.
     */
    public final ArrayList<Integer> getFavoriteIds() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12789)) {
            return (ArrayList<Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12789);
        } else {
            Map<String, ?> favoriteMap = preferences.getAll();
            ArrayList<Integer> favoriteIds = new ArrayList<>();
            // An empty file gives an empty list rather than null.
            if (favoriteMap == null || favoriteMap.isEmpty()) {
                return favoriteIds;
            } else {

                // Cast, sort map and save results
                List<Map.Entry<String, ?>> entryList = new ArrayList<>(favoriteMap.entrySet());
                // Sorts entries by their stored time, newest first.
                Collections.sort(entryList, new Comparator<Map.Entry<String, ?>>() {

                    public static ChangeQuickRedirect changeQuickRedirect;
                    @Override
                    public final int compare(Map.Entry<String, ?> lhs, Map.Entry<String, ?> rhs) {
                        return compareEntries(lhs, rhs);
                    }

                    /** Defines sort order. */
                    private int compareEntries(Map.Entry<String, ?> lhs, Map.Entry<String, ?> rhs) {

                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 12791)) {
                            return (Integer) PatchProxy.accessDispatch(new Object[]{lhs, rhs}, this, changeQuickRedirect, false, 12791);
                        } else {
                            long lValue = 0;
                            long rValue = 0;
                            try {
                                lValue = (Long) lhs.getValue();
                                rValue = (Long) rhs.getValue();
                            } catch (NumberFormatException ignored) {
                            }
                            // Arguments are reversed to get descending order: with lhs 500 and rhs
                            // 900 the result is positive, so the 900 entry sorts first.
                            return Long.compare(rValue, lValue);
                        }
                    }
                });
                for (Map.Entry<String, ?> entry : entryList) {
                    if (entry != null) {
                        // Each key is turned back into an int with -1 passed as the fallback; the
                        // list keeps the sorted order, one element per non-null entry.
                        int id = PhotoWidgetFactory.parseIntOrDefault(entry.getKey(), -1);
                        favoriteIds.add(id);
                    }
                }
                return favoriteIds;
            }
        }
    }
}
