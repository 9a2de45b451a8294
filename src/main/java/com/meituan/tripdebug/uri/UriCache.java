/*
 * Stores per-package travel uri lists in the private preferences file travel_uri, each as Gson
 * JSON of a UriBean holding the list and its save time in milliseconds. Callers run loadUriBean
 * for a package, which replaces the shared uriBean field, and then read that field or call
 * getValidUris; the single instance holds only the last loaded package. saveUris writes the entry
 * but leaves uriBean unchanged, so new data is seen only after the next load.
 */
package com.meituan.tripdebug.uri;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.TripUtils;
import com.meituan.tripdebug.bean.TravelUri;
import com.meituan.tripdebug.bean.UriBean;

import java.util.ArrayList;
import java.util.List;

public final class UriCache {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static UriCache instance = null;
    private static Gson gson = new Gson();
    private SharedPreferences sharedPreferences;

    /**
     * Creates the single instance on first call. Every method here first checks
     * changeQuickRedirect: when it is set and PatchProxy supports that method's index, the call
     * goes to PatchProxy and the method body is skipped.
     */
    public static UriCache getInstance() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5226)) {
            return (UriCache) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 5226);
        } else {
            if (instance == null) {
                instance = new UriCache();
            }
            return instance;
        }
    }

    public UriBean uriBean;

    public synchronized void loadUriBean(Context context, String packageName) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, packageName}, this, changeQuickRedirect, false, 5227)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, packageName}, this, changeQuickRedirect, false, 5227);
        } else {
            sharedPreferences = context.getSharedPreferences("travel_uri", Context.MODE_PRIVATE);
            // A missing key gives null, which clears uriBean rather than keeping the previous
            // package's data.
            String json = sharedPreferences.getString(packageName, null);
            if (json == null) {
                uriBean = null;
            } else {
                uriBean = gson.fromJson(json, UriBean.class);
            }
        }
    }

    public synchronized void saveUris(Context context, List<TravelUri> travelUris, String packageName) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, travelUris, packageName}, this, changeQuickRedirect, false, 5228)) {
            PatchProxy.accessDispatchVoid(new Object[]{context, travelUris, packageName}, this, changeQuickRedirect, false, 5228);
        } else {
            long time = System.currentTimeMillis();
            UriBean uriBean = new UriBean(travelUris, time);
            String json = gson.toJson(uriBean);
            sharedPreferences = context.getSharedPreferences("travel_uri", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit().putString(packageName, json);
            // apply exists from API level 9 and writes in the background; older platforms use the
            // blocking commit.
            if (Build.VERSION.SDK_INT >= 9) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    public List<TravelUri> getValidUris() {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5230)) {
            return (List<TravelUri>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5230);
        } else if (uriBean == null) {
            return null;
        } else {
            List<TravelUri> travelUris = uriBean.travelUris;
            List<TravelUri> validUris = new ArrayList<>();
            for (TravelUri uri : travelUris) {
                // Keeps non-null entries that have a page name and at least one url, in stored
                // order. For example, of three stored entries where one has no urls, two are
                // returned.
                if (uri != null && !TextUtils.isEmpty(uri.pageName) && !TripUtils.isListEmpty(uri.urls)) {
                    validUris.add(uri);
                }
            }
            return validUris;
        }
    }
}
