/*
 * Gson target for the hotel detail response: the JSON "data" object is read into hotelDetail, and
 * @Keep keeps the class through shrinking so reflection still finds the field.
 */
package com.meituan.topstar.library.hotel.detail.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 获取酒店详情页返回数据使用的Bean类型
 */
@Keep
public class HotelDetailResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private HotelDetail hotelDetail;

    public HotelDetail getHotelDetail() {
        return hotelDetail;
    }
}
