/*
 * Holds only a public static redirect slot, with no methods of its own.
 */
package com.meituan.android.cashier;

import com.meituan.robust.ChangeQuickRedirect;

public final class CashierRedirectHolder {
    public static ChangeQuickRedirect quickRedirect;
}
