/*
 * Response holder that pairs an integer status code with a BestHotelBean payload and exposes both
 * only through getters; @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.meituan.topstar.library.homepage.bean;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class BestHotelResultBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int code;
    private BestHotelBean data;

    public int getCode() {
        return code;
    }

    public BestHotelBean getData() {
        return data;
    }
}
