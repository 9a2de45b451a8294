/*
 * Gson wrapper for one hotel list page. Its Paging type is also used by BestHotelListResult, so
 * both lists read their total the same way.
 */
package com.meituan.topstar.library.hotellist.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * One page of a hotel list: the hotels in "data" and the total count in "paging".
 */
@Keep
public class HotelListResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private List<HotelListItemBean> data;
    @SerializedName("paging")
    private Paging paging;

    public List<HotelListItemBean> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    /**
     * Holds only count. That count reads 0 without its key, and a missing paging object leaves
     * getPaging null, so callers check both.
     */
    @Keep
    public static class Paging {
        @SerializedName("count")
        private int count;

        public int getCount() {
            return count;
        }
    }
}
