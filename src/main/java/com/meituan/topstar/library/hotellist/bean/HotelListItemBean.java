/*
 * Gson-mapped hotel list entry: ids, name, image, area and distance texts, star name, price,
 * facility names, a sell point, a score and fscType codes. No field has a setter, and nothing is
 * computed or checked.
 */
package com.meituan.topstar.library.hotellist.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * One hotel of a hotel list page.
 */
@Keep
public class HotelListItemBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id is an int while poiId is a long, and both are kept because a row model stores each one
     * separately.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("poiId")
    private long poiId;
    @SerializedName("name")
    private String name;
    @SerializedName("headImgUrl")
    private String headImgUrl;
    @SerializedName("bareaName")
    private String bareaName;
    @SerializedName("distanceInfo")
    private String distanceInfo;
    @SerializedName("starName")
    private String starName;
    /**
     * price and score are primitive doubles, so an absent key reads as 0.0 and cannot be told
     * apart from a real zero.
     */
    @SerializedName("price")
    private double price;
    /**
     * Each Facility keeps only a name; Gson drops any other keys in each element.
     */
    @SerializedName("facilityServices")
    private List<Facility> facilityServices;
    @SerializedName("sellPoint")
    private String sellPoint;
    @SerializedName("score")
    private double score;
    /**
     * A list of boxed Integers passed on unchanged; an element is null wherever the JSON holds
     * null.
     */
    @SerializedName("fscType")
    private List<Integer> fscType;

    public int getId() {
        return id;
    }

    public long getPoiId() {
        return poiId;
    }

    public String getName() {
        return name;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getBareaName() {
        return bareaName;
    }

    public String getDistanceInfo() {
        return distanceInfo;
    }

    public String getStarName() {
        return starName;
    }

    public double getPrice() {
        return price;
    }

    public List<Facility> getFacilityServices() {
        return facilityServices;
    }

    public String getSellPoint() {
        return sellPoint;
    }

    public double getScore() {
        return score;
    }

    public List<Integer> getFscType() {
        return fscType;
    }

    @Keep
    public static class Facility {
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
