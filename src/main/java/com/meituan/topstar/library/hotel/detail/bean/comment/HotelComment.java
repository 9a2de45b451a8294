/*
 * Gson-mapped comment: author avatar and nickname, time as text, content, attached pictures, and a
 * numeric score with its text description.
 */
package com.meituan.topstar.library.hotel.detail.bean.comment;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * One picked comment on a hotel.
 */
@Keep
public class HotelComment {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Kept as a String and shown as sent; no date parsing happens here.
     */
    @SerializedName("commentTime")
    private String commentTime;
    @SerializedName("content")
    private String content;
    /**
     * An array, not a List; getPicUrls returns this same array, so changes made to it show in this
     * object. It is null when the key is absent.
     */
    @SerializedName("picUrls")
    private String[] picUrls;
    /**
     * score and scoreDesc are separate fields, and nothing here keeps the text in step with the
     * number.
     */
    @SerializedName("score")
    private float score;
    @SerializedName("scoreDesc")
    private String scoreDesc;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public String getContent() {
        return content;
    }

    public String[] getPicUrls() {
        return picUrls;
    }

    public float getScore() {
        return score;
    }

    public String getScoreDesc() {
        return scoreDesc;
    }
}
