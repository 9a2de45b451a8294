/*
 * Click listener for the custom title view that changeTitleStyle shows. On a click it sends the
 * stored WebInfo's subtitle and imageUrl to the page through the fragment's jsBridge.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * For NavConfig Title: sends the config's subtitle and image url through the JsBridge.
 */
public final class NavConfigClickListener implements View.OnClickListener {

    /**
     * Shared static hook checked by create and onClick.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The WebInfo captured when the title was set. Its fields are read at click time, not copied
     * here.
     */
    private final WebInfo navConfig;
    /**
     * Supplies jsBridge when a click comes in.
     */
    private final BaseWebFragment webViewFragment;

    private NavConfigClickListener(BaseWebFragment fragment, WebInfo navConfig) {
        this.webViewFragment = fragment;
        this.navConfig = navConfig;
    }

    public static View.OnClickListener create(BaseWebFragment fragment, WebInfo navConfig) {
        // changeTitleStyle calls this each time it shows a title, so each new config gets a new
        // listener.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, navConfig}, null, quickRedirect, true, 1913) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, navConfig}, null, quickRedirect, true, 1913) : new NavConfigClickListener(fragment, navConfig);
    }

    @Override
    public final void onClick(View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 1912)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 1912);
        } else {
            // The fragment-side check passes navConfig and the view, so PatchProxy can replace the
            // send using both of them.
            if (BaseWebFragment.quickRedirect != null && PatchProxy.isSupport(new Object[]{this.navConfig, view}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1907)) {
                PatchProxy.accessDispatchVoid(new Object[]{this.navConfig, view}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1907);
            } else {
                // subtitle is the first argument to send and imageUrl the second. Null fields are
                // passed on as they are.
                this.webViewFragment.jsBridge.send(this.navConfig.subtitle, this.navConfig.imageUrl);
            }
        }
    }
}
