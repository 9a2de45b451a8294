/*
 * Only a static ChangeQuickRedirect field; no methods or instance state.
 */
package com.sankuai.android.share.util;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
