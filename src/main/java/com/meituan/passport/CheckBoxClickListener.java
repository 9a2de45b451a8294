/*
 * Turns a click on any view into a call to LoginTabFragment.onOAuthSwitchAreaClick, passing along
 * the CheckBox captured when the listener was made. The constructor is private, so instances come
 * only from create.
 */
package com.meituan.passport;

import android.view.View;
import android.widget.CheckBox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CheckBoxClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect redirector;
    /**
     * The CheckBox given to create. It is handed to the fragment on every click, whichever view
     * was actually clicked.
     */
    private final CheckBox checkBox;

    private CheckBoxClickListener(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public static View.OnClickListener create(CheckBox checkBox) {
        // When a Robust redirector is installed and supports this static factory, the patched
        // factory builds the listener instead.
        if (redirector != null && PatchProxy.isSupport(new Object[]{checkBox}, null, redirector, true, 3534)) {
            return (View.OnClickListener)PatchProxy.accessDispatch(new Object[]{checkBox}, null, redirector, true, 3534);
        }
        return new CheckBoxClickListener(checkBox);
    }

    @Override
    public final void onClick(View view) {
        if (redirector != null && PatchProxy.isSupport(new Object[]{view}, this, redirector, false, 3533)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, redirector, false, 3533);
        } else {
            // Unpatched path. The stored CheckBox goes first and the clicked view second.
            LoginTabFragment.onOAuthSwitchAreaClick(checkBox, view);
        }
    }
}
