/*
 * Click listener that closes a CityListActivity by passing each click to the activity's static
 * handleBackClick. Instances are made only through create, because the constructor is private.
 */
package com.meituan.topstar.library.hotellist.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 回退点击事件监听.
 */
public final class BackClickListener implements View.OnClickListener {
    /**
     * When this redirect is non-null and accepts a call, it runs in place of the body of create or
     * onClick.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final CityListActivity activity;

    private BackClickListener(final CityListActivity activity) {
        super();

        this.activity = activity;
    }

    public static View.OnClickListener create(final CityListActivity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12590)) {
            return (View.OnClickListener)PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 12590);
        }
        return new BackClickListener(activity);
    }

    @Override
    public final void onClick(final View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 12589)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 12589);
            return;
        }
        // The activity does the handling; here it only finishes itself.
        CityListActivity.handleBackClick(activity, v);
    }
}
