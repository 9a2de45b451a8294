/*
 * Runnable that shows a short toast with a fixed message through the stored context, unless a
 * Robust patch takes over the call.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SaveSuccessToast implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    final Context context;

    SaveSuccessToast(TitansWebFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        // When a patch redirect is installed and claims this method, its replacement runs instead
        // and no toast is shown.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8627)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8627);
            return;
        }
        // Toast.makeText needs a thread with a Looper, so post this to the main thread.
        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }

}
