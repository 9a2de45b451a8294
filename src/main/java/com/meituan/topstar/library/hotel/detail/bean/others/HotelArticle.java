/*
 * Gson-mapped article card tied to a hotel: id, tag id, titles, author, head picture and a term
 * number, all read-only.
 */
package com.meituan.topstar.library.hotel.detail.bean.others;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One article that mentions a hotel.
 */
@Keep
public class HotelArticle {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * id is a long while FavoriteArticleInfo keeps articleId as an int, so copying into that type
     * needs a range check but copying from it does not.
     */
    @SerializedName("id")
    private long id;
    @SerializedName("articleTagId")
    private int articleTagId;
    @SerializedName("mainTitle")
    private String mainTitle;
    @SerializedName("subTitle")
    private String subTitle;
    @SerializedName("author")
    private String author;
    @SerializedName("headPicUrl")
    private String headPicUrl;
    /**
     * A plain int that reads 0 when the key is absent.
     */
    @SerializedName("term")
    private int term;

    public long getId() {
        return id;
    }

    public int getArticleTagId() {
        return articleTagId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getAuthor() {
        return author;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public int getTerm() {
        return term;
    }
}
