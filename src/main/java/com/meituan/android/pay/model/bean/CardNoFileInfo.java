/*
 * Wraps the single string read from the cardno_file key.
 */
package com.meituan.android.pay.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class CardNoFileInfo implements Serializable {
    // 卡号文件
    @SerializedName("cardno_file")
    public String cardnoFile;
}
