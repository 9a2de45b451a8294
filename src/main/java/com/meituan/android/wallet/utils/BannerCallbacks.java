package com.meituan.android.wallet.utils;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Holds only the patch redirect field and has no members of its own.
 */
public final class BannerCallbacks {

    public static ChangeQuickRedirect quickRedirect;
}
