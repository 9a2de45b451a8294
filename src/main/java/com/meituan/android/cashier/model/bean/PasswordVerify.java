/*
 * Holds the page title for a pay-password check, read from page_title inside PayResult.
 */
package com.meituan.android.cashier.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class PasswordVerify implements Serializable {

    @SerializedName("page_title")
    public String pageTitle;
}
