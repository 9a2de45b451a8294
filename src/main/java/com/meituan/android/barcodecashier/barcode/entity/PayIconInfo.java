/*
 * Serializable Gson holder whose one field, text, is read from the JSON key "a".
 */
package com.meituan.android.barcodecashier.barcode.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PayIconInfo implements Serializable {

    @SerializedName("a")
    public String text;

}
