/*
 * Action1 that loads each String item as a URL into the WebView given at construction. It hands
 * the call to PatchProxy.accessDispatchVoid instead when changeRedirect is set and isSupport
 * accepts.
 */
package com.meituan.passport;

import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WebLoadUrlAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Fixed in the constructor; every item is loaded into this same view.
     */
    private final WebView webView;

    WebLoadUrlAction(WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void call(Object object) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{object}, this, changeRedirect, false, 4106)) {
            PatchProxy.accessDispatchVoid(new Object[]{object}, this, changeRedirect, false, 4106);
        } else {
            // A non-String item throws ClassCastException. WebView expects calls on the UI thread,
            // so items must arrive there.
            webView.loadUrl((String) object);
        }
    }
}
