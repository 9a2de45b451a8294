/*
 * Click handler for the account rows of SSOPopupWindow. It finds the clicked row's position among
 * the list layout's children and, when that differs from the current choice, moves the highlight
 * and stores the new index. Instances come only from create, which the popup calls once and shares
 * across its rows.
 */
package com.meituan.passport.sso;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOPopupWindow popupWindow;

    private SSOItemClickListener(SSOPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(SSOPopupWindow popupWindow) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{popupWindow}, null, changeQuickRedirect, true, 4271)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{popupWindow}, null, changeQuickRedirect, true, 4271);
        } else {
            return new SSOItemClickListener(popupWindow);
        }
    }

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4270)) {
            PatchProxy.accessDispatchVoid(new Object[] { view }, this, changeQuickRedirect, false, 4270);
        } else if (SSOPopupWindow.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, popupWindow, SSOPopupWindow.changeQuickRedirect, false, 4267)) {
            PatchProxy.accessDispatchVoid(new Object[] { view }, popupWindow, SSOPopupWindow.changeQuickRedirect, false, 4267);
        } else {
            // The child position equals the adapter position, because refreshList adds rows in
            // adapter order.
            int clickIndex = popupWindow.listLayout.indexOfChild(view);
            // Clicking the row that is already chosen changes nothing.
            if (clickIndex != popupWindow.selectedIndex) {
                int preIndex = popupWindow.selectedIndex;
                // Example: with selectedIndex 0, a click on the third row selects child 2 and
                // clears child 0, and only then does the field become 2.
                popupWindow.updateSelectedIndex(preIndex, clickIndex);
                popupWindow.selectedIndex = clickIndex;
            }
        }
    }
}
