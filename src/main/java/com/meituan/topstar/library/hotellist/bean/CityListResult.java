/*
 * Gson fills data with CityBean entries. getData returns that list itself, or null when the key is
 * missing, so callers check before iterating.
 */
package com.meituan.topstar.library.hotellist.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The cities that have hotels, in "data".
 */
@Keep
public class CityListResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private List<CityBean> data;

    public List<CityBean> getData() {
        return data;
    }
}
