/*
 * Contract a web container host implements so the web layer can drive it: showing and hiding
 * loading state, progress and pull-to-refresh, navigating or reloading the WebView it exposes, and
 * handing over its Activity. Several boolean queries let the host decide, per URL, whether it is
 * whitelisted, may run JavaScript or needs handling, and whether a given permission is held. Page
 * lifecycle, load errors, SSL errors, received icons and performance timings are reported back to
 * it, and JavaScript callback code is passed to it for execution.
 */
package com.sankuai.meituan.android.knb.client;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

/**
 * Only declarations are given, so the meaning of each boolean result and the threads calls arrive
 * on are set by implementations and their callers. SSL errors come with the WebView's
 * SslErrorHandler, and the page load stays pending until the host calls proceed or cancel on it.
 */
public interface KnbWebHost {

    /**
     * show loading
     *
     * @param text text
     */
    void onPageLoading(String text);

    /**
     * hide loading
     *
     * @param text text
     */
    void onPageLoaded(String text);

    /**
     * 获取标题
     *
     * @return String 标题（字段、名称）
     */
    String getAbStrategy();

    /**
     * 获取URL
     *
     * @return String URL地址
     */
    String getAbTestKey();

    /**
     * 获取宿主的WebView
     *
     * @return WebView
     */
    WebView getWebView();

    /**
     * 跳转到其他的页面
     *
     * @param uri 地址
     */
    void loadUri(Uri uri);

    /**
     * load others
     */
    void reload();

    /**
     * 判断URL是否在白名单中
     *
     * @param url 地址
     * @return boolean
     */
    boolean isWhiteListed(String url);

    /**
     * 调用JS代码
     *
     * @param jsCode 带执行js
     */
    void onJsDialogCallback(String jsCode);

    /**
     * 执行回调
     *
     * @param callback 回调的Javascript代码
     */
    void onJsCallback(String callback);

    /**
     * should not override url
     *
     * @param url 当前页面地址
     * @return is return
     */
    boolean isJsAllowed(String url);

    /**
     * receive title
     *
     * @param title 返回标题contennt
     */
    void setUrl(String title);

    /**
     * page start
     */
    void onPageStart();

    /**
     * on page finish
     *
     * @param url url
     */
    void onPageFinish(String url);

    /**
     * on page load
     *
     * @param url url
     */
    void onPageClosed(String url);

    /**
     * hasPermission
     *
     * @param str str
     * @return boolean
     */
    boolean hasPermission(String str);

    /**
     * setProgress
     *
     * @param progress progress
     */
    void setProgress(int progress);

    /**
     * getActivity
     *
     * @return Activity
     */
    Activity getActivity();

    /**
     * should HandleUrl
     *
     * @param url url
     * @return handleUrl
     */
    boolean shouldHandleUrl(String url);

    /**
     * report page response error
     *
     * @param errorCode errorCode
     * @param description description
     * @param failingUrl failingUrl
     */
    void onReceivedError(int errorCode, String description, String failingUrl);

    /**
     * report page response ssl error
     *
     * @param sslErrorHandler sslErrorHandler
     * @param sslError sslError
     */
    void onReceivedSslError(SslErrorHandler sslErrorHandler, SslError sslError);

    /**
     * onReceivedIcon
     *
     * @param s s
     * @param bitmap bitmap
     */
    void onReceivedIcon(String s, Bitmap bitmap);

    /**
     * reportPerformance
     *
     * @param url url
     * @param type type
     * @param time time
     */
    void reportPerformance(String url, int type, int time);

    /**
     * setRefreshing
     *
     * @param isRefreshing boolean
     */
    void setRefreshing(boolean isRefreshing);
}
