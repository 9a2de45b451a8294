/*
 * Hooks a host supplies for WebView chrome events: titles, console output, file choosing, and
 * JavaScript prompts and dialogs that carry a parsed BridgeRequest. Each boolean result reports
 * whether the handler consumed the event.
 */
package com.sankuai.meituan.android.knb.client;

import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.meituan.android.interfaces.BridgeRequest;

/**
 * A handler returning true from onShowFileChooser takes over the ValueCallback, which WebView
 * expects to receive a result or null exactly once. Likewise, a consumed prompt needs its
 * JsPromptResult confirmed or cancelled.
 */
public interface WebChromeHandler {

    /**
     * onJsCallback 回调用户
     *
     * @param jsCallback onJsCallback
     * @return 是否消耗掉
     */
    boolean shouldInterceptUrl(String jsCallback);

    /**
     * 页面 Title
     *
     * @param title title
     */
    void onReceivedTitle(String title);

    /**
     * 文件上传
     */
    boolean onShowFileChooser(ValueCallback<Uri[]> valueCallback);

    /**
     * javascript 输出信息
     *
     * @param consoleMessage 输出内容
     * @return 是否消耗掉
     */
    boolean onConsoleMessage(ConsoleMessage consoleMessage);

    /**
     * javascript prompt
     *
     * @param webView 所在webview
     * @param url 当前页面url
     * @param message 输出内容
     * @param result 结果
     * @param bridgeRequest bridgeRequest
     * @param dialogStyle 样式
     * @return 是否消耗掉
     */
    boolean onJsPrompt(WebView webView, String url, String message, String protocol, JsPromptResult result, BridgeRequest bridgeRequest, int dialogStyle);

    /**
     * javascript dialog
     *
     * @param bridgeRequest bridgeRequest
     * @return 是否消耗掉
     */
    boolean onJsDialog(BridgeRequest bridgeRequest);
}
