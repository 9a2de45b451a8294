/*
 * Negative-button handler for the install dialog; clicking does nothing beyond closing the dialog,
 * and the saved APK file stays where it is.
 */
package com.meituan.android.cashier.base;

import android.content.DialogInterface;

public final class SkipClickListener implements DialogInterface.OnClickListener {
    final  PluginInstaller installer;

    SkipClickListener(PluginInstaller pluginInstaller) {
        this.installer = pluginInstaller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
