/*
 * Defines the hooks a download calls around one HTTP GET sent to a chosen IP: pick the IP for a
 * URL, adjust the request, validate and receive the response, and report whether the IP worked.
 */
package com.tencent.download.core.strategy;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;

/**
 * Works with the Apache HttpClient request and response types.
 */
public interface IpRequestHandler {
    /**
     * 在发送网络请求前,可以修改请求的内容
     */
    void applyIpToRequest(HttpGet request, String downloadUrl, String requestHost, String usingIP);

    /**
     * 检查response是否合法
     *
     * @return 返回true:可用, false:不可用
     */
    boolean checkResponse(String downloadUrl, String requestHost, String usingIP, HttpResponse response);

    /**
     * 返回使用的ip
     *
     * @param downloadUrl    原始下载的Url
     * @param requestHost 原始请求的Url
     * @return usingUrl ip
     */
    String getIpForUrl(String downloadUrl, String requestHost);

    /**
     * 请求下载后返回response
     */
    void onResponse(String downloadUrl, String requestHost, String usingIP, HttpResponse response);

    /**
     * 报告使用ip的结果
     */
    void reportIpResult(String downloadUrl, String requestHost, boolean ip);
}
