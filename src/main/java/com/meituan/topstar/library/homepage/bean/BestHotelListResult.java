/*
 * Pairs a list of BestHotelBean with the Paging type borrowed from HotelListResult, so both kinds
 * of list read their total the same way.
 */
package com.meituan.topstar.library.homepage.bean;

import android.support.annotation.Keep;

import com.meituan.topstar.library.hotellist.bean.HotelListResult;

import java.util.List;

/**
 * A page of past weekly best hotels with the total count.
 */
@Keep
public class BestHotelListResult {
    private List<BestHotelBean> data;
    /**
     * The count here is the total, not the size of data.
     */
    private HotelListResult.Paging paging;

    public List<BestHotelBean> getData() {
        return data;
    }

    public HotelListResult.Paging getPaging() {
        return paging;
    }
}
