/*
 * Positive-button handler for the retry dialog. Each click calls downloadPlugin on the owning
 * installer, which builds a fresh downloader and task, so the progress and install-or-retry
 * sequence runs again from the start.
 */
package com.meituan.android.cashier.base;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryClickListener implements DialogInterface.OnClickListener {
    final PluginInstaller installer;

    RetryClickListener(PluginInstaller pluginInstaller) {
        this.installer = pluginInstaller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 617)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 617);
        } else {
            this.installer.downloadPlugin();
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
