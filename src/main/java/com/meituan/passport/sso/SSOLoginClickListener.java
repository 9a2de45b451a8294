/*
 * Login button handler for SSOPopupWindow. It switches the button text to the logging-in string,
 * publishes the account at the popup's selectedIndex on the popup's resultSubject, and closes the
 * popup. The login itself is left to whoever subscribes to that subject.
 */
package com.meituan.passport.sso;

import android.view.View;

import com.meituan.passport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOLoginClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final SSOPopupWindow popupWindow;

    private SSOLoginClickListener(SSOPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(SSOPopupWindow popupWindow) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{popupWindow}, null, changeQuickRedirect, true, 4237)) {
            return (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{popupWindow}, null, changeQuickRedirect, true, 4237);
        } else {
            return new SSOLoginClickListener(popupWindow);
        }
    }

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4236)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 4236);
        } else if (SSOPopupWindow.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, popupWindow, SSOPopupWindow.changeQuickRedirect, false, 4268)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, popupWindow, SSOPopupWindow.changeQuickRedirect, false, 4268);
        } else {
            popupWindow.loginButton.setText(R.string.passport_logining);
            // The account is read from the adapter, not from the row views, so selectedIndex must
            // be a valid adapter position at click time. It starts at 0 and is changed by row
            // clicks.
            popupWindow.resultSubject.onNext(popupWindow.adapter.getInfo(popupWindow.selectedIndex));
            // Dismissal comes after the emit, so the chosen account is sent before the window goes
            // away.
            popupWindow.dismiss();
        }
    }
}
