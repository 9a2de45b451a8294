/*
 * OkHttp 2 interceptor that gathers the user agent, the content type and all request headers, then
 * chooses the CandyUtils entry point by HTTP method. The result decides whether the original
 * request goes on unchanged or a copy goes to the signed URL with the extra headers collected in
 * originalSignParams. Bodies are read into memory to be signed, and the request is rebuilt with
 * those same bytes so the body sent is the one that was signed.
 */
package com.meituan.android.common.candy;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import okio.Buffer;

/**
 * OkHttp 2 form of Ok3CandyInterceptor: signs each request through CandyUtils, the method choosing
 * the processor, and sends it to the signed URL with the headers CandyUtils asks for. A request
 * that cannot be signed goes out unchanged.
 */
public class OkCandyInterceptor implements Interceptor {
    private final Context mContext;

    public OkCandyInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> originalSignParams = new HashMap<String, String>();
        HashMap<String, String> newSignParams = new HashMap<String, String>();
        String ua = request.header("User-Agent");
        // The body's content type is used first, and the Content-Type header is the fallback;
        // mimeType can end up null when neither is present.
        String mimeType = "";
        RequestBody requestBody = request.body();
        if (requestBody != null && requestBody.contentType() != null) {
            mimeType = requestBody.contentType().toString();
        }
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = request.header("Content-Type");
        }
        Headers headers = request.headers();
        // Every header is copied into newSignParams, and when a name repeats, only its last value
        // is kept.
        for (int i = 0; i < headers.size(); i++) {
            newSignParams.put(headers.name(i), headers.value(i));
        }

        URI newURI;
        // Method names are compared without regard to case, e.g. "POST" and "post" both take this
        // branch.
        if (request.method().equalsIgnoreCase("post")) {
            byte[] body = bytes(requestBody);
            newURI = CandyUtils.candyProcessorPost(mContext, request.uri(), body, ua, mimeType,
                    originalSignParams, newSignParams);
            // The body is created again from the signed bytes, because the original body has
            // already been written out to read it.
            request = request.newBuilder().post(RequestBody.create(requestBody.contentType(), body)).build();
        } else if (request.method().equalsIgnoreCase("get")) {
            newURI = CandyUtils.candyProcessorGet(mContext, request.uri(), ua, mimeType, originalSignParams);
        } else {
            byte[] body = null;
            // For other methods, a body is read only when it reports a positive length; an unknown
            // length (-1) or zero is signed as absent and sent as it was.
            if (requestBody != null && requestBody.contentLength() > 0) {
                body = bytes(requestBody);
                request = request.newBuilder().method(request.method(), RequestBody.create(requestBody.contentType(), body)).build();
            }
            newURI = CandyUtils.candyProcessorOther(mContext, request.uri(), body, ua, mimeType,
                    originalSignParams, request.method(), newSignParams);
        }

        // A request that could not be signed still goes out, with any rebuilt body, and the call
        // does not fail.
        if (newURI == null) {
            return chain.proceed(request);
        }
        // toASCIIString percent-encodes any non-ASCII characters so that the signed URI converts
        // to a URL.
        Request.Builder builder = request.newBuilder().url(URI.create(newURI.toASCIIString()).toURL());
        // header() replaces any existing header of the same name, such as an earlier candy-ts.
        for (Map.Entry<String, String> entry : originalSignParams.entrySet()) {
            builder.header(entry.getKey(), entry.getValue());
        }
        return chain.proceed(builder.build());
    }

    private static byte[] bytes(RequestBody body) throws IOException {
        // A missing body reads as an empty array, which is then signed as present but empty.
        if (body == null) {
            return new byte[0];
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readByteArray();
    }
}
