/*
 * Gson wrapper for the comment total. Because count is an int, an absent key reads as 0, which
 * looks the same as a hotel with no comments.
 */
package com.meituan.topstar.library.hotel.detail.bean.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * How many comments the hotel has in all.
 */
@Keep
public class HotelCommentCount {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("count")
    private int count;

    public int getCount() {
        return count;
    }
}
