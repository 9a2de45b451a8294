/*
 * A WebView that ignores page loads with an empty URL or made after destroy. Loads that carry
 * headers are tagged with the device's current network class. Size and scroll changes go to at
 * most one listener each, and JavaScript interfaces are registered only on API 17 and above. Every
 * overridden method first checks the static quickRedirect through PatchProxy under its own numeric
 * id; when a patch claims that id, the call is dispatched to it and the local body is skipped.
 * destroy sets a flag that loadUrl reads, so once destroy has run, later loads leave the view
 * untouched.
 */
package com.dianping.titans.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class ObservableWebView extends WebView {
    /**
     * Patch hook shared by all instances; while it is null, every method runs its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set only by destroy; once true, both loadUrl overloads drop their calls. It is public and
     * non-final, so other code can read or change it.
     */
    public boolean destroyed;
    /**
     * Each listener has a single slot: setting a new one replaces the old one, and setting null
     * stops forwarding.
     */
    ResizeListener resizeListener;
    ScrollListener scrollListener;

    public interface ResizeListener {
        void onSizeChanged2(int i, int i2, int i3, int i4);
    }

    public interface ScrollListener {
        void onScrollChanged2(int i, int i2, int i3, int i4);
    }

    public ObservableWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.destroyed = false;
    }

    @Override
    public void loadUrl(String str) {
        // Empty or null URLs and loads after destroy are dropped without error, so loadUrl("")
        // does nothing.
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{str}, this, quickRedirect, false, 6127)) {
            if (!TextUtils.isEmpty(str) && !this.destroyed) {
                super.loadUrl(str);
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{str}, this, quickRedirect, false, 6127);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadUrl(String str, Map<String, String> map) {
        String str2;
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{str, map}, this, quickRedirect, false, 6128)) {
            if (!TextUtils.isEmpty(str) && !this.destroyed) {
                Map<String, String> headers;
                // Header building has its own patch id, so a patch can replace just the headers
                // while the empty-URL and destroyed checks above still apply.
                if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{map}, this, quickRedirect, false, 6130)) {
                    // A null map becomes a fresh HashMap so the header can always be added. A map
                    // passed by the caller is modified in place and still holds the header after
                    // the call.
                    if (map == null) {
                        map = new HashMap();
                    }
                    // Adds the current network type as a request header
                    if (getContext() != null) {
                        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService("connectivity");
                        // A missing service or no active network both yield "UNKNOWN".
                        if (connectivityManager == null) {
                            str2 = "UNKNOWN";
                        } else {
                            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                            if (activeNetworkInfo == null) {
                                str2 = "UNKNOWN";
                            } else {
                                // Type 1 is ConnectivityManager.TYPE_WIFI. Any other type starts
                                // as "UNKNOWN", and only mobile (type 0) can refine it below.
                                if (activeNetworkInfo.getType() == 1) {
                                    str2 = "WIFI";
                                } else {
                                    str2 = "UNKNOWN";
                                }
                                if (activeNetworkInfo.getType() == 0) {
                                    // The subtype is a TelephonyManager network-type code: 13
                                    // (LTE) gives "4G", 8 (HSDPA) gives "3G" and 2 (EDGE) gives
                                    // "2G". Codes not listed, such as 0, leave "UNKNOWN". For
                                    // example, a mobile connection with subtype 8 ends with the
                                    // header X-DP-NetworkType: 3G.
                                    switch (activeNetworkInfo.getSubtype()) {
                                        case 1:
                                        case 2:
                                        case 4:
                                        case 7:
                                        case 11:
                                            str2 = "2G";
                                            break;
                                        case 3:
                                        case 5:
                                        case 6:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 12:
                                        case 14:
                                            str2 = "3G";
                                            break;
                                        case 13:
                                            str2 = "4G";
                                            break;
                                        case 15:
                                            str2 = "3G";
                                            break;
                                    }
                                }
                            }
                        }
                        // Overwrites any X-DP-NetworkType value the caller already put in the map.
                        map.put("X-DP-NetworkType", String.valueOf(str2));
                    }
                    // When getContext() is null the header step is skipped, so headers is either
                    // the caller's map unchanged or an empty map.
                    headers = map;
                } else {
                    // A patched header builder's result goes to super.loadUrl as it is.
                    headers = (Map<String, String>) PatchProxy.accessDispatch(new Object[]{map}, this, quickRedirect, false, 6130);
                }
                super.loadUrl(str, headers);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{str, map}, this, quickRedirect, false, 6128);
        }
    }

    @Override
    public void destroy() {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 6129)) {
            // The flag is raised before the platform teardown, so later loadUrl calls on this
            // instance are ignored instead of reaching a destroyed WebView.
            this.destroyed = true;
            super.destroy();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 6129);
    }

    public void setResizeListener(ResizeListener resizeListener2) {
        this.resizeListener = resizeListener2;
    }

    public void setScrollListener(ScrollListener scrollListener2) {
        this.scrollListener = scrollListener2;
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)}, this, quickRedirect, false, 6131)) {
            // super runs first, so the listener is told after the platform has handled the change.
            // The arguments are the new width and height, then the old width and height.
            super.onSizeChanged(i, i2, i3, i4);
            if (this.resizeListener != null) {
                this.resizeListener.onSizeChanged2(i, i2, i3, i4);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)}, this, quickRedirect, false, 6131);
    }

    @Override
    protected void onScrollChanged(int i, int i2, int i3, int i4) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)}, this, quickRedirect, false, 6132)) {
            // The listener receives the new scroll x and y, then the old x and y, after the
            // platform's own handling.
            super.onScrollChanged(i, i2, i3, i4);
            if (this.scrollListener != null) {
                this.scrollListener.onScrollChanged2(i, i2, i3, i4);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), Integer.valueOf(i4)}, this, quickRedirect, false, 6132);
    }

    @Override
    @SuppressLint({"JavascriptInterface"})
    public void addJavascriptInterface(Object obj, String str) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{obj, str}, this, quickRedirect, false, 6133)) {
            // Below API level 17 the interface is not registered and no error is raised, so page
            // JavaScript on those devices cannot reach the object.
            if (Build.VERSION.SDK_INT >= 17) {
                super.addJavascriptInterface(obj, str);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj, str}, this, quickRedirect, false, 6133);
    }
}
