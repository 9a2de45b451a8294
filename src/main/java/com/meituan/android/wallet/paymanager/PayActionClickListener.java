/*
 * View click listener holding one SetNoPassPayFragment. On each click it forwards the fragment and
 * the clicked view to the static onFlashPayCheckBoxClick, unless a Robust patch intercepts the
 * call.
 */
package com.meituan.android.wallet.paymanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Forwards clicks to the fragment's pay action handler. */
public final class PayActionClickListener implements View.OnClickListener {
  /**
   * Fixed at construction and passed back to the handler on every click.
   */
  private final SetNoPassPayFragment payManager;

  PayActionClickListener(SetNoPassPayFragment pm) {
    this.payManager = pm;
  }

  @Override public final void onClick(View v) {
    // A loaded Robust patch takes over the call.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5691)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5691);
      return;
    }
    SetNoPassPayFragment.onFlashPayCheckBoxClick(this.payManager, v);
  }
  
  /**
   * Static patch hook. While it is null, the check is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
