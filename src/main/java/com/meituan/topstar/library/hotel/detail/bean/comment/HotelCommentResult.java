/*
 * Gson target for the comments response: JSON "data" fills the comment list, and "paging" is
 * matched by field name. Either getter returns null when its key is absent.
 */
package com.meituan.topstar.library.hotel.detail.bean.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * 获取酒店评论页返回数据使用的Bean类型
 */
@Keep
public class HotelCommentResult {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("data")
    private List<HotelComment> hotelComments;
    private HotelCommentCount paging;

    public List<HotelComment> getHotelComments() {
        return hotelComments;
    }

    public HotelCommentCount getPaging() {
        return paging;
    }

}
