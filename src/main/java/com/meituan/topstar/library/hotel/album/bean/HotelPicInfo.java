/*
 * Serializable picture entry that Gson maps from picUrl and description. Only the url has a
 * setter, so callers can swap the address while the description stays as read.
 */
package com.meituan.topstar.library.hotel.album.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * One picture (or video, when the url ends in ".mp4") of a hotel album, with its description.
 */
@Keep
public class HotelPicInfo implements Serializable {
    /**
     * Static, so both Gson and Java serialization skip it; it is never part of the picture's data.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("description")
    private String description;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getDescription() {
        return description;
    }
}
