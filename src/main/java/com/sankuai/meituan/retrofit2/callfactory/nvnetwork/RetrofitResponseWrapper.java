/*
 * Adapts an NVResponse to the retrofit RawResponse interface, keeping the NVRequest so its URL can
 * be reported. The constructor copies the response headers once into a Header list. The body, in
 * contrast, reads content type, length and bytes straight from the NVResponse when asked. Each
 * patched method first lets PatchProxy supply the result when changeQuickRedirect is set.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.dianping.nvnetwork.NVRequest;
import com.dianping.nvnetwork.NVResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Header;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitResponseWrapper implements RawResponse {
    public RetrofitResponseWrapper(NVResponse response, NVRequest request) {
        this.request = request;
        this.response = response;
        HashMap<String, String> responseHeaders = response.headers;
        // With null or empty headers, headersList stays null, so headers() returns null rather
        // than an empty list. Entry order follows HashMap iteration, which has no defined order.
        if (responseHeaders != null && responseHeaders.size() > 0) {
            headersList = new ArrayList<>(responseHeaders.size());
            for (Map.Entry<String, String> entry : responseHeaders.entrySet()) {
                headersList.add(new Header(entry.getKey(), entry.getValue()));
            }
        }
    }

    private NVRequest request;
    private NVResponse response;
    private List<Header> headersList;

    @Override
    public String url() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1526)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    1526);
        } else {
            // The URL is taken from the stored NVRequest, not from the response.
            return request.url;
        }
    }

    @Override
    public int code() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1527)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    1527)).intValue();
        }
        // statusCode is passed through unchanged.
        return response.statusCode;
    }

    @Override
    public String reason() {
        // Always null, because no reason phrase is read from the NVResponse.
        return null;
    }

    @Override
    public List<Header> headers() {
        return headersList;
    }

    @Override
    public ResponseBody body() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1528)) {
            return (ResponseBody) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    1528);
        }
        // Each call returns a new body object. Its type and length are looked up
        // case-insensitively in response.headers each time they are asked for, not taken from
        // headersList.
        return new ResponseBody() {

            @Override
            public String contentType() {
                if (changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1523)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                            false, 1523);
                }
                return HttpHeaders.getHeader(response.headers, "Content-Type");
            }

            @Override
            public long contentLength() {
                if (changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1524)) {
                    return ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                            false, 1524)).longValue();
                }
                // A missing or non-numeric Content-Length header gives -1, so an absent header
                // yields -1 and "512" yields 512.
                return HttpHeaders.contentLength(response.headers);
            }

            @Override
            public InputStream source() {
                if (changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1525)) {
                    return (InputStream) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect,
                            false, 1525);
                }
                // Each call wraps response.result in a fresh stream that starts at byte zero, so
                // the body can be read more than once. ByteArrayInputStream shares the array
                // rather than copying it.
                return new ByteArrayInputStream(response.result);
            }
        };
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}
