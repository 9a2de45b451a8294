/*
 * Click listener for the hotel list's error footer: a tap asks the adapter it was built with to
 * load the page again.
 */
package com.meituan.topstar.library.homepage.block.list;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final HotelListAdapter adapter;

    RetryClickListener(HotelListAdapter hotelListAdapter) {
        this.adapter = hotelListAdapter;
    }

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12403)) {
            // Goes through HotelListAdapter.retry, which calls loadNextPage on that adapter.
            HotelListAdapter.retry(this.adapter, view);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12403);
    }
}
