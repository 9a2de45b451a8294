/*
 * An OkHttp interceptor that may replace the request's URL, then hands the request, changed or
 * not, to the rest of the chain. It holds only the IdProvider and keeps no state between requests.
 */
package com.sankuai.topstar.app.net.interceptor;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.topstar.app.IdProvider;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Adds the device uuid from the IdProvider as the "uuid" query parameter when the request has none.
 */
public final class IdentityInterceptor implements Interceptor {

    private final IdProvider idProvider;

    public IdentityInterceptor(IdProvider idProvider) {
        this.idProvider = idProvider;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Uri source = Uri.parse(request.urlString());
        // An empty uuid counts as missing, so for '/p?a=1&uuid=' a second uuid pair is appended
        // and the empty one is left in place.
        if (TextUtils.isEmpty(source.getQueryParameter("uuid"))) {
            String uuid = idProvider.getKey();
            // Without a key the request goes on unchanged; with the key k, '/p?a=1' becomes
            // '/p?a=1&uuid=k'.
            if (!TextUtils.isEmpty(uuid)) {
                request = request.newBuilder().url(source.buildUpon().appendQueryParameter("uuid", uuid).toString()).build();
            }
        }
        return chain.proceed(request);
    }
}
