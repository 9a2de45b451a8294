/*
 * Gson maps the response's data object into HotelCover, which carries the name, area, distance
 * text, cover picture urls, picture count and price for the top of a detail page. Every field is
 * read-only and nothing is computed or checked here.
 */
package com.meituan.topstar.library.hotel.detail.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The cover of a hotel detail page, in "data".
 */
@Keep
public class HotelCoverResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private HotelCover data;

    public HotelCover getData() {
        return data;
    }

    @Keep
    public static class HotelCover {
        @SerializedName("name")
        private String name;
        @SerializedName("bareaName")
        private String bareaName;
        @SerializedName("distanceInfo")
        private String distanceInfo;
        @SerializedName("coverPicUrls")
        private List<String> coverPicUrls;
        /**
         * picCount is read separately from coverPicUrls, and nothing here ties it to that list's
         * size.
         */
        @SerializedName("picCount")
        private int picCount;
        /**
         * Boxed Double, so a missing price stays null instead of becoming 0.0; callers must check
         * for null before unboxing.
         */
        @SerializedName("price")
        private Double price;

        public String getName() {
            return name;
        }

        public String getBareaName() {
            return bareaName;
        }

        public String getDistanceInfo() {
            return distanceInfo;
        }

        public List<String> getCoverPicUrls() {
            return coverPicUrls;
        }

        public int getPicCount() {
            return picCount;
        }

        public Double getPrice() {
            return price;
        }
    }
}
