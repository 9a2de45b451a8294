/*
 * Dismisses the promotion popup when its root view is tapped, in both layouts. It is the last
 * click listener the fragment attaches to that root, so it replaces a DismissOnClickListener set
 * earlier there. onClick forwards the window and the tapped view to
 * BankCardListFragment.dismissOnWindowClick, which dismisses the window.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WindowDismissListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final PopupWindow window;

    private WindowDismissListener(final PopupWindow window) {
        this.window = window;
    }

    public static View.OnClickListener create(final PopupWindow window) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{window}, null, patchRedirect, true, 5967)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{window}, null, patchRedirect, true, 5967);
        }
        return new WindowDismissListener(window);
    }

    @Override
    public void onClick(final View v) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 5966)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 5966);
            return;
        }
        BankCardListFragment.dismissOnWindowClick(window, v);
    }
}
