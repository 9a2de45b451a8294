/*
 * Decides, after layout, whether a comment's expand button should appear. The runnable is posted
 * to the content TextView, and when it runs it shows the button if the content's text is
 * ellipsized and hides it otherwise. Two patch hooks guard the work: this class's own hook and the
 * comment block's static one.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.homepage.PhotoWidgetFactory;

public final class EllipsisVisibilityRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final TextView moreButton;
    private final TextView contentText;

    private EllipsisVisibilityRunnable(TextView moreButton, TextView contentText) {
        this.moreButton = moreButton;
        this.contentText = contentText;
    }


    /**
     * Factory used by the comment block when building each row; a matching patch hook may return a
     * different Runnable instead of a new instance.
     */
    public static Runnable create(TextView moreButton, TextView contentText) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{moreButton, contentText}, null, patchRedirect, true, 12044) ? (Runnable) PatchProxy.accessDispatch(new Object[]{moreButton, contentText}, null, patchRedirect, true, 12044) : new EllipsisVisibilityRunnable(moreButton, contentText);
    }

    @Override
    public final void run() {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12043)) {
            TextView textView = this.moreButton;
            TextView textView2 = this.contentText;
            // The visibility step is guarded by the block's hook rather than this class's, so
            // patching the block can replace it even when this runnable's own hook does not claim
            // the call.
            if (HotelCommentBlock2.patchRedirect == null || !PatchProxy.isSupport(new Object[]{textView, textView2}, null, HotelCommentBlock2.patchRedirect, true, 12040)) {
                // The button is shown only when the last line of the content is ellipsized
                textView.setVisibility(PhotoWidgetFactory.isEllipsized(textView2) ? View.VISIBLE : View.GONE);
                return;
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{textView, textView2}, null, HotelCommentBlock2.patchRedirect, true, 12040);
                return;
            }
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12043);
    }
}
