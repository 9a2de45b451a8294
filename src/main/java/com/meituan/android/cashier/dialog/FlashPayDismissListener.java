/*
 * When the dialog it is attached to closes, calls jumpToResultPage on the PayDialog passed to
 * create. The private constructor makes the static factory the only way to build one.
 */
package com.meituan.android.cashier.dialog;

import android.content.DialogInterface;

public final class FlashPayDismissListener implements DialogInterface.OnDismissListener {

    private final PayDialog dialog;

    private FlashPayDismissListener(PayDialog dialog){
        this.dialog = dialog;
    }

    public static DialogInterface.OnDismissListener create(PayDialog dialog) {
        return new FlashPayDismissListener(dialog);
    }


    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.dialog.jumpToResultPage();
    }
}
