/*
 * Gson puts the response's data string here, and the getter returns it as sent, or null when the
 * key is missing, with no trimming or formatting.
 */
package com.meituan.topstar.library.mine.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * The copyright text of the about page, in "data".
 */
@Keep
public class CopyRightResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }
}
