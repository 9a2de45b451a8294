/*
 * Handles a login result: unless the response code is 12, a non-empty token from AccountLoginArgs
 * is written into the web view's token cookie. The JSON result then goes back to the web view that
 * made the request; for any other web view, the redirect URL is loaded only when the args ask for
 * a redirect.
 */
package com.meituan.android.mtnb.account;

import android.text.TextUtils;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.ViewBoundHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.util.CookieUtil;

import java.net.HttpCookie;

public final class LoginResultHandler extends ViewBoundHandler {

    public LoginResultHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected final void handleRequest(JsResponse response) {

        // Code 12 ends handling early, skipping the cookie update as well as any reply.
        if (response.code == 12) {
            return;
        }

        AccountArgs.AccountLoginArgs args = null;
        if (response.extra instanceof AccountArgs.AccountLoginArgs) {
            args = (AccountArgs.AccountLoginArgs) response.extra;

            // 如果有token 信息 , 则同步到 cookie
            if (!TextUtils.isEmpty(args.token)) {
                CookieUtil.setWebViewCookie(new HttpCookie("token", args.token));
            }
        }

        // Checked after the cookie step, so the token is still stored when no provider is bound.
        if (handlerProvider == null) {
            return;
        }

        if (isSameWebView(response)) {
            handlerProvider.sendToJs(buildJson(response));
        } else if (args != null && args.shouldRedirect) {
            // FIXME 登陆后的刷新 , Native 主动刷新 webview 处理 ??
            handlerProvider.loadJs(args.redirectUrl);
        }
    }
}
