/*
 * A WebView subclass whose constructors all run initSettings. That setup turns off file access and
 * password saving and, on API 11 to 16, removes the searchBoxJavaBridge_ interface. Below API 17
 * the class also drops every addJavascriptInterface call. When the static redirect is set, it can
 * take over either method.
 */
package com.meituan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SafeWebView extends WebView {

    /**
     * A static hook shared by all instances; while it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect redirect;

    public SafeWebView(Context context) {
        super(context);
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
        // Slot 1 replaces the whole setup. Slot 2 replaces only the interface removal, so file
        // access and password saving are still turned off after it runs.
        if(redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 1)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 1);

        } else {
            if(redirect != null && PatchProxy.isSupport(new Object[0], this, redirect, false, 2)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 2);

            } else {
                // Only API 11 to 16 take this branch. removeJavascriptInterface does not exist
                // before API 11, and from API 17 the bridge is not removed here.
                if (Build.VERSION.SDK_INT >= 11 && Build.VERSION.SDK_INT < 17) {
                    this.removeJavascriptInterface("searchBoxJavaBridge_");
                }
            }

            getSettings().setAllowFileAccess(false);
            getSettings().setSavePassword(false);
        }
    }

    @SuppressLint("JavascriptInterface")
    @Override  
    public void addJavascriptInterface(Object object, String name) {
        if(redirect != null && PatchProxy.isSupport(new Object[]{object, name}, this, redirect, false, 3)) {
            PatchProxy.accessDispatchVoid(new Object[]{object, name}, this, redirect, false, 3);

        } else if (Build.VERSION.SDK_INT >= 17) {
            // Below API 17 the call is silently dropped, so the object is never exposed to page
            // script and the caller gets no error.
            super.addJavascriptInterface(object, name);
        }
    }

}
