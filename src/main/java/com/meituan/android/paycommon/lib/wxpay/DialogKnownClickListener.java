/*
 * Button of the success popup: dismisses the shared popup, clears the reference so a later popup
 * can open, then calls onSuccessDialogKnown.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.view.View;

public final class DialogKnownClickListener implements View.OnClickListener {
    final MTWxNoPwdPayBaseActivity activity;

    DialogKnownClickListener(MTWxNoPwdPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((MTWxNoPwdPayBaseActivity) activity).guidePopup.dismiss();
        activity.guidePopup = null;
        activity.onSuccessDialogKnown();
    }
}
