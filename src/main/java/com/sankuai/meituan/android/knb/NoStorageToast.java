/*
 * Shows a long toast saying the phone has no memory card and the picture cannot be saved;
 * savePicture posts it to the web view when external storage is not mounted.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class NoStorageToast implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    final Context context;

    NoStorageToast(TitansWebFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public final void run() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8718)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 8718);
            return;
        }
        // Uses the context that was handed to savePicture, not one taken from the fragment.
        Toast.makeText(context, "您手机里没有内存卡，无法保存图片", Toast.LENGTH_LONG)
                .show();
    }

}
