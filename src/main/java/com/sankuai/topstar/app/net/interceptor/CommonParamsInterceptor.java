/*
 * Rewrites outgoing OkHttp request URLs so they carry a fixed set of client query parameters and a
 * trace id, then passes the request on. intercept reads the request's ASCII URI. appendRequestId
 * runs appendCommon on it and then checks for a __reqTraceID. The rebuilt URL replaces the
 * original on a copy of the request. Values come from DeviceInfo's static fields and from the
 * NetInfo given to the constructor, which is read again on each request, so changes to it show up
 * on the next call. Existing parameters are never replaced, because appendQueryParameter only
 * adds.
 */
package com.sankuai.topstar.app.net.interceptor;

import android.location.Location;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.topstar.app.net.NetInfo;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.UUID;

public final class CommonParamsInterceptor implements Interceptor {
  /**
   * Robust patch hook: while it is null every method runs its own body, and once set, any call
   * that PatchProxy.isSupport accepts returns PatchProxy's dispatch result instead.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Session values (contextId, msid, location, address, timestamp) are read on each request;
   * appendCommon dereferences this without a null check, so it must not be null.
   */
  private final NetInfo sessionInfo;

  public CommonParamsInterceptor(final NetInfo sessionInfo) {
    this.sessionInfo = sessionInfo;
  }

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 13156)) {
      Request request = chain.request();
      Request.Builder builder = request.newBuilder();
      // The ASCII form keeps non-ASCII characters percent-encoded, so Uri.parse in appendCommon
      // sees the same query the request carries.
      String url = appendRequestId(request.uri().toASCIIString(), request.isHttps());
      // Only the URL changes; method, headers and body are carried over by newBuilder.
      return chain.proceed(builder.url(url).build());
    } else {
      return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 13156);
    }
  }

  // Adds the common parameters, then makes sure a trace id is present; the secure flag is not consulted.
  private String appendRequestId(String url, boolean secure) {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{url, new Boolean(secure)}, this, changeQuickRedirect, false, 13157)) {
      // The URL is parsed after appendCommon has run, so this check sees the trace id that
      // appendCommon may already have added.
      Uri source = Uri.parse(appendCommon(url));
      Uri.Builder destBuilder = source.buildUpon();
      if (TextUtils.isEmpty(source.getQueryParameter("__reqTraceID"))) {
        // A random UUID gives a 36-character value that differs on each request.
        destBuilder.appendQueryParameter("__reqTraceID", UUID.randomUUID().toString());
      }
      return destBuilder.toString();
    } else {
      return (String) PatchProxy.accessDispatch(new Object[]{url, new Boolean(secure)}, this, changeQuickRedirect, false, 13157);
    }
  }

  // Parameters already present in the URL are left untouched.
  private String appendCommon(String url) {
    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, 13158)) {
      Location location;
      // Checks read source, the URL as it came in, while appends go to destBuilder, so a parameter
      // added here is never seen by a later check.
      Uri source = Uri.parse(url);
      Uri.Builder destBuilder = source.buildUpon();

      // A present but empty value counts as missing, so a URL with utm_source= gets a second
      // utm_source appended next to the empty one.
      if (TextUtils.isEmpty(source.getQueryParameter("utm_source"))) {
        destBuilder.appendQueryParameter("utm_source", com.meituan.topstar.library.base.DeviceInfo.channel);
      }
      if (TextUtils.isEmpty(source.getQueryParameter("utm_medium"))) {
        destBuilder.appendQueryParameter("utm_medium", "android");
      }
      if (TextUtils.isEmpty(source.getQueryParameter(""))) {
        destBuilder.appendQueryParameter("", String.valueOf(com.meituan.topstar.library.base.DeviceInfo.versionCode));
      }
      if (TextUtils.isEmpty(source.getQueryParameter("version_name"))) {
        destBuilder.appendQueryParameter("version_name", com.meituan.topstar.library.base.DeviceInfo.versionName);
      }
      if (TextUtils.isEmpty(source.getQueryParameter("utm_content"))) {
        destBuilder.appendQueryParameter("utm_content", com.meituan.topstar.library.base.DeviceInfo.uuid);
      }
      if (TextUtils.isEmpty(source.getQueryParameter("utm_campaign"))) {
        destBuilder.appendQueryParameter("utm_campaign", "");
      }

      // uuid also needs a non-empty device uuid and the name to be absent altogether, so an
      // explicit empty uuid= in the URL is kept and no empty uuid is added.
      if (!TextUtils.isEmpty(com.meituan.topstar.library.base.DeviceInfo.uuid) &&
              TextUtils.isEmpty(source.getQueryParameter("uuid")) &&
              !source.getQueryParameterNames().contains("uuid")) {
        destBuilder.appendQueryParameter("uuid", com.meituan.topstar.library.base.DeviceInfo.uuid);
      }

      if (sessionInfo.contextId > 0L && TextUtils.isEmpty(
              source.getQueryParameter(""))) {
        destBuilder.appendQueryParameter("", String.valueOf(sessionInfo.contextId));
      }
      // Unlike token below, there is no emptiness check on sessionInfo.msid itself before it is
      // appended.
      if (TextUtils.isEmpty(source.getQueryParameter("msid"))) {
        destBuilder.appendQueryParameter("msid", sessionInfo.msid);
      }
      // lat and lng are added only when a location is set, and each is checked on its own, so a
      // URL that already has lat still gets lng.
      if ((location = sessionInfo.location) != null) {
        if (TextUtils.isEmpty(source.getQueryParameter("lat"))) {
          destBuilder.appendQueryParameter("lat",
                  String.valueOf(location.getLatitude()));
        }
        if (TextUtils.isEmpty(source.getQueryParameter("lng"))) {
          destBuilder.appendQueryParameter("lng",
                  String.valueOf(location.getLongitude()));
        }
      }

      // token is taken from sessionInfo.address and added only when that value is non-empty and
      // the URL has no token.
      String token = sessionInfo.address;
      if (!TextUtils.isEmpty(token) &&
              TextUtils.isEmpty(source.getQueryParameter("token"))) {
        destBuilder.appendQueryParameter("token", token);
      }


      // userid is filled from sessionInfo.timestamp and skipped when that value is zero or
      // negative.
      if (sessionInfo.timestamp > 0L && TextUtils.isEmpty(
              source.getQueryParameter("userid"))) {
        destBuilder.appendQueryParameter("userid",
                String.valueOf(sessionInfo.timestamp));
      }
      // appendRequestId checks again on this method's result, so a trace id added here is the one
      // that reaches the server.
      if (TextUtils.isEmpty(source.getQueryParameter("__reqTraceID"))) {
        destBuilder.appendQueryParameter("__reqTraceID",
                UUID.randomUUID().toString());
      }
      return destBuilder.toString();
    } else {
      return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, 13158);
    }
  }

}
