/*
 * Handles the cancel button of the two-button promotion popup. create captures the fragment, the
 * CampaignInfo the popup was built from, and the window. onClick passes all three plus the tapped
 * view to BankCardListFragment.logButtonClicked, which logs a press event carrying the campaign
 * title and then dismisses the window. The fragment stays reachable for as long as the button's
 * view keeps this listener.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.android.wallet.bankcard.append.bean.CampaignInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LogAndDismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BankCardListFragment fragment;
    /**
     * The same object the popup was built from; its campaignTitle becomes the logged value.
     */
    private final CampaignInfo info;
    private final PopupWindow window;

    private LogAndDismissClickListener(final BankCardListFragment fragment, final CampaignInfo info,
                                       final PopupWindow window) {
        this.fragment = fragment;
        this.info = info;
        this.window = window;
    }

    public static View.OnClickListener create(final BankCardListFragment fragment, final CampaignInfo info, final PopupWindow window) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{fragment, info, window}, null, patchRedirect, true, 5979)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, info, window}, null, patchRedirect, true, 5979);
        }
        return new LogAndDismissClickListener(fragment, info, window);
    }

    @Override
    public void onClick(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 5978)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 5978);
            return;
        }
        fragment.logButtonClicked(info, window, view);
    }
}
