/*
 * Shows the success guide dialog for SetNoPassPayActivity once posted to the activity's decor
 * view. create builds the runnable, and run builds a GuideDialogBuilder over the decor view with
 * the success image and the successGuide texts, then shows it.
 */
package com.meituan.android.wallet.paymanager;

import com.meituan.android.library.R;
import com.meituan.android.pay.widget.GuideDialogBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShowSuccessRunnable implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SetNoPassPayActivity activity;

    private ShowSuccessRunnable(SetNoPassPayActivity activity) {
        this.activity = activity;
    }

    /**
     * A set redirect may return a different Runnable, so the return type is Runnable rather than
     * this class.
     */
    public static Runnable create(SetNoPassPayActivity activity) {
        return (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, true, 5638))
                ? (Runnable) PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, true, 5638)
                : new ShowSuccessRunnable(activity);
    }

    @Override
    public final void run() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5637)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5637);
        } else {
            // A second check against SetNoPassPayActivity's redirect may take over building the
            // dialog instead of the code below.
            if (SetNoPassPayActivity.changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[0], activity,
                    SetNoPassPayActivity.changeQuickRedirect, false, 5701)) {
                PatchProxy.accessDispatchVoid(new Object[0], activity,
                        SetNoPassPayActivity.changeQuickRedirect, false, 5701);
            } else {
                final GuideDialogBuilder guideDialogBuilder =
                        new GuideDialogBuilder(activity, activity.getWindow().getDecorView());
                // Only a right button text is set. activity.noPassInfo.successGuide must be
                // non-null here, which the check in SetNoPassPayActivity.onCreate ensures before
                // posting.
                guideDialogBuilder
                        .setImageResId(R.drawable.wallet__bind_card_success_image)
                        .setDescription(activity.noPassInfo.successGuide.description)
                        .setRightButtonText(activity.noPassInfo.successGuide.rightButtonText)
                        .show();
            }
        }
    }
}
