/*
 * Holds only a public static ChangeQuickRedirect field, with no methods.
 */
package com.dianping.nvnetwork.tunnel.tool;

import com.meituan.robust.ChangeQuickRedirect;

public final class RedirectHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
}
