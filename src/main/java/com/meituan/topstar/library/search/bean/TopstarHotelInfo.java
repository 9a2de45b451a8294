/*
 * A read-only hotel row that Gson fills from "id", "name" and "distanceInfo"; the distance arrives
 * as text, and missing keys leave 0 or null.
 */
package com.meituan.topstar.library.search.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One hotel near the user, as the search page lists it.
 */
@Keep
public class TopstarHotelInfo {
    /**
     * Gson skips static fields by default, so this slot plays no part in parsing.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("distanceInfo")
    private String distanceInfo;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }
}
