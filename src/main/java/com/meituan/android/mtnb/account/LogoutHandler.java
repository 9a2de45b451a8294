/*
 * Handles a logout result: unless the code is 12, the token cookie is overwritten with an empty
 * value when the args ask for cookies to be cleared. The JSON result then goes to the requesting
 * web view; another web view loads the redirect URL instead.
 */
package com.meituan.android.mtnb.account;

import android.text.TextUtils;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ViewBoundHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.util.CookieUtil;

import java.net.HttpCookie;

public final class LogoutHandler extends ViewBoundHandler {
    public LogoutHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected final void handleRequest(JsResponse response) {

        if (response.code == 12) {
            return;
        }

        // 更新 cookie 信息
        AccountOperation.AccountOperationArgs args = null;
        if (response.extra instanceof AccountOperation.AccountOperationArgs) {
            args = (AccountOperation.AccountOperationArgs) response.extra;
            // 需要清理cookie, 这里将 token 置为空
            if (args.clearCookie) {
                CookieUtil.setWebViewCookie(new HttpCookie("token", ""));
            }
        }

        // Checked only after the cookie step, so the token is cleared even when no provider is
        // bound.
        if (handlerProvider == null) {
            return;
        }

        // For a different web view, a reload needs clearCookie set and a non-empty redirect URL;
        // otherwise nothing is sent or loaded.
        if (isSameWebView(response)) {
            handlerProvider.sendToJs(buildJson(response));
        } else if (args != null && args.clearCookie && !TextUtils.isEmpty(args.redirectUrl)) {
            // 主 webview 刷新
            // FIXME 登出后的刷新 , Native 主动刷新webview
            handlerProvider.loadJs(args.redirectUrl);
        }
    }

}
