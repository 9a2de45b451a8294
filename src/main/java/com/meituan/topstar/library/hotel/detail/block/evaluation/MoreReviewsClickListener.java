/*
 * Handles taps on the evaluation section's see-all link for one hotel. The id is fixed when
 * onUpdate creates the listener. Each tap logs an analytics event and opens that hotel's
 * evaluation detail web page through TopStarTitansActivity. Instances come only from the static
 * create factory, which is also a PatchProxy redirect point.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.tools.Analytics;
import com.meituan.topstar.library.web.TopStarTitansActivity;

public final class MoreReviewsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Captured when the listener is made; a later id change takes effect only when onUpdate builds
     * a new listener.
     */
    private final long hotelId;
    private final EvaluationView evaluationView;

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12168)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12168);
        } else {
            RipperView ripperView = this.evaluationView;
            long hotelId = this.hotelId;
            // The id is boxed into a Long because PatchProxy takes its arguments as an Object
            // array.
            if (EvaluationView.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(hotelId), view}, ripperView, EvaluationView.changeQuickRedirect, false, 12163)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(hotelId), view}, ripperView, EvaluationView.changeQuickRedirect, false, 12163);
            } else {
                Analytics.logEvent("b_vWB5S",
                        "\u699b\u4f4f\u9152\u5e97\u9152\u5e97\u8be6\u60c5\u9875",
                        "\u70b9\u51fb\u9152\u5e97\u8bc4\u6d4b\u66f4\u591a");
                // The hotel id is appended as the final query value, so hotel 1024 opens the page
                // with hotelId=1024. The view's context starts the page.
                TopStarTitansActivity.openWebPage(ripperView.context,
                        "http://i.hotel-app.example/awp/h5/fivestar/hotel/evaluation-detail/index.html?hotelId=" + hotelId);
            }
        }

    }

    private MoreReviewsClickListener(EvaluationView evaluationView, long hotelId) {
        this.evaluationView = evaluationView;
        this.hotelId = hotelId;
    }

    public static View.OnClickListener create(EvaluationView evaluationView, long hotelId) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{evaluationView, new Long(hotelId)}, null, changeQuickRedirect, true, 12169) ? (View.OnClickListener)PatchProxy.accessDispatch(new Object[]{evaluationView, new Long(hotelId)}, null, changeQuickRedirect, true, 12169) : new MoreReviewsClickListener(evaluationView, hotelId);
    }
}
