package com.meituan.android.cashier.model.bean;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * Single text holder. The text field has no JSON name mapping.
 */
public final class CashierText implements Serializable {

    public static ChangeQuickRedirect patchRedirect;
    public String text;
}
