/*
 * Click listener for text items that addMenuItem puts on the ActionBar. On a click it sends the
 * item's name and url to the page through the fragment's jsBridge, the same data the icon listener
 * sends.
 */
package com.meituan.android.paycommon.lib.WebView;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * For Button with Description: sends the item's name and url through the JsBridge.
 */
public final class NavTextClickListener implements View.OnClickListener {

    /**
     * Shared static hook checked by create and onClick.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The item from WebInfo.items whose text view this listener is attached to.
     */
    private final WebInfo.WebInfoItem navItem;
    /**
     * Supplies jsBridge when the item is clicked.
     */
    private final BaseWebFragment webViewFragment;

    private NavTextClickListener(BaseWebFragment fragment, WebInfo.WebInfoItem navItem) {
        this.webViewFragment = fragment;
        this.navItem = navItem;
    }

    public static View.OnClickListener create(BaseWebFragment fragment, WebInfo.WebInfoItem navItem) {
        // Called once for each text item that has a description and a name, each time the menu is
        // rebuilt.
        return quickRedirect != null && PatchProxy.isSupport(new Object[]{fragment, navItem}, null, quickRedirect, true, 1931) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, navItem}, null, quickRedirect, true, 1931) : new NavTextClickListener(fragment, navItem);
    }

    @Override
    public final void onClick(View view) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 1930)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, quickRedirect, false, 1930);
        } else {
            // This uses a different fragment-side check from the icon listener, so PatchProxy can
            // treat text and icon clicks apart.
            if (BaseWebFragment.quickRedirect != null && PatchProxy.isSupport(new Object[]{this.navItem, view}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1905)) {
                PatchProxy.accessDispatchVoid(new Object[]{this.navItem, view}, this.webViewFragment, BaseWebFragment.quickRedirect, false, 1905);
            } else {
                // name is the first argument to send and url the second. The description shown on
                // the item is not sent.
                this.webViewFragment.jsBridge.send(this.navItem.name, this.navItem.url);
            }
        }
    }
}
