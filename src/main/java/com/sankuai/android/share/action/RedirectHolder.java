/*
 * Holds only a static ChangeQuickRedirect field and has no behaviour of its own.
 */
package com.sankuai.android.share.action;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {

    public static ChangeQuickRedirect quickRedirect;
}
