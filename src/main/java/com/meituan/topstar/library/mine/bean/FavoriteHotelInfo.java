/*
 * Gson-mapped favorite hotel: int id, name, area name, head picture url, int price and int status,
 * all read-only.
 */
package com.meituan.topstar.library.mine.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One favorite hotel as the favorites list shows it.
 */
@Keep
public class FavoriteHotelInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("bareaName")
    private String bareaName;
    @SerializedName("headPic")
    private String headPic;
    /**
     * An int here while HotelListItemBean keeps a double, so Gson fails on a JSON price with a
     * fraction, such as 12.5, for this field.
     */
    @SerializedName("price")
    private int price;
    /**
     * A raw int that this class does not interpret; it reads 0 when absent.
     */
    @SerializedName("status")
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getBareaName() {
        return bareaName;
    }

    public String getHeadPic() {
        return headPic;
    }

    public int getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }
}
