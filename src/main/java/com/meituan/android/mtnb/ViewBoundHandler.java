/*
 * Handler base that tells whether a response came from the WebView its bridge currently shows, by
 * matching the viewId that WebJsHandler stored in the response's extra.
 */
package com.meituan.android.mtnb;

import android.text.TextUtils;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ViewBoundHandler extends BaseBridgeHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public ViewBoundHandler(MtnbBridge provider) {
        super(provider);
    }

    public final boolean isSameWebView(JsResponse response) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, 11291)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, 11291);
        }
        // The id is the WebView's hashCode as a decimal string, so a WebView with hash 12345
        // matches only viewId "12345". A missing bridge, WebView or WebViewInfo gives false.
        if (response != null && handlerProvider != null && handlerProvider.getWebView() != null) {
            Object extra = response.extra;
            if (extra != null && extra instanceof WebJsHandler.WebViewInfo) {
                WebJsHandler.WebViewInfo info = (WebJsHandler.WebViewInfo) extra;
                String oldViewId = info.viewId;
                return TextUtils.equals("" + handlerProvider.getWebView().hashCode(), oldViewId);
            }
        }
        return false;
    }

}
