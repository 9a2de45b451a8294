/*
 * Gson fills this response by reflection, mapping the "data" array to FavoriteHotelInfo items;
 * getData returns that list, or null when the key is absent.
 */
package com.meituan.topstar.library.mine.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The favorite hotels asked for, in "data".
 */
@Keep
public class FavoriteHotelListResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private List<FavoriteHotelInfo> data;

    public List<FavoriteHotelInfo> getData() {
        return data;
    }
}
