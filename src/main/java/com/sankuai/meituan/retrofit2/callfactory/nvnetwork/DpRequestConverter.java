/*
 * Converts a retrofit Request into an NVRequest in one static pass. Headers are copied into a
 * HashMap, the url and method are set on a builder, and any body is buffered fully in memory
 * before the request is built. All header edits go through HttpHeaders, so header names are
 * matched without regard to case.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.NVRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class DpRequestConverter {
    DpRequestConverter() {
    }

    public static NVRequest convert(Request request) throws IOException {
        // If changeQuickRedirect is set and PatchProxy.isSupport accepts the call, the dispatched
        // result is returned and none of the conversion below runs.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{request}, null, changeQuickRedirect, true, 1510)) {
            return (NVRequest) PatchProxy.accessDispatch(new Object[]{request}, null, changeQuickRedirect,
                    true, 1510);
        }
        HashMap<String, String> headers = new HashMap<>();
        List<Header> list = request.headers();
        if (list != null && list.size() > 0) {
            // Each add first drops any key that is equal ignoring case, so a repeated name keeps
            // only its last value. For example, "Accept: a" followed by "accept: b" leaves only
            // accept=b.
            for (Header h : list) {
                HttpHeaders.addHeader(headers, h.getName(), h.getValue());
            }
        }
        NVRequest.Builder builder = new NVRequest.Builder();
        builder.url = request.url();
        builder.method = request.method();
        RequestBody body = request.body();
        if (body != null) {
            String contentType = body.contentType();
            if (!TextUtils.isEmpty(contentType)) {
                HttpHeaders.addHeader(headers, "Content-Type", contentType);
            }
            long contentLength = body.contentLength();
            // A length of -1 means the length is unknown, so the map gets chunked encoding and
            // loses any Content-Length. A length of 42 gives Content-Length "42" and no
            // Transfer-Encoding. In both cases these values override headers copied from the
            // request.
            if (contentLength == -1) {
                HttpHeaders.addHeader(headers, "Transfer-Encoding", "chunked");
                HttpHeaders.removeHeader(headers, "Content-Length");
            } else {
                HttpHeaders.addHeader(headers, "Content-Length", Long.toString(contentLength));
                HttpHeaders.removeHeader(headers, "Transfer-Encoding");
            }
            // writeTo drains the whole body into a byte array, so the NVRequest input is a
            // finished copy that does not depend on the body object.
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            body.writeTo(bo);
            builder.input = new ByteArrayInputStream(bo.toByteArray());
        }
        builder.headers = headers;
        // The same PatchProxy check is made against the NVRequest.Builder field, and its result
        // replaces the constructed request when the dispatch applies.
        if (NVRequest.Builder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], builder, NVRequest.Builder.changeQuickRedirect, false, 838)) {
            return (NVRequest) PatchProxy.accessDispatch(new Object[0], builder, NVRequest.Builder.changeQuickRedirect, false, 838);
        }
        return new NVRequest(builder);
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}
