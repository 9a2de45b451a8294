/*
 * View click listener holding one SetNoPassPayFragment. On each click it forwards the fragment and
 * the clicked view to the static onCloseFeedbackClick, unless a Robust patch intercepts the call.
 */
package com.meituan.android.wallet.paymanager;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Forwards clicks to the fragment's confirm handler. */
public final class PayConfirmClickListener implements View.OnClickListener {
  /**
   * Fixed at construction and passed back to the handler on every click.
   */
  private final SetNoPassPayFragment payManager;

  PayConfirmClickListener(SetNoPassPayFragment pm) {
    this.payManager = pm;
  }

  @Override public final void onClick(View v) {
    // A loaded Robust patch takes over the call.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5711)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5711);
      return;
    }
    SetNoPassPayFragment.onCloseFeedbackClick(this.payManager, v);
  }
  
  /**
   * Static patch hook. While it is null, the check is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
