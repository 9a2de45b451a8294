/*
 * Pairs a raw response with either a converted body or an error body, never both. The factories
 * enforce that split using the status code: success only takes 2xx codes, and error only takes
 * codes outside that range. The other getters read code, reason, URL and headers straight from the
 * raw response.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

/**
 * An HTTP response with its converted body. For codes outside 200-299 the body is null and the raw
 * bytes are kept in {@link #errorBody()}.
 */
public final class Response<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RawResponse rawResponse;
    private final T body;
    private final ResponseBody errorBody;

    private Response(RawResponse rawResponse, T body, ResponseBody errorBody) {
        this.rawResponse = rawResponse;
        this.body = body;
        this.errorBody = errorBody;
    }

    /**
     * A null body is allowed, for example for a 204 response; only the status code is checked.
     */
    public static <T> Response<T> success(T body, RawResponse rawResponse) {
        if (rawResponse == null) {
            throw new NullPointerException("rawResponse == null");
        }
        if (!isSuccessful(rawResponse.code())) {
            throw new IllegalArgumentException("rawResponse must be successful response");
        }
        return new Response<>(rawResponse, body, null);
    }

    public static <T> Response<T> error(ResponseBody body, RawResponse rawResponse) {
        if (rawResponse == null) {
            throw new NullPointerException("rawResponse == null");
        }
        if (isSuccessful(rawResponse.code())) {
            throw new IllegalArgumentException("rawResponse should not be successful response");
        }
        return new Response<>(rawResponse, null, body);
    }

    static boolean isSuccessful(int code) {
        // The range is 200 to 299 inclusive, so 204 counts as success and 304 does not.
        return code >= 200 && code < 300;
    }

    public final RawResponse raw() {
        return this.rawResponse;
    }

    public final int code() {
        return this.rawResponse.code();
    }

    public final String message() {
        // The message is the raw response's reason phrase.
        return this.rawResponse.reason();
    }

    public final String url() {
        return this.rawResponse.url();
    }

    public final List<Header> headers() {
        return this.rawResponse.headers();
    }

    public final boolean isSuccessful() {
        return isSuccessful(this.rawResponse.code());
    }

    public final T body() {
        return this.body;
    }

    public final ResponseBody errorBody() {
        return this.errorBody;
    }

    @Override
    public final String toString() {
        return "Response{code=" + code() + ", message=" + message() + ", url=" + url() + "}";
    }
}
