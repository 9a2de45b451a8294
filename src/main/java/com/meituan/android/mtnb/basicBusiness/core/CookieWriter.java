/*
 * Writes WebView cookies from values carried in a bridge response. handleRequest uses
 * response.data as a CookieParams and builds up to five HttpCookies, in the order city id, uuid,
 * network, token and location, passing each to CookieUtil.setWebViewCookie. Each builder returns
 * null when its field is missing or unset, and that null is passed on to setWebViewCookie
 * unchanged. Lifetimes differ per cookie: about ten years for city id and uuid, one day for
 * network, one hour for location, and none set for the token.
 */
package com.meituan.android.mtnb.basicBusiness.core;

import android.text.TextUtils;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.util.CookieUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;

public final class CookieWriter extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect22;

    public CookieWriter(MtnbBridge hookProxy) {
        super(hookProxy);
    }

    @Override
    public final void handleRequest(JsResponse response) {
        if (changeQuickRedirect22 != null && PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect22, false, 11320)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, changeQuickRedirect22, false, 11320);
            return;
        }
        if (response == null) {
            return;
        }
        // When this gives null, no cookie is written at all.
        CookieParams params = castIfAssignable(response.data, CookieParams.class);
        if (params != null) {
            CookieUtil.setWebViewCookie(getCityIdCookie(params));
            CookieUtil.setWebViewCookie(getUUIDCookie(params));
            CookieUtil.setWebViewCookie(getNetworkCookie(params));
            CookieUtil.setWebViewCookie(getTokenCookie(params));
            CookieUtil.setWebViewCookie(getLatLngCookie(params));
        }
    }

    public static class CookieParams {
        /**
         * Sentinel for a missing city id, preset by the constructor, so a CookieParams whose
         * cityId is never set produces no cityid cookie.
         */
        public static transient int UNSET_CITY_ID = -1;
        String lat;
        String lng;
        String latlngExtra;
        String network;
        String token;
        String uuid;
        long cityId;

        public CookieParams() {
            cityId = UNSET_CITY_ID;
        }
    }

    private HttpCookie getUUIDCookie(CookieParams cookieParams) {
        if (changeQuickRedirect22 != null && PatchProxy.isSupport(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11322)) {
            return (HttpCookie) PatchProxy.accessDispatch(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11322);
        } else if (cookieParams == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(cookieParams.uuid)) {
                return null;
            }
            HttpCookie httpCookie = new HttpCookie("uuid", cookieParams.uuid);
            // 314496000 seconds is 3640 days.
            httpCookie.setMaxAge(314496000);
            return httpCookie;
        }
    }

    private HttpCookie getTokenCookie(CookieParams cookieParams) {
        if (changeQuickRedirect22 != null && PatchProxy.isSupport(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11321)) {
            return (HttpCookie) PatchProxy.accessDispatch(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11321);
        } else if (cookieParams == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(cookieParams.token)) {
                return null;
            }
            // No max age is set, so the token cookie keeps HttpCookie's unspecified default.
            return new HttpCookie("token", cookieParams.token);
        }
    }

    private HttpCookie getNetworkCookie(CookieParams cookieParams) {
        if (changeQuickRedirect22 != null && PatchProxy.isSupport(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11325)) {
            return (HttpCookie) PatchProxy.accessDispatch(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11325);
        } else if (cookieParams == null) {
            return null;
        } else {
            if (TextUtils.isEmpty(cookieParams.network)) {
                return null;
            }
            HttpCookie httpCookie = new HttpCookie("network", cookieParams.network);
            // 86400 seconds is one day.
            httpCookie.setMaxAge(86400);
            return httpCookie;
        }
    }

    private HttpCookie getLatLngCookie(CookieParams cookieParams) {
        if (changeQuickRedirect22 != null && PatchProxy.isSupport(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11324)) {
            return (HttpCookie) PatchProxy.accessDispatch(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11324);
        } else if (cookieParams == null || TextUtils.isEmpty(cookieParams.lat)) {
            return null;
        } else {
            HttpCookie httpCookie = new HttpCookie("latlng", cookieParams.lat + "," + cookieParams.lng + "," + cookieParams.latlngExtra);
            // 3600 seconds is one hour.
            httpCookie.setMaxAge(3600);
            return httpCookie;
        }
    }

    private HttpCookie getCityIdCookie(CookieParams cookieParams) {
        if (changeQuickRedirect22 != null && PatchProxy.isSupport(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11323)) {
            return (HttpCookie) PatchProxy.accessDispatch(new Object[]{cookieParams}, this, changeQuickRedirect22, false, 11323);
        } else if (cookieParams == null) {
            return null;
        } else {
            // Any value other than -1, including 0, yields a cookie; a city id of 10 becomes the
            // value "10".
            if (cookieParams.cityId == CookieParams.UNSET_CITY_ID) {
                return null;
            }
            HttpCookie httpCookie = new HttpCookie("cityid", "" + cookieParams.cityId);
            // Same 3640-day lifetime as the uuid cookie.
            httpCookie.setMaxAge(314496000);
            return httpCookie;
        }
    }
}
