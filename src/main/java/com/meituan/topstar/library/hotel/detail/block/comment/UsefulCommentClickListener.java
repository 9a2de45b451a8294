/*
 * Opens the full comment web page when the section's see-all text is tapped. The click handler
 * carries the block's handling and the presenter's handling inline, each behind its own patch
 * hook. Those hooks are this listener's, the block's and the presenter's changeQuickRedirect64, so
 * a patch at any of these three levels can take over. Without a patch, it reports the tap to
 * analytics and opens the page in the presenter's context, with hotelId as a query parameter.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

public final class UsefulCommentClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HotelCommentBlock2 owner;
    private final long hotelId;

    private UsefulCommentClickListener(HotelCommentBlock2 owner, long hotelId) {
        this.owner = owner;
        this.hotelId = hotelId;
    }

    /**
     * Factory the block uses when wiring the see-all text. hotelId is fixed at creation, so a
     * later update creates a new listener to carry a new value.
     */
    public static View.OnClickListener create(HotelCommentBlock2 owner, long hotelId) {
        return patchRedirect != null && PatchProxy.isSupport(new Object[]{owner, new Long(hotelId)}, null, patchRedirect, true, 12047) ? (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{owner, new Long(hotelId)}, null, patchRedirect, true, 12047) : new UsefulCommentClickListener(owner, hotelId);
    }

    @Override
    public final void onClick(View view) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12046)) {
            HotelCommentBlock2 hotelCommentBlock = this.owner;
            long hotelId = this.hotelId;
            if (HotelCommentBlock2.patchRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId), view}, hotelCommentBlock, HotelCommentBlock2.patchRedirect, false, 12041)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(hotelId), view}, hotelCommentBlock, HotelCommentBlock2.patchRedirect, false, 12041);
                return;
            }
            // The presenter comes from the block's pictureViewer field, which setPresenter fills.
            HotelCommentPresenter hotelCommentPresenter = hotelCommentBlock.pictureViewer;
            if (HotelCommentPresenter.changeQuickRedirect64 == null || !PatchProxy.isSupport(new Object[]{new Long(hotelId)}, hotelCommentPresenter, HotelCommentPresenter.changeQuickRedirect64, false, 12031)) {
                Analytics.trackClick("b_toSP2",
                        "\u699b\u4f4f\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                        "\u70b9\u51fb\u7cbe\u9009\u8bc4\u4ef7\u66f4\u591a");
                // The id is appended straight to the query string, so the page receives it as its
                // hotelId parameter.
                TopStarTitansActivity.openWebPage(hotelCommentPresenter.context,
                        "http://www.hotels.example/awp/h5/fivestar/hotel/useful-comment/index.html?hotelId=" + hotelId);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{new Long(hotelId)}, hotelCommentPresenter, HotelCommentPresenter.changeQuickRedirect64, false, 12031);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12046);
    }

}
