/*
 * Singleton dialog-button listener that, unless a Robust patch takes the call, hands the clicked
 * dialog to the static SetNoPassPayFragment.onKeepFlashPayClick. It keeps no fragment reference,
 * so one shared instance can serve every caller.
 */
package com.meituan.android.wallet.paymanager;

import android.app.Dialog;

import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Shared dialog button listener that needs no fragment. */
public final class DefaultDialogListener implements DialogUtils.OnButtonClickListener {
  /**
   * Built eagerly during class initialization, so getInstance never returns null and needs no
   * locking.
   */
  private static final DefaultDialogListener instance = new DefaultDialogListener();

  public static DialogUtils.OnButtonClickListener getInstance() {
    return instance;
  }

  /**
   * Private, so outside code gets the listener only through getInstance.
   */
  private DefaultDialogListener() {/* Do Nothing */}
  
  @Override public final void onClick(Dialog dialog) {
    // A loaded Robust patch takes over the call.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 5634)) {
      PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 5634);
      return;
    }
    SetNoPassPayFragment.onKeepFlashPayClick(dialog);
  }
  
  /**
   * Static patch hook. While it is null, onClick skips the patch check and runs its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
