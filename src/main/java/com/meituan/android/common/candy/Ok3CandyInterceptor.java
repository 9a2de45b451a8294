/*
 * Rewrites outgoing OkHttp requests before they proceed. It gathers the request's User-Agent,
 * content type and headers, then passes the URI, and the body where present, to a CandyUtils
 * processor chosen by HTTP method. It then proceeds either with the request unchanged or with the
 * processor's returned URI. originalSignParams is handed to the processor empty. Whatever entries
 * it holds afterwards are set as headers on the rewritten request, so that map carries headers
 * back from the processor.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class Ok3CandyInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to each of the three CandyUtils processor calls.
     */
    private final Context mContext;

    public Ok3CandyInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 7501)) {
            return (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 7501);
        }

        Request request = chain.request();
        Map<String, String> originalSignParams = new HashMap<String, String>();
        HashMap<String, String> newSignParams = new HashMap<String, String>();
        String ua = request.header("User-Agent");
        String mimeType = "";
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                mimeType = contentType.toString();
            }
        }

        // If the body gives no media type, either because there is no body or because it has no
        // contentType, the Content-Type header is used instead, and that header may itself be
        // null.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = request.header("Content-Type");
        }
        // newSignParams receives a copy of every current request header. It is passed to the POST
        // and other-method processors but not to the GET one.
        initOriginalHeaders(newSignParams, request);

        URI newURI = null;
        if (request.method().equalsIgnoreCase("post")) {
            Buffer buffer = new Buffer();
            // Writing the body into an okio Buffer yields the raw bytes that the POST processor
            // receives.
            request.body().writeTo(buffer);
            byte[] body = buffer.readByteArray();
            newURI = CandyUtils.candyProcessorPost(mContext, request.url().uri(), body,
                    ua, mimeType,
                    originalSignParams, newSignParams);
            // the body has been consumed, so the request is rebuilt with a fresh one
            request = request.newBuilder().post(RequestBody.create(request.body().contentType(), body)).build();
        } else if (request.method().equalsIgnoreCase("get")) {
            newURI = CandyUtils.candyProcessorGet(mContext, request.url().uri(), ua, mimeType,
                    originalSignParams);
        } else {
            byte[] body = null;
            // Other methods read a body only when it is non-null and its length is above zero;
            // otherwise null is passed.
            if(request.body() != null && request.body().contentLength() > 0) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                body = buffer.readByteArray();
            }
            newURI = CandyUtils.candyProcessorOther(mContext, request.url().uri(), body,
                    ua, mimeType, originalSignParams,
                    request.method(), newSignParams);
        }

        // A null URI means no rewrite. The request, possibly rebuilt with a fresh body, proceeds
        // as is, and any entries in originalSignParams are dropped.
        if (newURI == null) {
            return chain.proceed(request);
        } else {
            // Round-tripping through toASCIIString percent-encodes non-ASCII characters before the
            // URL reaches OkHttp's builder.
            Request.Builder builder = request.newBuilder().url(URI.create(newURI.toASCIIString()).toURL());
            for (Map.Entry<String, String> entry : originalSignParams.entrySet()) {
                // header() replaces any existing value with the same name rather than adding a
                // second one.
                builder.header(entry.getKey(), entry.getValue());
            }
            return chain.proceed(builder.build());
        }
    }

    /**
     * Copies each indexed pair from request.headers() into the map; a repeated name keeps only its last
     * value.
     */
    private void initOriginalHeaders(Map<String, String> originalHeaders, Request request) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, 7502)) {
            PatchProxy.accessDispatchVoid(new Object[]{originalHeaders, request}, this, changeQuickRedirect, false, 7502);
            return;
        }
        int size = request.headers().size();
        for (int i = 0; i < size; i++) {
            originalHeaders.put(request.headers().name(i), request.headers().value(i));
        }
    }

}
