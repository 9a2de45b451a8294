/*
 * Holds an immutable HTTP request: URL, method, header list, optional body and an auto-downgrade
 * flag. The constructor checks the required fields and freezes the headers. Builder collects
 * fields, either from scratch or copied from an existing Request through newBuilder(), and build()
 * creates a new Request from its current state. Header lookups by name ignore case and return the
 * first match.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Request {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Can only become true through the package-private constructor, or by carrying it over from an
     * existing Request in Builder.
     */
    private final boolean isAutoDowngrade;
    private final RequestBody body;
    private final List<Header> headers;
    private final String method;
    private final String url;

    @Deprecated
    public Request(String url, String method, List<Header> headers, RequestBody body) {
        // The public path always passes false for the auto-downgrade flag.
        this(url, method, headers, body, false);
    }

    Request(String url, String method, List<Header> headers, RequestBody body, boolean isAutoDowngrade) {
        // The URL and method are required, but the body may be null.
        if (url == null) {
            throw new NullPointerException("URL must not be null.");
        } else if (method == null) {
            throw new NullPointerException("Method must not be null.");
        } else {
            this.url = url;
            this.method = method;
            if (headers == null) {
                this.headers = Collections.emptyList();
            } else {
                // Copying the list first means later changes to the caller's list don't leak in,
                // and the unmodifiable wrapper stops headers() callers from mutating it.
                this.headers = Collections.unmodifiableList(new ArrayList<>(headers));
            }
            this.body = body;
            this.isAutoDowngrade = isAutoDowngrade;
        }
    }

    public final Builder newBuilder() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10782)) {
            return (Builder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10782);
        }
        return new Builder(this);
    }

    public final String url() {
        return this.url;
    }

    public final String method() {
        return this.method;
    }

    public final List<Header> headers() {
        return this.headers;
    }

    public final boolean isAutoDowngrade() {
        return this.isAutoDowngrade;
    }

    public final String header(String name) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 10783)) {
            return (String) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 10783);
        } else if (name == null || this.headers == null || this.headers.isEmpty()) {
            return null;
        } else {
            for (Header header : this.headers) {
                // The match ignores case and the first one wins. For example, with headers
                // ("Accept","a") and ("accept","b"), header("ACCEPT") returns "a".
                if (name.equalsIgnoreCase(header.getName())) {
                    return header.getValue();
                }
            }
            return null;
        }
    }

    public final RequestBody body() {
        return this.body;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private RequestBody body;
        private Headers.Builder headersBuilder;
        private String method;
        private boolean isAutoDowngrade;
        private String url;

        public Builder() {
            // The builder has no method setter, so the method stays "GET" unless it was copied
            // from an existing Request.
            this.method = "GET";
            this.headersBuilder = new Headers.Builder();
        }

        Builder(Request request) {
            this.url = request.url();
            this.method = request.method();
            this.body = request.body();
            // Headers go into a new builder, so edits here never touch the source request's list.
            this.headersBuilder = Headers.of(request.headers()).newBuilder();
            // This copy is the only way a builder can carry a true auto-downgrade flag.
            this.isAutoDowngrade = request.isAutoDowngrade;
        }

        public final Builder url(String url) {
            this.url = url;
            return this;
        }

        public final Builder header(String name, String value) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10777)) {
                // Uses set, while addHeader uses add and removeHeader uses removeAll on the same
                // header builder.
                this.headersBuilder.set(name, value);
                return this;
            }
            return (Builder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 10777);
        }

        public final Builder headers(List<Header> headers) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{headers}, this, changeQuickRedirect, false, 10778)) {
                // This replaces the whole header builder and discards earlier header, addHeader
                // and removeHeader calls, so call it before those.
                this.headersBuilder = Headers.of(headers).newBuilder();
                return this;
            }
            return (Builder) PatchProxy.accessDispatch(new Object[]{headers}, this, changeQuickRedirect, false, 10778);
        }

        public final Builder addHeader(String name, String value) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{name, value}, this, changeQuickRedirect, false, 10779)) {
                this.headersBuilder.add(name, value);
                return this;
            }
            return (Builder) PatchProxy.accessDispatch(new Object[]{name, value}, this, changeQuickRedirect, false, 10779);
        }

        public final Builder removeHeader(String name) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, false, 10780)) {
                this.headersBuilder.removeAll(name);
                return this;
            }
            return (Builder) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, false, 10780);
        }

        public final Builder body(RequestBody body) {
            this.body = body;
            return this;
        }

        public final Request build() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10781)) {
                return (Request) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 10781);
            }
            // The builder is not cleared, so build() can be called again. If no URL was set, the
            // Request constructor throws NullPointerException.
            return new Request(this.url, this.method, this.headersBuilder.build().get(), this.body, this.isAutoDowngrade);
        }
    }
}
