/*
 * Holds two icon strings: getEnabledIcon returns iconUrl and getDisabledIcon returns iconName.
 * Each is null when its key is missing.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class IconInfo implements Serializable {
    @SerializedName("a")
    public String iconUrl;

    @SerializedName("b")
    private String iconName;

    public String getEnabledIcon() {
        return iconUrl;
    }

    public String getDisabledIcon() {
        return iconName;
    }
}
