/*
 * Turns a View click into a static call on SetNoPassPayFragment, with the redirect check in
 * onClick deciding whether that call runs.
 */
package com.meituan.android.wallet.paymanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards every click, together with the owning fragment, to
 * SetNoPassPayFragment.onNoPassCheckBoxClick. It keeps no other state.
 */
public final class ClickDelegate implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SetNoPassPayFragment owner;

    ClickDelegate(SetNoPassPayFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // When changeQuickRedirect is set and PatchProxy.isSupport accepts the call,
        // PatchProxy.accessDispatchVoid handles it and the fragment method is not called.
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5641)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5641);
        } else {
            SetNoPassPayFragment.onNoPassCheckBoxClick(owner, v);
        }
    }
}
