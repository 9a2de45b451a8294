/*
 * Builds the loading, empty and failure views that HotelListFragment shows for its page states.
 * The empty and failure views are inflated from the same failure layout, and the empty view only
 * replaces the reason text with the empty-list message. Each view is inflated with no parent, and
 * the fragment adds its own click handling to the failure view. Each outer method and its inner
 * build step can be taken over separately by an installed patch.
 */
package com.meituan.topstar.library.hotellist.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

public final class StatusViewFactory {
    public static ChangeQuickRedirect quickRedirect;

    public StatusViewFactory() {
    }

    public final LinearLayout createLoadingView(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12575)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12575);
        }
        LinearLayout layout = new LinearLayout(context);
        // Orientation 1 is VERTICAL, visibility 8 is GONE and gravity 17 is CENTER, so the
        // container starts hidden until the page state shows it.
        layout.setOrientation(1);
        layout.setVisibility(8);
        layout.setGravity(17);
        // -2 is WRAP_CONTENT in both directions, so the spinner layout keeps its own size inside
        // the centred container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2);
        View loading = null;
        // The inner build step has its own patch hook; a patch may return the view that is then
        // added to the container.
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12576)) {
            loading = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hotel_topstar_list_loading, null);
            // Colour 0 is fully transparent, so the container and the screen behind it show
            // through the loading layout.
            loading.setBackgroundColor(0);
        } else {
            loading = (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12576);
        }
        layout.addView(loading, lp);
        return layout;
    }

    public final View createEmptyView(Context context) {
        View empty = null;
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12573)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12573);
        }
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12578)) {
            // Uses the failure layout but overwrites its reason text, so the empty view looks like
            // the failure view with a different message.
            empty = LayoutInflater.from(context).inflate(AppResources.LayoutRes.hotel_topstar_loading_failure, null);
            ((TextView) empty.findViewById(AppResources.IdRes.failure_reason)).setText(AppResources.StringRes.hotel_topstar_list_empty);
        } else {
            empty = (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12578);
        }
        return empty;
    }

    public final View createFailureView(Context context) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12574)) {
            return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12574);
        }
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12577)) {
            // Returned without a click listener; HotelListFragment.createErrorView attaches the
            // retry handler.
            return LayoutInflater.from(context).inflate(AppResources.LayoutRes.hotel_topstar_loading_failure, null);
        }
        return (View) PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12577);
    }
}
