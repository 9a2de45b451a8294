/*
 * Gathers the URL, headers and body of one request while ParameterHandlers apply the method's
 * arguments in turn; build then resolves the URL and makes the Request. Query pairs are kept in
 * their own buffer and added after the relative URL is resolved against the base. Form and
 * multipart builders exist only when the method is declared that way, and they supply the body
 * only if no explicit body was set.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the parts of one request while the arguments of a service method are applied.
 */
final class RequestBuilder {
    private final String method;
    private final String baseUrl;
    private String relativeUrl;
    /**
     * Stays null until the first query pair, so build can tell whether there is anything to
     * append.
     */
    private StringBuilder query;
    private final List<Header> headers = new ArrayList<>();
    private RequestBody body;
    private final FormBody.Builder formBuilder;
    private final MultipartBody.Builder multipartBuilder;

    RequestBuilder(String method, String baseUrl, String relativeUrl, List<Header> headers, boolean isFormEncoded,
            boolean isMultipart) {
        this.method = method;
        this.baseUrl = baseUrl;
        this.relativeUrl = relativeUrl;
        if (headers != null) {
            this.headers.addAll(headers);
        }
        // addFormField and addPart use these builders, so those calls work only for methods built
        // with the matching flag.
        this.formBuilder = isFormEncoded ? new FormBody.Builder() : null;
        this.multipartBuilder = isMultipart ? new MultipartBody.Builder() : null;
    }

    void setRelativeUrl(String relativeUrl) {
        this.relativeUrl = relativeUrl;
    }

    void addHeader(String name, String value) {
        this.headers.add(new Header(name, value));
    }

    void addPathParam(String name, String value, boolean encoded) {
        // Replaces every occurrence of the {name} placeholder, not only the first; when encoded is
        // true the value is taken as already encoded.
        this.relativeUrl = this.relativeUrl.replace("{" + name + "}",
                HttpUrl.canonicalize(value, HttpUrl.PATH_SEGMENT_ENCODE_SET, encoded, false, false, true));
    }

    void addQueryParam(String name, String value, boolean encoded) {
        // Only pairs after the first are preceded by '&'; for example, adding q=a and then p=b
        // gives "q=a&p=b".
        if (this.query == null) {
            this.query = new StringBuilder();
        } else {
            this.query.append('&');
        }
        this.query.append(HttpUrl.canonicalize(name, HttpUrl.QUERY_COMPONENT_ENCODE_SET, encoded, false, true, true));
        this.query.append('=');
        this.query.append(HttpUrl.canonicalize(value, HttpUrl.QUERY_COMPONENT_ENCODE_SET, encoded, false, true, true));
    }

    void addFormField(String name, String value, boolean encoded) {
        if (encoded) {
            this.formBuilder.addEncoded(name, value);
        } else {
            this.formBuilder.add(name, value);
        }
    }

    void addPart(MultipartBody.Part part) {
        this.multipartBuilder.addPart(part);
    }

    void setBody(RequestBody body) {
        this.body = body;
    }

    Request build() {
        HttpUrl base = HttpUrl.parse(this.baseUrl);
        // Both a base that fails to parse and a relative URL that fails to resolve come out as
        // null, and both end up in the same error.
        HttpUrl resolved = base == null ? null : base.resolve(this.relativeUrl);
        if (resolved == null) {
            throw new IllegalArgumentException("Malformed URL. Base: " + this.baseUrl + ", Relative: " + this.relativeUrl);
        }
        String url = resolved.toString();
        if (this.query != null) {
            int fragment = url.indexOf('#');
            String tail = "";
            if (fragment != -1) {
                tail = url.substring(fragment);
                url = url.substring(0, fragment);
            }
            // Starts the query with '?' if the URL has none, adds nothing if it already ends in
            // '?' or '&', and otherwise joins with '&'.
            url = url + (url.indexOf('?') == -1 ? "?" : (url.endsWith("?") || url.endsWith("&") ? "" : "&"))
                    + this.query + tail;
        }
        RequestBody body = this.body;
        // An explicit body always wins; the multipart builder throws if no part was added.
        if (body == null) {
            if (this.formBuilder != null) {
                body = this.formBuilder.build();
            } else if (this.multipartBuilder != null) {
                body = this.multipartBuilder.build();
            }
        }
        return new Request(url, this.method, this.headers, body);
    }
}
