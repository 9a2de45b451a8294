/*
 * User profile filled by Gson; the two flags come from ifBindMobile and ifHasPassword and are
 * false when absent, and realnameInfo holds a nested RealnameInfo.
 */
package com.meituan.android.wallet.index.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class UserInfo implements Serializable {

    @SerializedName("nickName")
    public String nickName;
    @SerializedName("imageUrl")
    public String avatarUrl;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("ifBindMobile")
    public boolean bindMobile;
    @SerializedName("ifHasPassword")
    public boolean hasPassword;
    @SerializedName("realnameInfo")
    public RealnameInfo realnameInfo;

}
