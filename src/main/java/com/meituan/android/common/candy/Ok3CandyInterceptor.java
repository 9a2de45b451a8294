package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.c;
import okhttp3.d;
import okhttp3.f;
import okhttp3.g;
import okhttp3.h;

/**
 * Passes each request's URL, body, User-Agent and mime type to CandyUtils, with the method
 * deciding which processor is used, and builds a new URL from the returned URI.
 */
public class Ok3CandyInterceptor implements c {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Context mContext;

    public Ok3CandyInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public h intercept(a chain) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 7501)) {
            return (h) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 7501);
        }

        f request = chain.a();
        Map<String, String> originalSignParams = new HashMap<String, String>();
        HashMap<String, String> newSignParams = new HashMap<String, String>();
        String ua = request.a("User-Agent");
        String mimeType = "";
        g requestBody = request.d();
        if (requestBody != null) {
            d contentType = requestBody.a();
            if (contentType != null) {
                mimeType = contentType.toString();
            }
        }

        // When the body gives no mime type, the value read under "Content-Type" is used; it may be
        // null.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = request.a("Content-Type");
        }
        // newSignParams is filled from the request before any processor runs; only the POST and
        // other branches pass it on.
        initOriginalHeaders(newSignParams, request);

        URI newURI = null;
        // The comparison ignores case, so "POST" and "post" both take this branch.
        if (request.b().equalsIgnoreCase("post")) {
            okio.c buffer = new okio.c();
            request.d().a(buffer);
            byte[] body = buffer.s();
            newURI = CandyUtils.candyProcessorPost(mContext, request.a().a(), body,
                    ua, mimeType,
                    originalSignParams, newSignParams);
            // the body has been consumed, so the request is rebuilt with a fresh one
            request = request.e().a(g.a(request.d().a(), body)).a();
        } else if (request.b().equalsIgnoreCase("get")) {
            newURI = CandyUtils.candyProcessorGet(mContext, request.a().a(), ua, mimeType,
                    originalSignParams);
        } else {
            byte[] body = null;
            // Other methods read a body only when d() is non-null and its b() is above zero;
            // otherwise null is passed.
            if(request.d() != null && request.d().b() > 0) {
                okio.c buffer = new okio.c();
                request.d().a(buffer);
                body = buffer.s();
            }
            newURI = CandyUtils.candyProcessorOther(mContext, request.a().a(), body,
                    ua, mimeType, originalSignParams,
                    request.b(), newSignParams);
        }

        // A null URI means no new URL is built.
        if (newURI == null) {
            return chain.b();
        } else {
            // The round trip through toASCIIString percent-encodes non-ASCII characters before the
            // URI is converted to a URL.
            f.a builder = request.e().a(URI.create(newURI.toASCIIString()).toURL());
            // Every entry that CandyUtils put into originalSignParams is passed to the builder as
            // a key and value.
            for (Map.Entry<String, String> entry : originalSignParams.entrySet()) {
                builder.a(entry.getKey(), entry.getValue());
            }
            builder.a();
            return chain.b();
        }
    }

    /**
     * Copies each indexed pair from request.c() into the map; a repeated name keeps only its last
     * value.
     */
    private void initOriginalHeaders(Map<String, String> originalHeaders, f request) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, 7502)) {
            PatchProxy.accessDispatchVoid(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, 7502);
            return;
        }
        int size = request.c().a();
        for (int i = 0; i < size; i++) {
            originalHeaders.put(request.c().a(i), request.c().b(i));
        }
    }

}
