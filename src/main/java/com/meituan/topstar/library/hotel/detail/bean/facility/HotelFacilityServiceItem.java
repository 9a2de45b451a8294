/*
 * Gson pairs a facility or service name with the url of its icon; HotelDetail lists these in
 * facilityServices, and no logic is attached.
 */
package com.meituan.topstar.library.hotel.detail.bean.facility;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One facility or service of a hotel, with its icon.
 */
@Keep
public class HotelFacilityServiceItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("name")
    private String name;
    @SerializedName("picUrl")
    private String picUrl;

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
