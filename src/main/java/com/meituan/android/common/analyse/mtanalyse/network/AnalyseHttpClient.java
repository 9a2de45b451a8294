/*
 * Wraps another Apache HttpClient so that every request carries a timing map in its HttpContext.
 * Each execute overload makes sure a context exists, creating a BasicHttpContext when none is
 * given or null is passed. It then stores a new map holding startTime under MT_NETWORK_ANA through
 * logStartTime and forwards the request with that context to the wrapped client. The map is filled
 * further and reported only by AnalyseHttpInterceptor, which reads the same key, so that
 * interceptor must be registered on the wrapped client for anything to be logged; this class adds
 * no interceptor itself. getParams and getConnectionManager pass straight through.
 */
package com.meituan.android.common.analyse.mtanalyse.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络情况分析
 * 包裹HttpClient, 在context的MT_NETWORK_ANA中记录请求开始时间
 * 提供两个上报时机: 拦截器方式(HttpRequestInterceptor,HttpResponseInterceptor)以及HttpClient包裹
 */
public class AnalyseHttpClient implements org.apache.http.client.HttpClient {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared context attribute key; AnalyseHttpInterceptor looks up the map under this exact name,
     * so changing it here changes both sides.
     */
    public static final String MT_NETWORK_ANA = "mt_network_ana";
    /**
     * Every request and accessor is delegated here; the wrapper keeps no per-request data in
     * fields, and each call's data lives only in its context.
     */
    private final org.apache.http.client.HttpClient realClient;


    public AnalyseHttpClient(org.apache.http.client.HttpClient httpClient) {
        this.realClient = httpClient;
    }

    public org.apache.http.client.HttpClient getRealClient() {
        return realClient;
    }

    /**
     * 透传方法
     */
    @Override
    public HttpParams getParams() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1212)) {
            return (HttpParams) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1212);
        }
        return realClient.getParams();
    }

    /**
     * 透传方法
     */
    @Override
    public ClientConnectionManager getConnectionManager() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1213)) {
            return (ClientConnectionManager) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1213);
        }
        return realClient.getConnectionManager();
    }

    /**
     * Puts a fresh map with the wall-clock start in milliseconds into the context, replacing any
     * map stored earlier under the same key, so a context reused across requests still gets one
     * map per request. Returns the same context it was given; the callers here ignore the result.
     */
    private HttpContext logStartTime(HttpContext context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 1214)) {
            return (HttpContext) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 1214);
        }
        HashMap<String, Object> hashMap;
        hashMap = new HashMap<String, Object>();
        long start = System.currentTimeMillis();
        hashMap.put("startTime", start);
        context.setAttribute(MT_NETWORK_ANA, hashMap);
        return context;
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpUriRequest}, this, changeQuickRedirect, false, 1215)) {
            return (HttpResponse) PatchProxy.accessDispatch(new Object[]{httpUriRequest}, this, changeQuickRedirect, false, 1215);
        }
        // Overloads without a context build their own so the timing map still reaches the
        // interceptors of the wrapped client.
        HttpContext context = new BasicHttpContext();
        logStartTime(context);
        // Forwarding to the overload that takes a context is required; the plain overload would
        // give the wrapped client a context without the map.
        return realClient.execute(httpUriRequest, context);
    }

    @Override
    public HttpResponse execute(HttpUriRequest httpUriRequest, HttpContext httpContext) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpUriRequest, httpContext}, this, changeQuickRedirect, false, 1216)) {
            return (HttpResponse) PatchProxy.accessDispatch(new Object[]{httpUriRequest, httpContext}, this, changeQuickRedirect, false, 1216);
        }
        // A caller's context is written into, so after the call the caller can read the map under
        // MT_NETWORK_ANA; a null one is replaced by a new context.
        HttpContext context = (httpContext == null) ? new BasicHttpContext() : httpContext;
        logStartTime(context);
        return realClient.execute(httpUriRequest, context);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpHost, httpRequest}, this, changeQuickRedirect, false, 1217)) {
            return (HttpResponse) PatchProxy.accessDispatch(new Object[]{httpHost, httpRequest}, this, changeQuickRedirect, false, 1217);
        }
        HttpContext context = new BasicHttpContext();
        logStartTime(context);
        return realClient.execute(httpHost, httpRequest, context);
    }

    @Override
    public HttpResponse execute(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpHost, httpRequest, httpContext}, this, changeQuickRedirect, false, 1218)) {
            return (HttpResponse) PatchProxy.accessDispatch(new Object[]{httpHost, httpRequest, httpContext}, this, changeQuickRedirect, false, 1218);
        }
        HttpContext context = (httpContext == null) ? new BasicHttpContext() : httpContext;
        logStartTime(context);
        return realClient.execute(httpHost, httpRequest, context);
    }

    @Override
    public <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpUriRequest, responseHandler}, this, changeQuickRedirect, false, 1219)) {
            return (T) PatchProxy.accessDispatch(new Object[]{httpUriRequest, responseHandler}, this, changeQuickRedirect, false, 1219);
        }
        HttpContext context = new BasicHttpContext();
        logStartTime(context);
        // The cast narrows the handler's result to T; no conversion happens at run time.
        return (T) realClient.execute(httpUriRequest, responseHandler, context);
    }

    @Override
    public <T> T execute(HttpUriRequest httpUriRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpUriRequest, responseHandler, httpContext}, this, changeQuickRedirect, false, 1220)) {
            return (T) PatchProxy.accessDispatch(new Object[]{httpUriRequest, responseHandler, httpContext}, this, changeQuickRedirect, false, 1220);
        }
        HttpContext context = (httpContext == null) ? new BasicHttpContext() : httpContext;
        // The start time is taken before forwarding, so it also covers any work the wrapped client
        // does before its request interceptors run.
        logStartTime(context);
        return realClient.execute(httpUriRequest, responseHandler, context);
    }

    @Override
    public <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpHost, httpRequest, responseHandler}, this, changeQuickRedirect, false, 1221)) {
            return (T) PatchProxy.accessDispatch(new Object[]{httpHost, httpRequest, responseHandler}, this, changeQuickRedirect, false, 1221);
        }
        HttpContext context = new BasicHttpContext();
        logStartTime(context);
        return (T) realClient.execute(httpHost, httpRequest, responseHandler, context);
    }

    @Override
    public <T> T execute(HttpHost httpHost, HttpRequest httpRequest, ResponseHandler<? extends T> responseHandler, HttpContext httpContext) throws IOException, ClientProtocolException {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{httpHost, httpRequest, responseHandler, httpContext}, this, changeQuickRedirect, false, 1222)) {
            return (T) PatchProxy.accessDispatch(new Object[]{httpHost, httpRequest, responseHandler, httpContext}, this, changeQuickRedirect, false, 1222);
        }
        HttpContext context = (httpContext == null) ? new BasicHttpContext() : httpContext;
        logStartTime(context);
        return realClient.execute(httpHost, httpRequest, responseHandler, context);
    }
}
