/*
 * Pairs a display name with an icon link, read from the name and icon keys.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class NameIconInfo implements Serializable{
    // 图标名
    @SerializedName("name")
    public String name;

    // 图标链接
    @SerializedName("icon")
    public String iconUrl;
}
