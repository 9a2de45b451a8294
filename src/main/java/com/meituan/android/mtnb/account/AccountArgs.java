/*
 * Carries login arguments (redirect flag, redirect URL and token) as a WebViewInfo nested in an
 * abstract WebJsHandler subclass.
 */
package com.meituan.android.mtnb.account;

import com.meituan.android.mtnb.WebJsHandler;

public abstract class AccountArgs extends WebJsHandler {

    public static final class AccountLoginArgs extends WebViewInfo {
        boolean shouldRedirect;

        String redirectUrl;

        String token;
    }

}
