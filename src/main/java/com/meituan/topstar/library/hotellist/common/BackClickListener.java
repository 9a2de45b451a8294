/*
 * Click listener that forwards every tap to the HotelListFragment it was built for, calling its
 * onBackClick; HotelListFragment.getEmptyView attaches it to the title bar's back button.
 */
package com.meituan.topstar.library.hotellist.common;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BackClickListener implements View.OnClickListener {
    /**
     * Patch redirect shared by all instances; while it is null, every method here runs its own
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private final HotelListFragment fragment;

    private BackClickListener(HotelListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HotelListFragment fragment) {
        // Builds the listener with the private constructor unless an installed patch claims this
        // static factory, in which case the patch supplies the listener instead.
        return (quickRedirect == null || !PatchProxy.isSupport(new Object[]{fragment}, null, quickRedirect, true, 12585)) ? new BackClickListener(fragment) : (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, quickRedirect, true, 12585);
    }

    @Override
    public final void onClick(View v) {
        if (quickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12584)) {
            this.fragment.onBackClick(v);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 12584);
        }
    }
}
