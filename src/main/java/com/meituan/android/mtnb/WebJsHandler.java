/*
 * Handler base bound to one bridge and its WebView. setJsBridge keeps the bridge weakly and
 * records the WebView's hashCode as viewId. fillResponse tags each response with that id in a
 * WebViewInfo, then lets the base class fill the handler id and notify listeners. ViewBoundHandler
 * later uses the tag to check which WebView a response belongs to.
 */
package com.meituan.android.mtnb;

import android.webkit.WebView;

import com.meituan.android.interfaces.JsContext;
import com.meituan.android.interfaces.JsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public abstract class WebJsHandler extends BaseJsHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    protected WeakReference<MtnbBridge> webViewRef;
    protected String viewId;  //所绑定WebView的hashCode

    @Override
    public void setJsBridge(JsContext ctx) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ctx}, this, changeQuickRedirect, false, 11452)) {
            PatchProxy.accessDispatchVoid(new Object[]{ctx}, this, changeQuickRedirect, false, 11452);
            return;
        }
        if (ctx == null) {
            return;
        }
        // The context must be an MtnbBridge, or the cast throws ClassCastException.
        webViewRef = new WeakReference<>((MtnbBridge) ctx);
        WebView webView = ctx.getWebView();
        // Without a WebView, viewId keeps its earlier value, which may be null.
        if (webView != null) {
            viewId = "" + webView.hashCode();
        }
    }

    public final MtnbBridge getBridge() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 11453)) {
            return (MtnbBridge) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 11453);
        }
        // Null before setJsBridge has run, or once the bridge has been garbage collected.
        if (webViewRef == null) {
            return null;
        }
        return webViewRef.get();
    }

    @Override
    public final void fillResponse(JsResponse response, Object data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response, data}, this, changeQuickRedirect, false, 11454)) {
            PatchProxy.accessDispatchVoid(new Object[]{response, data}, this, changeQuickRedirect, false, 11454);
            return;
        }
        // Unlike the base version, null data returns here, so no id is filled and no listener is
        // notified.
        if (response == null || data == null) {
            return;
        }
        if (response.extra == null) {
            response.extra = new WebViewInfo();
        }
        // An extra of any other type is kept as it is and gets no view id.
        if (response.extra instanceof WebViewInfo) {
            WebViewInfo info = (WebViewInfo) response.extra;
            info.viewId = this.viewId;
        }
        super.fillResponse(response, data);
    }

    /**
     * 随响应传递的WebView标识
     */
    public static class WebViewInfo {
        String viewId;
    }
}
