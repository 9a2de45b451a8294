/*
 * Handles guide B's "not now" button: it logs that choice, dismisses the popup and calls
 * sendRequest with GUIDE_RESULT.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.paycommon.lib.analyse.EventTracker;

public final class GuideBNotUseListener implements View.OnClickListener {
    private final FlashPayFragment fragment;

    private GuideBNotUseListener(FlashPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FlashPayFragment fragment) {
        return new GuideBNotUseListener(fragment);
    }

    @Override
    public void onClick(View v) {
        EventTracker.logEvent2(fragment.getString(CashierResource.StringRes.cashier__mge_cid_gen_order),
                fragment.getString(CashierResource.StringRes.cashier__mge_act_guideB_not_use_now));
        EventTracker.logEncodedEvent(fragment.logTag, "showGuidePage", fragment.getString(CashierResource.StringRes.cashier__mge_act_guideB_not_use_now));

        if (fragment.guidePopup != null) {
            fragment.guidePopup.dismiss();
        }
        // This enqueues the close-flash-pay request and immediately opens the traditional cashier
        // with the fragment's trade data; this activity is not finished here.
        fragment.sendRequest(FlashPayFragment.GUIDE_RESULT);
    }
}
