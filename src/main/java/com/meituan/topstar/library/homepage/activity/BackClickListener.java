/*
 * Click listener that sends back-button clicks to WeeklyBestHotelListActivity.onBackButtonClick,
 * which closes the activity. Instances come only from create, and each holds its activity for as
 * long as the view keeps the listener.
 */
package com.meituan.topstar.library.homepage.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BackClickListener implements View.OnClickListener {

    private final WeeklyBestHotelListActivity activity;

    private BackClickListener(WeeklyBestHotelListActivity activity) {
        this.activity = activity;
    }

    /**
     * Factory used in place of the private constructor; callers get the plain OnClickListener
     * type.
     */
    public static View.OnClickListener create(WeeklyBestHotelListActivity activity) {
        return changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 12259)
                ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{activity}, null,
                changeQuickRedirect, true, 12259) : new BackClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12258)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false,
                    12258);
        } else {
            activity.onBackButtonClick(view);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
