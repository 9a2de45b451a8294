/*
 * Gson-mapped city entry with a long id, display name, hotel count and head image url, all
 * read-only through getters.
 */
package com.meituan.topstar.library.hotellist.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One city of the city picker: id, name, hotel count and its picture.
 */
@Keep
public class CityBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("cityId")
    private long cityId;
    @SerializedName("cityName")
    private String cityName;
    /**
     * An int that reads 0 when the key is absent, the same as a city with no hotels.
     */
    @SerializedName("count")
    private int count;
    @SerializedName("headImage")
    private String headImage;

    public long getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public int getCount() {
        return count;
    }

    public String getHeadImage() {
        return headImage;
    }
}
