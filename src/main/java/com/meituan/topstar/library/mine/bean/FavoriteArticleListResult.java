/*
 * Gson fills data with FavoriteArticleInfo entries, and getData returns that same list. An absent
 * key leaves it null rather than empty, so callers test for null before use.
 */
package com.meituan.topstar.library.mine.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * The favorite articles asked for, in "data".
 */
@Keep
public class FavoriteArticleListResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private List<FavoriteArticleInfo> data;

    public List<FavoriteArticleInfo> getData() {
        return data;
    }
}
