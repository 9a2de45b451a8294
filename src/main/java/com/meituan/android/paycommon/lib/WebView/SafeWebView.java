/*
 * A WebView subclass that applies fixed settings from every constructor through initSettings. On
 * API levels 11 up to 16 it removes the searchBoxJavaBridge_ interface, and then it turns off file
 * access and password saving. Its addJavascriptInterface override forwards a registration only on
 * API 17 and later, so on older systems no Java object is exposed to page scripts.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeWebView extends WebView {
    /**
     * When set, each method first offers its call to PatchProxy under a fixed numeric id. If
     * PatchProxy.isSupport accepts that id, the dispatched call replaces the method body.
     */
    public static ChangeQuickRedirect quickRedirect;

    public SafeWebView(Context context) {
        super(context);

        // All four constructors end with initSettings, so a view inflated from XML gets the same
        // settings as one built in code.
        initSettings();
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSettings();
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initSettings();
    }

    @SuppressLint("NewApi")
    public SafeWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);

        initSettings();
    }

    private void initSettings() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1946)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 1946);
            return;
        }
        // 在 3.0（含）到 4.2（不含）的系统上移除 searchBoxJavaBridge_ 接口
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 1947)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 1947);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            removeJavascriptInterface("searchBoxJavaBridge_");
        }

        // 关闭 AllowFileAccess
        getSettings().setAllowFileAccess(false);

        // 明确不保存 SavePassword
        getSettings().setSavePassword(false);
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String name) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[] { object, name }, this, quickRedirect, false, 1948)) {
            PatchProxy.accessDispatchVoid(new Object[] { object, name }, this, quickRedirect, false, 1948);
            return;
        }
        // 4.2 以下的系统不注册 JS 接口
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 16 and below the call returns without any error, so a caller cannot tell that
            // the object was not registered.
            super.addJavascriptInterface(object, name);
        }
    }

}
