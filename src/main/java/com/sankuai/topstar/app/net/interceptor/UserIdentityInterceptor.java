/*
 * Adds a device identification header, "siua", to outgoing OkHttp requests. Its value comes from
 * MTGuard.userIdentification called with the application context. The returned bytes are decoded
 * into a string. A null or empty result is sent as an empty header value.
 */
package com.sankuai.topstar.app.net.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class UserIdentityInterceptor implements Interceptor {
    /**
     * Robust patch hook: while it is set, calls that PatchProxy.isSupport accepts are dispatched
     * to PatchProxy, including the two static conversion steps inside intercept.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the application context taken from the constructor argument, so the interceptor does
     * not keep the caller's own context alive.
     */
    private Context appContext;

    public UserIdentityInterceptor(Context appContext) {
        this.appContext = appContext.getApplicationContext();
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 13164)) {
            Request request = chain.request();
            // The identification is fetched again on every request passing through this
            // interceptor; nothing is cached.
            byte[] cseByte = MTGuard.userIdentification(appContext);
            Request.Builder requestBuilder = request.newBuilder();

            // The device identification is sent as the "siua" header
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cseByte}, null, changeQuickRedirect, true, 13165)) {
                // When a patch handles the byte-to-string step, it supplies the header value
                // directly and the decoding below is skipped.
                return chain.proceed(requestBuilder.header("siua",
                        (String) PatchProxy.accessDispatch(new Object[]{cseByte}, null,
                                changeQuickRedirect, true, 13165)).build());
            } else {
                String cseStr;
                // A null byte array becomes an empty header value rather than a missing header.
                if (cseByte == null) {
                    cseStr = "";
                } else {
                    // new String(byte[]) decodes with the platform default charset.
                    cseStr = new String(cseByte);
                    // A second patch point may change the decoded string; without it, an empty
                    // result is normalized to an empty value.
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cseStr}, null, changeQuickRedirect, true, 13166)) {
                        cseStr = (String) PatchProxy.accessDispatch(new Object[]{cseStr}, null,
                                changeQuickRedirect, true, 13166);
                    } else if (TextUtils.isEmpty(cseStr)) {
                        cseStr = "";
                    } else {
                        cseStr = cseStr.replaceAll("", "");
                    }
                }
                // header() replaces any siua header already set on the request instead of adding a
                // second one.
                return chain.proceed(requestBuilder.header("siua", cseStr).build());
            }
        } else {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 13164);
        }

    }
}
