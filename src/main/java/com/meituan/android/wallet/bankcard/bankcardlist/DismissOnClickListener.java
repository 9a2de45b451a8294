/*
 * Dismisses the promotion popup when its root view is tapped in the two-button layout.
 * BankCardListFragment builds it through create, which keeps the window. onClick forwards that
 * window and the tapped view to BankCardListFragment.dismissOnOverlayClick, which dismisses the
 * window. The fragment later sets a WindowDismissListener on the same root view, and that listener
 * replaces this one.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DismissOnClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final PopupWindow window;

    private DismissOnClickListener(PopupWindow window) {
        this.window = window;
    }

    public static View.OnClickListener create(PopupWindow window) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{window}, null, patchRedirect, true, 5973)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{window}, null, patchRedirect, true, 5973);
        }
        return new DismissOnClickListener(window);
    }

    @Override
    public void onClick(View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 5972)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 5972);
            return;
        }
        BankCardListFragment.dismissOnOverlayClick(window, view);
    }
}
