/*
 * Copies one java.net.HttpCookie into the WebView CookieManager once for each domain in a fixed
 * list, building a Set-Cookie style string per domain. The body runs only when changeQuickRedirect
 * is null or PatchProxy.isSupport declines; otherwise the call is handed to
 * PatchProxy.accessDispatchVoid.
 */
package com.meituan.android.mtnb.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class CookieUtil {
    /**
     * Checked at the start of setWebViewCookie to decide whether PatchProxy takes over the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setWebViewCookie(HttpCookie httpCookie) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{httpCookie}, null, changeQuickRedirect, true, 11465)) {
            // The list is rebuilt on every call, and each entry gets its own setCookie call with a
            // leading-dot Domain attribute.
            List<String> domains = Arrays.asList(new String[]{"site-one.example", "site-two.example", "corp.example", "corp-info.example", "review.example", "review-test.example", "staging.example"});
            CookieManager cookieManager = CookieManager.getInstance();
            // A null cookie or a missing CookieManager makes the whole call a no-op.
            if (httpCookie != null && cookieManager != null) {
                for (String domain : domains) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(httpCookie.getName() + "=" + httpCookie.getValue()).append("; Domain=." + domain);
                    if (!TextUtils.isEmpty(httpCookie.getPath())) {
                        builder.append("; Path=" + httpCookie.getPath());
                    }
                    // Max-age is in seconds, so it is scaled to milliseconds: a max-age of 3600
                    // gives an Expires one hour past now. Zero or negative values leave Expires
                    // out.
                    if (httpCookie.getMaxAge() > 0) {
                        builder.append("; Expires=" + new Date(System.currentTimeMillis() + (httpCookie.getMaxAge() * 1000)).toString());
                    }
                    if (httpCookie.getSecure()) {
                        builder.append("; Secure");
                    }
                    // Only a cookie named token is marked HttpOnly.
                    if ("token".equals(httpCookie.getName())) {
                        builder.append("; HttpOnly");
                    }
                    // A failure for one domain is swallowed so the remaining domains still receive
                    // the cookie.
                    try {
                        cookieManager.setCookie(domain, builder.toString());
                    } catch (Exception e) {
                    }
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{httpCookie}, null, changeQuickRedirect, true, 11465);
    }
}
