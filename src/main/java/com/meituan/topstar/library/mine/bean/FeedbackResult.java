/*
 * Gson reads the "data" flag into a primitive boolean, so a response without that key makes isData
 * return false.
 */
package com.meituan.topstar.library.mine.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Whether the feedback was taken, in "data".
 */
@Keep
public class FeedbackResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private boolean data;

    public boolean isData() {
        return data;
    }
}
