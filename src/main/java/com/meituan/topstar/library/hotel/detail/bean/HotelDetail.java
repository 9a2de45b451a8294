/*
 * Read-only Gson view of one hotel's detail: contact texts, sell points, an overall score with
 * per-aspect HotelScoreItem scores, two description paragraphs with a picture, and the
 * HotelFacilityServiceItem list. Each getter returns exactly what Gson stored, with no checks or
 * defaults added.
 */
package com.meituan.topstar.library.hotel.detail.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;


import com.meituan.topstar.library.hotel.detail.bean.facility.HotelFacilityServiceItem;

import java.util.List;

/**
 * The texts, scores and facilities of one hotel.
 */
@Keep
public class HotelDetail {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    @SerializedName("phone")
    private String phone;
    /**
     * List fields stay null, not empty, when their key is absent, so callers must check before
     * iterating.
     */
    @SerializedName("sellPoints")
    private List<String> sellPoints;
    /**
     * A primitive float, so a missing score reads as 0.0f, unlike the nullable price of
     * HotelCover.
     */
    @SerializedName("score")
    private float score;
    @SerializedName("scoreItems")
    private List<HotelScoreItem> scoreItems;
    @SerializedName("firstParagraph")
    private String firstParagraph;
    @SerializedName("secondParagraph")
    private String secondParagraph;
    /**
     * One picture string, kept apart from the two paragraph texts.
     */
    @SerializedName("picInDescription")
    private String picInDescription;
    @SerializedName("facilityServices")
    private List<HotelFacilityServiceItem> facilityServices;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getSellPoints() {
        return sellPoints;
    }

    public float getScore() {
        return score;
    }

    public List<HotelScoreItem> getScoreItems() {
        return scoreItems;
    }

    public String getFirstParagraph() {
        return firstParagraph;
    }

    public String getSecondParagraph() {
        return secondParagraph;
    }

    public String getPicInDescription() {
        return picInDescription;
    }

    public List<HotelFacilityServiceItem> getFacilityServices() {
        return facilityServices;
    }
}
