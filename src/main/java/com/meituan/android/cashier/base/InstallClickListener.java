/*
 * Positive-button handler for the install dialog: it sets mode 644 on the downloaded APK, then
 * sends a VIEW intent for the file typed as a package archive to whichever activity handles that
 * type.
 */
package com.meituan.android.cashier.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class InstallClickListener implements DialogInterface.OnClickListener {

    final PluginInstaller installer;
    final Context context;
    final String apkPath;

    InstallClickListener(PluginInstaller installer, final String apkPath, final Context context) {
        this.installer = installer;
        this.apkPath = apkPath;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 467)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 467);
        } else {
            PluginInstaller.chmod("644", this.apkPath);
            Intent intent = new Intent("android.intent.action.VIEW");
            // Lets startActivity work even when the stored context is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse("file://" + this.apkPath), "application/vnd.android.package-archive");
            this.context.startActivity(intent);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
