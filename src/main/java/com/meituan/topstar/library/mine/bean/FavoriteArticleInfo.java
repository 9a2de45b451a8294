/*
 * Gson-mapped favorite article: ids, a detail url, head picture, main title and an int status, all
 * read-only.
 */
package com.meituan.topstar.library.mine.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One favorite article as the favorites list shows it.
 */
@Keep
public class FavoriteArticleInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * An int here but a long in ArticleBean and HotelArticle, so an id above 2147483647 does not
     * fit when converting into this type.
     */
    @SerializedName("articleId")
    private int articleId;
    @SerializedName("articleTagId")
    private int articleTagId;
    /**
     * Carried as given; no url checks happen here.
     */
    @SerializedName("detailUrl")
    private String detailUrl;
    @SerializedName("headPicUrl")
    private String headPicUrl;
    @SerializedName("mainTitle")
    private String mainTitle;
    /**
     * A raw int that this class does not interpret; it reads 0 when the key is absent.
     */
    @SerializedName("status")
    private int status;

    public int getArticleId() {
        return articleId;
    }

    public int getArticleTagId() {
        return articleTagId;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getStatus() {
        return status;
    }
}
