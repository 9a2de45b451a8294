/*
 * Shows a short "save failed" toast; savePicture posts this one when the target folder is missing
 * and cannot be created.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SaveFailedToast implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    final Context context;

    SaveFailedToast(TitansWebFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8992)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8992);
            return;
        }
        // The text matches SaveErrorToast, so the user sees the same message for both failures.
        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
    }

}
