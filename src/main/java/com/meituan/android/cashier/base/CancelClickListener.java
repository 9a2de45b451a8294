/*
 * Negative-button handler for the retry dialog; its click does nothing, so pressing it only closes
 * the dialog.
 */
package com.meituan.android.cashier.base;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {

    final PluginInstaller installer;

    CancelClickListener(PluginInstaller installer) {
        this.installer = installer;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
    }
}
