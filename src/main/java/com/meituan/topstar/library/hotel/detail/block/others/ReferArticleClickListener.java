/*
 * Opens the page of articles that mention one hotel when its link is tapped. Unlike the other row
 * listeners, it logs no click event. OthersBlock2.onUpdate builds it through create, passing the
 * block and hotel id. The block's context is read only at tap time.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.web.TopStarTitansActivity;

public final class ReferArticleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final OthersBlock2 block;
    private final long hotelId;

    @Override
    public final void onClick(View v) {
        // If a patch is installed and accepts this call, the patched body runs instead and nothing
        // below executes.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12200)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 12200);
            return;
        }

        // A second patch hook, on the block's redirect and given the hotel id and view, can also
        // take over the click.
        if (OthersBlock2.quickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId), v}, block, OthersBlock2.quickRedirect, false, 12182)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(hotelId), v}, block, OthersBlock2.quickRedirect, false, 12182);
            return;
        }
        // The id fills the {ID} placeholder in the URL fragment, so hotel 7 opens
        // ...index.html#/refer-article/7.
        TopStarTitansActivity.openWebPage(block.context,
                "http://h5.hotel.example/awp/h5/fivestar/seminar/index.html#/refer-article/{ID}"
                        .replace("{ID}", String.valueOf(hotelId)));
    }

    private ReferArticleClickListener(OthersBlock2 block, long hotelId) {
        this.block = block;
        this.hotelId = hotelId;
    }

    public static View.OnClickListener create(OthersBlock2 block, long hotelId) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{block, new Long(hotelId)}, null, quickRedirect, true, 12201)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{block, new Long(hotelId)}, null, quickRedirect, true, 12201);
        }
        return new ReferArticleClickListener(block, hotelId);
    }
}
