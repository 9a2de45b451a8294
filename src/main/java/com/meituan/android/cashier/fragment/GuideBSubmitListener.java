/*
 * Handles guide B's submit button: it logs the submit action, dismisses the popup and opens the
 * pay dialog through showPayDialog, which also clears guideState.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.paycommon.lib.analyse.EventTracker;

public final class GuideBSubmitListener implements View.OnClickListener {
    private final FlashPayFragment fragment;

    private GuideBSubmitListener(FlashPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FlashPayFragment fragment) {
        return new GuideBSubmitListener(fragment);
    }

    @Override
    public void onClick(View v) {
        EventTracker.logEvent2(fragment.getString(CashierResource.StringRes.cashier__mge_cid_gen_order),
                fragment.getString(CashierResource.StringRes.cashier__mge_act_guideB_submit));
        EventTracker.logEncodedEvent(fragment.logTag, "showGuidePage", fragment.getString(CashierResource.StringRes.cashier__mge_act_guideB_submit));

        if (fragment.guidePopup != null) {
            fragment.guidePopup.dismiss();
        }
        // The dialog then shows the fragment's routeInfo through showFlashPay.
        fragment.showPayDialog();
    }
}
