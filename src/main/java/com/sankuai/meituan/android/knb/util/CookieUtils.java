/*
 * Copies one HttpCookie into the WebView CookieManager, once for each domain in the list. Each
 * copy is a Set-Cookie style string with Domain, optional Path, Expires and Secure attributes, and
 * HttpOnly for the token cookie.
 */
package com.sankuai.meituan.android.knb.util;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class CookieUtils {
  public static ChangeQuickRedirect patchRedirect;
  static final List<String> domains = Arrays.asList("portal.example",
      "movies.example", "corp.example", "reviews.example", "staging.example", "corp-info.example",
      "preview.example");

  public static void setCookies(HttpCookie cookie) {
    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{cookie}, null, patchRedirect,true,9012)) {
      PatchProxy.accessDispatchVoid(new Object[]{cookie}, null, patchRedirect,true,9012);
      return;
    }
    CookieManager cookieManager = CookieManager.getInstance();
    // A null cookie or a missing CookieManager writes nothing. For name a, value b, path / and
    // domain portal.example the string starts a=b; Domain=.portal.example; Path=/.
    if (cookie != null && cookieManager != null) {
      for(String domain : domains) {
        StringBuilder cookiestr = new StringBuilder();
        cookiestr.append(cookie.getName()).append("=").append(cookie.getValue()).append("; ");
        cookiestr.append("Domain=.").append(domain);
        if (!TextUtils.isEmpty(cookie.getPath())) {
          cookiestr.append("; ");
          cookiestr.append("Path=").append(cookie.getPath());
        }
        // A max age of 0 or less adds no Expires, which leaves a session cookie; 3600 gives an
        // expiry one hour from now.
        if (cookie.getMaxAge() > 0) {
          cookiestr.append("; ");
          cookiestr.append("Expires=").append(new Date(
              System.currentTimeMillis() + cookie.getMaxAge() * 1000).toString());
        }
        if (cookie.getSecure()) {
          cookiestr.append("; ");
          cookiestr.append("Secure");
        }
        // Marking the token cookie HttpOnly keeps it out of reach of page scripts.
        if ("token".equals(cookie.getName())) {
          cookiestr.append("; ");
          cookiestr.append("HttpOnly");
        }
        try {
          // A failure for one domain is ignored, and the loop goes on with the next.
          cookieManager.setCookie(domain, cookiestr.toString());
        } catch (Throwable ex) {
        }
      }
    }
  }

}
