/*
 * Expands a truncated comment in place when its expand button is tapped. It lifts the content's
 * line limit, hides the button and reports the tap to analytics.
 */
package com.meituan.topstar.library.hotel.detail.block.comment;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.tools.Analytics;

public final class ExpandCommentClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final TextView expandButton;
    final TextView contentView;
    final HotelCommentBlock2 block;
    ExpandCommentClickListener(HotelCommentBlock2 block, TextView contentView, TextView expandButton) {
        this.block = block;
        this.contentView = contentView;
        this.expandButton = expandButton;
    }

    @Override
    public final void onClick(View v) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12048)) {
            // Integer.MAX_VALUE removes the line cap the row was laid out with, so the full text
            // can show.
            this.contentView.setMaxLines(Integer.MAX_VALUE);
            // Requests a new measure pass so the taller text takes effect; the button is then
            // hidden because nothing is left to expand.
            this.contentView.requestLayout();
            this.expandButton.setVisibility(View.GONE);
            Analytics.trackClick(
                    "b_E2YXL",
                    "\u699b\u4f4f\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                    "\u70b9\u51fb\u7cbe\u9009\u8bc4\u4ef7\u622a\u65ad\u67e5\u770b\u66f4\u591a");
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 12048);
        }
    }
}
