/*
 * View model for the detail page's extra section, holding a list of articles and a phone string.
 * It has no SerializedName mappings, and its values are set through plain setters.
 */
package com.meituan.topstar.library.hotel.detail.bean.others;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.topstar.library.base.ripperbase.RipperViewModel;

import java.util.List;

/**
 * 酒店其他信息：相关文章与电话
 */
@Keep
public class HotelOthersResult extends RipperViewModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    private List<HotelArticle> hotelArticles;
    private String phone;

    public List<HotelArticle> getHotelArticles() {
        return hotelArticles;
    }

    public void setHotelArticles(List<HotelArticle> hotelArticles) {
        this.hotelArticles = hotelArticles;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
