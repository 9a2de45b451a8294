/*
 * Handles the choice made in the image long-press dialog built by LongClickListener. The first
 * item starts the download through the listener's fragment, and the second cancels the dialog.
 */
package com.sankuai.meituan.android.knb;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SaveImageDialogListener implements DialogInterface.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;

    final LongClickListener listener;

    /**
     * The image URL captured at long-press time, exactly as getExtra() returned it.
     */
    final String imageUrl;

    SaveImageDialogListener(LongClickListener listener, String imageUrl) {
        this.listener = listener;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 8850)) {
            PatchProxy.accessDispatchVoid(new Object[] { dialog, new Integer(which)}, this, patchRedirect, false, 8850);
            return;
        }
        // Indexes follow the label array in LongClickListener; any other index does nothing.
        // downloadImage only queues work on the fragment's executor, so this returns at once.
        if (which == 0) {
            listener.fragment.downloadImage(this.imageUrl);
        } else if (which == 1) {
            dialog.cancel();
        }
    }

}
