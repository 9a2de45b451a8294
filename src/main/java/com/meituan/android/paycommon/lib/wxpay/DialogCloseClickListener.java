/*
 * Close button of the fail popup: dismisses the activity's shared popup, clears the reference so
 * another popup can open, then calls onFailDialogClose.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.view.View;

public final class DialogCloseClickListener implements View.OnClickListener {
    final MTWxNoPwdPayBaseActivity activity;

    DialogCloseClickListener(MTWxNoPwdPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((MTWxNoPwdPayBaseActivity) activity).guidePopup.dismiss();
        activity.guidePopup = null;
        activity.onFailDialogClose();
    }
}
