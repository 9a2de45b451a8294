/*
 * Reads values from a header list and decides whether a response carries a body.
 * getValueFromHeaders does a case-insensitive first-match lookup, contentLength parses the
 * Content-Length value found through it, and hasBody combines the request method, the status code
 * and those two header checks. Each method routes through PatchProxy when changeQuickRedirect is
 * set and it reports support.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.util.List;

public final class HttpHeaders {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int HTTP_CONTINUE=100;


    public static long contentLength(List<Header> headers) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{headers}, null, changeQuickRedirect, true, 10646)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{headers}, null, changeQuickRedirect, true, 10646);
        } else {
            // A missing header, an empty or null list, or a non-numeric value all give -1.
            return stringToLong(getValueFromHeaders("Content-Length",headers));


        }
    }
    private static long stringToLong(String s){
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, 10647)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, 10647);
        } else {
            if (s == null) {
                return -1;
            }

            try {
                // No trimming is done, so " 42" fails and gives -1, while "-5" parses to -5, which
                // hasBody counts as a declared length because it is not -1.
                return Long.parseLong(s);

            } catch (NumberFormatException e) {
                return -1;

            }

        }
    }


    public static String getValueFromHeaders(String key,List<Header> headers){
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{key,headers}, null, changeQuickRedirect, true, 10648))
        {
            return (String) PatchProxy.accessDispatch(new Object[]{key,headers}, null, changeQuickRedirect, true, 10648);
        } else {
            // An empty or null key returns null before the list is touched.
            if ((key==null)||(key.length()==0))
                return null;
            if ((headers==null)||(headers.isEmpty()))
                return null;

            // The first matching header in list order wins, and later duplicates are ignored.
            for (Header h : headers) {
                if (key.equalsIgnoreCase(h.getName())) {
                    return h.getValue();

                }
            }

            return null;

        }
    }

    /**
     * 判断响应是否带有消息体。
     */
    public static boolean hasBody(String requestMethod, RawResponse response) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestMethod,response}, null, changeQuickRedirect, true, 10649))
        {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{requestMethod,response}, null, changeQuickRedirect, true, 10649);
        } else {
            //默认 HEAD method 总是有空 body方法，所以忽略 headers.
            if ("HEAD".equals(requestMethod)) {
                return false;
            }

            // The response must be non-null from here on; only a HEAD request returns before it is
            // used.
            int responseCode = response.code();
            //判断是否符合空 body的情况: 100~199, 204, 304
            if (((responseCode < HTTP_CONTINUE || responseCode >= 200)
                    && responseCode != 204
                    && responseCode != 304)
                    || contentLength(response.headers()) != -1
                    || "chunked".equalsIgnoreCase(
                    getValueFromHeaders("Transfer-Encoding",response.headers()))) {
                return true;
            }

            //空 body 状态码且既无 Content-Length 也非 chunked 时无响应体
            return false;

        }

    }



}
