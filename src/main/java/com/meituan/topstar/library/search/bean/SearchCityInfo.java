/*
 * Gson fills cityId and name from the keys of the same names; a missing "cityId" leaves the long
 * at 0 and a missing "name" leaves null.
 */
package com.meituan.topstar.library.search.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One city that the search page offers.
 */
@Keep
public class SearchCityInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cityId")
    private long cityId;
    @SerializedName("name")
    private String name;

    public long getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
