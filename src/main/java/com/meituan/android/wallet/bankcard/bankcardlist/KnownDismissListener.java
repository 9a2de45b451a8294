/*
 * Closes the promotion popup from its single acknowledge view, which the fragment shows when any
 * of the campaign's description, title or URL is empty. create stores the window, and onClick
 * hands it with the tapped view to BankCardListFragment.dismissOnKnownClick, which dismisses it.
 * The constructor is private, so instances come only from create.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class KnownDismissListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final PopupWindow window;

    private KnownDismissListener(final PopupWindow window) {
        this.window = window;
    }

    public static View.OnClickListener create(final PopupWindow window) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{window}, null, patchRedirect, true, 6019)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{window}, null, patchRedirect, true, 6019);
        }
        return new KnownDismissListener(window);
    }

    @Override
    public void onClick(final View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6018)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 6018);
            return;
        }
        BankCardListFragment.dismissOnKnownClick(window, v);
    }
}
