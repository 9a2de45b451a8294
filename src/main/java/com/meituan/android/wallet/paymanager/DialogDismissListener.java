/*
 * Dialog-button listener bound to one SetNoPassPayFragment. On each click it passes that fragment
 * and the dialog to the static onCloseNoPassConfirm, unless a Robust patch takes the call first.
 */
package com.meituan.android.wallet.paymanager;

import android.app.Dialog;

import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Dismiss dialog when button clicked. */
public final class DialogDismissListener implements DialogUtils.OnButtonClickListener {
  /**
   * Set once in the constructor and passed unchanged to the handler on every click.
   */
  private final SetNoPassPayFragment payManager;

  DialogDismissListener(SetNoPassPayFragment pm) {
    this.payManager = pm;
  }

  @Override public final void onClick(Dialog dialog) {
    // A loaded Robust patch takes over the call.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5717)) {
      PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 5717);
      return;
    }
    SetNoPassPayFragment.onCloseNoPassConfirm(this.payManager, dialog);
  }
  
  /**
   * One static hook shared by all instances. Null means no patch check is made.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
