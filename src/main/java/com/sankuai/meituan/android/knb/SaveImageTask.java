/*
 * Holds a picture save until storage permission is answered. requestStoragePermission stores an
 * instance as the pending action, and handlePermissionResult posts it to the web view on a grant,
 * so savePicture then runs on the UI thread.
 */
package com.sankuai.meituan.android.knb;

import android.content.Context;
import android.graphics.Bitmap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SaveImageTask implements Runnable {

    public static ChangeQuickRedirect patchRedirect;

    final TitansWebFragment fragment;

    final Bitmap bitmap;

    final Context context;

    SaveImageTask(TitansWebFragment fragment, Bitmap bitmap, Context context) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.context = context;
    }

    @Override
    public final void run() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8877)) {
            PatchProxy.accessDispatchVoid(new Object[]{}, this, patchRedirect, false, 8877);

            return;
        }
        // Keeps the decoded bitmap until then; savePicture returns quietly for a null bitmap.
        fragment.savePicture(this.bitmap, this.context);

    }

}
