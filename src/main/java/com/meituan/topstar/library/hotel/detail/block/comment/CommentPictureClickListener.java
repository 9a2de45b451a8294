/*
 * Opens the photo viewer when a picture cell in a comment's grid is tapped. It passes the tapped
 * index and the full URL array to the block's presenter, so the album can start on that picture.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.hotel.widget.MtGridLayout;

public final class CommentPictureClickListener implements MtGridLayout.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final String[] picUrls;
    final HotelCommentBlock2 block;
    CommentPictureClickListener(HotelCommentBlock2 block, String[] picUrls) {
        this.block = block;
        this.picUrls = picUrls;
    }

    @Override
    public final void onItemClick(int position, View view) {
        // If a patch hook is installed and claims this call, the hook runs in place of opening the
        // album.
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(position), view}, this, patchRedirect, false, 12028)) {
            // pictureViewer holds whatever setPresenter last stored, so setPresenter must have run
            // before any tap.
            this.block.pictureViewer.openAlbum(position, this.picUrls);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(position), view}, this, patchRedirect, false, 12028);
        }
    }

}
