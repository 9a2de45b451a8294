/*
 * Opens a HotelTopstarAdDialog when the score button in the evaluation content is tapped. onUpdate
 * builds a fresh listener through create each time it fills the content. Each tap passes through
 * the view's redirect check before the dialog is built.
 */
package com.meituan.topstar.library.hotel.detail.block.evaluation;

import android.app.Activity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.ripperbase.RipperView;
import com.meituan.topstar.library.hotel.widget.HotelTopstarAdDialog;

public final class ScoreDialogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final EvaluationView evaluationView;

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 12165)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 12165);
        } else {
            RipperView ripperView = this.evaluationView;
            if (EvaluationView.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, ripperView, EvaluationView.changeQuickRedirect, false, 12162)) {
                PatchProxy.accessDispatchVoid(new Object[]{view}, ripperView, EvaluationView.changeQuickRedirect, false, 12162);
            } else {
                // The view's context is cast to Activity, so the view must be created from an
                // Activity context, or a tap throws ClassCastException.
                new HotelTopstarAdDialog((Activity) ripperView.context).show();
            }
        }

    }

    /**
     * Private, so create is the only way to get one; it returns a new instance unless a PatchProxy
     * redirect supplies the listener.
     */
    private ScoreDialogClickListener(EvaluationView evaluationView) {
        this.evaluationView = evaluationView;
    }

    public static View.OnClickListener create(EvaluationView evaluationView) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{evaluationView}, null, changeQuickRedirect, true, 12166) ? (View.OnClickListener)PatchProxy.accessDispatch(new Object[]{evaluationView}, null, changeQuickRedirect, true, 12166) : new ScoreDialogClickListener(evaluationView);
    }
}
