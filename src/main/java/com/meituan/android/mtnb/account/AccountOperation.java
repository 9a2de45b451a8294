/*
 * Holds account operation arguments: whether to clear the cookie and which URL to redirect to.
 */
package com.meituan.android.mtnb.account;

import com.meituan.android.mtnb.WebJsHandler;

public abstract class AccountOperation extends WebJsHandler {
    public static final class AccountOperationArgs extends WebViewInfo {
        boolean clearCookie;
        String redirectUrl;
    }
}
