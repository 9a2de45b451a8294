package com.meituan.topstar.library.update;

import android.content.Context;
import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UpdateManager$1 implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final Context context;
    final String url;
    final UpdateManager updateManager;

    public UpdateManager$1(UpdateManager updateManager, Context context, String url) {
        this.updateManager = updateManager;
        this.context = context;
        this.url = url;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12953)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 12953);
        } else {
            this.updateManager.startDownload(this.context, this.url);
        }
    }
}
