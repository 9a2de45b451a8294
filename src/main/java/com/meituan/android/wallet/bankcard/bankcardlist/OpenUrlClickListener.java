/*
 * Handles the confirm button of the two-button promotion popup. create captures the fragment, the
 * string to open and the window. onClick passes them with the tapped view to
 * BankCardListFragment.openUrl, which logs the press and opens the string with ACTION_VIEW unless
 * it is empty, then dismisses the window in both cases.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OpenUrlClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final BankCardListFragment fragment;
    /**
     * The fragment passes campaignInfo.campaignDesc here; when it is empty, openUrl only
     * dismisses.
     */
    private final String url;
    private final PopupWindow window;

    private OpenUrlClickListener(final BankCardListFragment fragment, final String url, final PopupWindow window) {
        this.fragment = fragment;
        this.url = url;
        this.window = window;
    }

    public static View.OnClickListener create(final BankCardListFragment fragment, final String url, final PopupWindow window) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{fragment, url, window}, null, patchRedirect, true, 5964)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment, url, window}, null, patchRedirect, true, 5964);
        }
        return new OpenUrlClickListener(fragment, url, window);
    }

    @Override
    public void onClick(final View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5963)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 5963);
            return;
        }
        fragment.openUrl(url, window, v);
    }
}
