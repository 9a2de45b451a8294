/*
 * Handles the close button on guide A. It logs the close action under the order category and the
 * fragment's log tag, then dismisses the popup. It then calls sendRequest with BACK_BUTTON_RESULT,
 * which enqueues the close-flash-pay request and finishes the activity.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.paycommon.lib.analyse.EventTracker;

public final class GuideACloseListener implements View.OnClickListener {
    private final FlashPayFragment fragment;

    private GuideACloseListener(FlashPayFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(FlashPayFragment fragment) {
        return new GuideACloseListener(fragment);
    }

    @Override
    public void onClick(View v) {
        EventTracker.logEvent2(fragment.getString(CashierResource.StringRes.cashier__mge_cid_gen_order),
                fragment.getString(CashierResource.StringRes.cashier__mge_act_guideA_close));
        EventTracker.logEncodedEvent(fragment.logTag, "showGuidePage", fragment.getString(CashierResource.StringRes.cashier__mge_act_guideA_close));
        if (fragment.guidePopup != null) {
            fragment.guidePopup.dismiss();
        }
        // The activity finishes right after the request is enqueued, without waiting for its
        // result.
        fragment.sendRequest(FlashPayFragment.BACK_BUTTON_RESULT);
    }
}
