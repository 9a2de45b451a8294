/*
 * Serializable holder for the album response, read by Gson, whose "data" array becomes the
 * HotelPicInfo list; @Keep marks it to be kept when code is minified.
 */
package com.meituan.topstar.library.hotel.album.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class HotelAlbumResult implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Gson leaves this null when "data" is absent, so callers must handle a null list.
     */
    @SerializedName("data")
    private List<HotelPicInfo> albumInfo;

    public List<HotelPicInfo> getAlbumInfo() {
        return this.albumInfo;
    }

    public void setAlbumInfo(List<HotelPicInfo> list) {
        this.albumInfo = list;
    }
}
