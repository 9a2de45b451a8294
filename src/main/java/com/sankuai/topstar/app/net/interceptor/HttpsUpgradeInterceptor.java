/*
 * Upgrades requests for the host api.backend.example to HTTPS by rewriting the scheme of any
 * non-HTTPS URL for that host. Requests for every other host, and ones already on https, go
 * through unchanged.
 */
package com.sankuai.topstar.app.net.interceptor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class HttpsUpgradeInterceptor implements Interceptor {
  public static ChangeQuickRedirect changeQuickRedirect;

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 13160)) {
      Request request = chain.request();
      if ("api.backend.example".equals(request.url().getHost()) && !"https".equals(request.uri().getScheme())) {
        // Only the scheme is upgraded
        String url = chain.request().urlString().replaceFirst("http", "https");
        request = request.newBuilder().url(url).build();
      }
      return chain.proceed(request);
    } else {
      return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 13160);
    }
  }
}
