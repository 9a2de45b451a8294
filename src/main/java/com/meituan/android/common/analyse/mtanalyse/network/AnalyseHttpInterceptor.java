/*
 * Request and response interceptor that fills in the timing map AnalyseHttpClient leaves in the
 * HttpContext and then reports it. The request side records the send time, method and URI. The
 * response side records the arrival time and, only for bodies whose content type is
 * application/json, buffers the body, adds the end time, status code and length, lets subclasses
 * add fields, then logs the map as a network event through MtAnalyzer. Without the map in the
 * context, both sides do nothing.
 */
package com.meituan.android.common.analyse.mtanalyse.network;

import com.meituan.android.common.analyse.MtAnalyzer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.protocol.HttpContext;

/**
 * 拦截器形式进行上报
 * 默认不上报json以外的数据
 */
public class AnalyseHttpInterceptor implements HttpRequestInterceptor, HttpResponseInterceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void process(HttpRequest httpRequest, HttpContext httpContext) throws HttpException, IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpRequest, httpContext}, this, changeQuickRedirect, false, 1223)) {
            PatchProxy.accessDispatchVoid(new Object[]{httpRequest, httpContext}, this, changeQuickRedirect, false, 1223);
            return;
        }
        // Acts only when the context holds the map; requests with a null context, or sent through
        // a client not wrapped by AnalyseHttpClient, are left untouched.
        Object object = httpContext == null ? null : httpContext.getAttribute(AnalyseHttpClient.MT_NETWORK_ANA);
        if (object instanceof HashMap) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
            // All times are in milliseconds; requestTime minus startTime is the delay before this
            // interceptor ran, for example a start of 1000 and a request time of 1040 give 40 ms.
            long requestTime = System.currentTimeMillis();
            hashMap.put("requestTime", requestTime);
            hashMap.put("method", httpRequest.getRequestLine().getMethod());
            hashMap.put("URL", httpRequest.getRequestLine().getUri());
        }
    }

    @Override
    public void process(HttpResponse httpResponse, HttpContext httpContext) throws HttpException, IOException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpResponse, httpContext}, this, changeQuickRedirect, false, 1224)) {
            PatchProxy.accessDispatchVoid(new Object[]{httpResponse, httpContext}, this, changeQuickRedirect, false, 1224);
            return;
        }
        Object object = httpContext == null ? null : httpContext.getAttribute(AnalyseHttpClient.MT_NETWORK_ANA);
        if (object instanceof HashMap) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) object;
            long responseTime = System.currentTimeMillis();
            hashMap.put("responseTime", responseTime);
            HttpEntity entity = httpResponse.getEntity();
            // With no body or no content type, the response time stays in the map but no event is
            // logged.
            if (entity == null || entity.getContentType() == null) {
                return;
            }
            //只针对json
            HeaderElement[] codecs = entity.getContentType().getElements();
            int len = codecs.length;
            for (int i = 0; i < len; i++) {
                if (codecs[i].getName().equalsIgnoreCase("application/json")) {
                    // Buffering reads the whole body into memory so its length is known and the
                    // replacement entity can still be read by the caller afterwards.
                    HttpEntity newEntity = new BufferedHttpEntity(entity);
                    httpResponse.setEntity(newEntity);
                    hashMap.put("endTime", System.currentTimeMillis());
                    hashMap.put("statusCode", httpResponse.getStatusLine().getStatusCode());
                    hashMap.put("length", newEntity.getContentLength());
                    attachOtherAnalyseInfo(hashMap);
                    // The logged map is the same instance stored in the context, so it also holds
                    // startTime and, if the request side ran, requestTime, method and URL.
                    MtAnalyzer.getInstance().logEvent("network", hashMap);
                    // Stops after the first JSON element so the body is buffered and the event
                    // logged only once.
                    break;
                }
            }
        }
    }

    /**
     * Hook called just before logging, and only for JSON responses; the default adds nothing, and
     * subclasses can put extra keys into the map that is about to be sent.
     */
    protected void attachOtherAnalyseInfo(Map<String, Object> map) {
    }

}
