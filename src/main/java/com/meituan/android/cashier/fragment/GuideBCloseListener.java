/*
 * Handles guide B's close button by logging the close action, dismissing the popup and finishing
 * the activity.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.paycommon.lib.analyse.EventTracker;

public final class GuideBCloseListener implements View.OnClickListener {
    private final FlashPayFragment fragment;

    private GuideBCloseListener(FlashPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FlashPayFragment fragment) {
        return new GuideBCloseListener(fragment);
    }

    @Override
    public void onClick(View v) {
        EventTracker.logEvent2(fragment.getString(CashierResource.StringRes.cashier__mge_cid_gen_order),
                fragment.getString(CashierResource.StringRes.cashier__mge_act_guideB_close));
        EventTracker.logEncodedEvent(fragment.logTag, "showGuidePage", fragment.getString(CashierResource.StringRes.cashier__mge_act_guideB_close));
        if (fragment.guidePopup != null) {
            fragment.guidePopup.dismiss();
        }
        // Unlike guide A's close button, no close-flash-pay request is sent; the activity is
        // finished directly, so the fragment must still be attached for getActivity to return it.
        fragment.getActivity().finish();
    }
}
