/*
 * Forwards clicks on BestHotelFragment's failure footer to its onFailureViewClick, which starts a
 * reload. Its package-private constructor ties each listener to one owner fragment.
 */
package com.meituan.topstar.library.homepage.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ReloadClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final BestHotelFragment owner;

    ReloadClickListener(BestHotelFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12489)) {
            owner.onFailureViewClick(v);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12489);
        }
    }
}
