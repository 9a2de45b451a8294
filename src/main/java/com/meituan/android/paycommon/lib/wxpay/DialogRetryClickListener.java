/*
 * Retry button of the fail popup: dismisses and clears the shared popup, relaunches WeChat, which
 * resets the poll state and arms polling, then calls onFailDialogRetry.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.view.View;

public final class DialogRetryClickListener implements View.OnClickListener {
    final MTWxNoPwdPayBaseActivity activity;

    DialogRetryClickListener(MTWxNoPwdPayBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((MTWxNoPwdPayBaseActivity) activity).guidePopup.dismiss();
        activity.guidePopup = null;
        activity.goToWechatToOpenNoPswPay();
        activity.onFailDialogRetry();
    }
}
