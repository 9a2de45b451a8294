/*
 * Holds only a static changeQuickRedirect field, which stays null unless assigned.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
