/*
 * Opens the check-in policy web page for one hotel when its link is tapped, after logging a click
 * event. OthersBlock2.onUpdate builds it through create with the block and hotel id. onClick reads
 * the block's context only at tap time.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

public final class CheckinPolicyClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    private final OthersBlock2 block;
    private final long hotelId;

    @Override
    public final void onClick(View v) {
        // If a patch is installed and accepts this call, the patched body runs instead and
        // everything below is skipped.
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, quickRedirect, false, 12205)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, quickRedirect, false, 12205);
            return;
        }
        // A second patch hook, keyed on OthersBlock2's redirect field and given the hotel id and
        // view, can also take over the whole click.
        if (OthersBlock2.quickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId), v}, block, OthersBlock2.quickRedirect, false, 12183)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(hotelId), v}, block, OthersBlock2.quickRedirect, false, 12183);
            return;
        }
        Analytics.logClick("b_kZcPB",
                "\u699b\u4f4f\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                "\u70b9\u51fb\u5165\u4f4f\u653f\u7b56");
        // The id becomes the hotelId query value, so hotel 1234 opens ...index.html?hotelId=1234;
        // 0 or a negative id is sent unchecked.
        TopStarTitansActivity.openWebPage(block.context,
                "http://h5.hotel.example/awp/h5/fivestar/hotel/checkin-policy/index.html?hotelId=" + hotelId);
    }

    private CheckinPolicyClickListener(OthersBlock2 block, long hotelId) {
        this.block = block;
        this.hotelId = hotelId;
    }

    public static View.OnClickListener create(OthersBlock2 block, long hotelId) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{block, new Long(hotelId)}, null, quickRedirect, true, 12206)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{block, new Long(hotelId)}, null, quickRedirect, true, 12206);
        }
        return new CheckinPolicyClickListener(block, hotelId);
    }
}
