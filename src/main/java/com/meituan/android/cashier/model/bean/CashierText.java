package com.meituan.android.cashier.model.bean;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Single text holder. The text field has no JSON name mapping.
 */
public final class CashierText implements Serializable {

    public static ChangeQuickRedirect patchRedirect;
    public String text;

    /** The server answers with the text it sent (e.g. where the SMS code went); none means it failed. */
    public final boolean isSuccess() {
        return !TextUtils.isEmpty(text);
    }
}
