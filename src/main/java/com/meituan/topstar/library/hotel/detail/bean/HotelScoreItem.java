/*
 * Gson pairs an aspect name with its float score; HotelDetail keeps these in scoreItems next to
 * its overall score.
 */
package com.meituan.topstar.library.hotel.detail.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One scored aspect of a hotel.
 */
@Keep
public class HotelScoreItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("name")
    private String name;
    /**
     * Reads 0.0f when the key is absent.
     */
    @SerializedName("score")
    private float score;

    public String getName() {
        return name;
    }

    public float getScore() {
        return score;
    }
}
