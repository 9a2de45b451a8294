/*
 * Read-only record of one weekly pick: hotel id, name, area name, head image, reason text and the
 * week time, with getters only.
 */
package com.meituan.topstar.library.homepage.bean;

import android.support.annotation.Keep;

/**
 * A weekly best hotel pick; weekTime is the week's start in epoch milliseconds.
 */
@Keep
public class BestHotelBean {
    private long hotelId;
    private String hotelName;
    private String bareaName;
    private String headImgUrl;
    private String reason;
    /**
     * A long is needed because millisecond times overflow an int after 2147483647 ms, which is
     * about 24.8 days.
     */
    private long weekTime;

    public long getHotelId() {
        return hotelId;
    }

    public String getHotelName() {
        return hotelName;
    }

    public String getBareaName() {
        return bareaName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getReason() {
        return reason;
    }

    public long getWeekTime() {
        return weekTime;
    }
}
