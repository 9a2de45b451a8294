/*
 * Gson maps the "data" array to TopstarHotelInfo items; getData hands back that same list, or null
 * when the response lacks the key.
 */
package com.meituan.topstar.library.search.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;


import java.util.List;

/**
 * The hotels near the user, in "data".
 */
@Keep
public class SearchNearbyResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private List<TopstarHotelInfo> data;

    public List<TopstarHotelInfo> getData() {
        return data;
    }
}
