/*
 * Gson target for the article list response, which reads JSON "data" into hotelArticles; the
 * setter lets code replace the list after parsing.
 */
package com.meituan.topstar.library.hotel.detail.bean.others;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 获取酒店文章信息列表返回数据使用的Bean类型
 */
@Keep
public class HotelArticleResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private List<HotelArticle> hotelArticles;

    public List<HotelArticle> getHotelArticles() {
        return hotelArticles;
    }

    public void setHotelArticles(List<HotelArticle> hotelArticles) {
        this.hotelArticles = hotelArticles;
    }
}
