/*
 * Dispatches callNativeMethod bridge messages whose data is a JSON string like
 * {"methodName":"showToast","data":{"content":"Hi"}}. It picks a branch by methodName:
 * setupNavigationBar rebuilds the fragment's ActionBar from data parsed as WebInfo; navigate and
 * closeAndNavigate open data.url in this app, the second one also finishing the activity;
 * showToast shows data.content. The callback is never called, so the page gets no reply from any
 * branch.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.webview.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles {@code callNativeMethod}: setupNavigationBar, closeAndNavigate, showToast and navigate.
 */
public final class NativeCallHandler implements JsBridge.MessageHandler {

    /**
     * Shared static hook checked by create and handle.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final BaseWebFragment webViewFragment;

    NativeCallHandler(BaseWebFragment fragment) {
        this.webViewFragment = fragment;
    }

    public static JsBridge.MessageHandler create(BaseWebFragment fragment) {
        // Static factory that BaseWebFragment.bindJsBridge uses. PatchProxy may return a different
        // handler.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 1945) ? (JsBridge.MessageHandler) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 1945) : new NativeCallHandler(fragment);
    }

    @Override
    public final void handle(String data, JsBridge.ResponseCallback callback) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{data, callback}, this, quickRedirect, false, 1944)) {
            PatchProxy.accessDispatchVoid(new Object[]{data, callback}, this, quickRedirect, false, 1944);
        } else {
            if (BaseWebFragment.quickRedirect != null && PatchProxy.isSupport(new Object[]{data, callback}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1909)) {
                PatchProxy.accessDispatchVoid(new Object[]{data, callback}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1909);
            } else if (!TextUtils.isEmpty(data)) {
                try {
                    JSONObject json = new JSONObject(data);
                    // A missing methodName throws JSONException, which is caught below and only
                    // printed. An unknown name matches no branch and does nothing.
                    String methodName = json.getString("methodName");
                    if (TextUtils.equals(methodName, "setupNavigationBar")) {
                        Gson gson = new Gson();
                        //展示NavigationBar
                        WebInfo config = gson.fromJson(json.getString("data"), WebInfo.class);
                        // Unlike the other branches, this one does no isAdded check here;
                        // setupNavigationBar does its own.
                        this.webViewFragment.setupNavigationBar(config);
                    } else if (TextUtils.equals(methodName, "closeAndNavigate")) {
                        //关闭当前页面并跳转其它页面
                        String url = json.getJSONObject("data").getString("url");
                        Uri uri = Uri.parse(url);
                        if (this.webViewFragment.isAdded() && !this.webViewFragment.getActivity().isFinishing()) {
                            Intent actionIntent = new Intent("android.intent.action.VIEW", uri);
                            // Limiting the VIEW intent to this app's package means only activities
                            // of this app can receive the url.
                            actionIntent.setPackage(this.webViewFragment.getActivity().getPackageName());
                            this.webViewFragment.getActivity().startActivity(actionIntent);
                            // finish runs after startActivity, so the current page closes only
                            // after the new one is requested.
                            this.webViewFragment.getActivity().finish();
                        }
                    } else if (TextUtils.equals(methodName, "showToast")) {
                        //弹出Toast
                        String toast = json.getJSONObject("data").getString("content");
                        if (this.webViewFragment.isAdded() && !this.webViewFragment.getActivity().isFinishing()) {
                            // The page's text is passed to ToastUtils.showToast as an Object.
                            ToastUtils.showToast((Context) this.webViewFragment.getActivity(), (Object) toast);
                        }
                    } else if (TextUtils.equals(methodName, "navigate")) {
                        //跳转其它页面
                        String url = json.getJSONObject("data").getString("url");
                        Uri uri = Uri.parse(url);
                        if (this.webViewFragment.isAdded() && !this.webViewFragment.getActivity().isFinishing()) {
                            Intent actionIntent = new Intent("android.intent.action.VIEW", uri);
                            // The same package limit as closeAndNavigate applies, but the current
                            // activity stays open.
                            actionIntent.setPackage(this.webViewFragment.getActivity().getPackageName());
                            this.webViewFragment.getActivity().startActivity(actionIntent);
                        }
                    }
                } catch (JSONException exception) {
                    // Any JSON error, such as missing data or url, aborts the whole message after
                    // printing the stack trace.
                    exception.printStackTrace();
                }
            }
        }
    }
}
