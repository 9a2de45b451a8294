package com.sankuai.android.webview;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 记录name及其对应的PageHost
 *
 */
public final class HandlerEntry {
    String name;

    public static ChangeQuickRedirect changeQuickRedirect;
    PageHost handler;

    public HandlerEntry(String name, PageHost handler) {
        this.name = name;
        this.handler = handler;
    }
}
