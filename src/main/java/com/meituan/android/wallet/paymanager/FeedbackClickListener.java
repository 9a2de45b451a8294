/*
 * View click listener that pairs a SetNoPassPayFragment with one CardInfo. On each click it
 * forwards both, plus the clicked view, to the static onDescLinkClick, unless a Robust patch
 * intercepts.
 */
package com.meituan.android.wallet.paymanager;

import android.view.View;

import com.meituan.android.wallet.paymanager.bean.CardInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Forwards clicks together with the bound item to the fragment. */
public final class FeedbackClickListener implements View.OnClickListener {
  private final SetNoPassPayFragment payManager;
  /**
   * The CardInfo bound to this listener, fixed at construction, so each listener always reports
   * the same item.
   */
  private final CardInfo feedbackInfo;

  FeedbackClickListener(SetNoPassPayFragment pm, CardInfo feedbackInfo) {
    this.payManager = pm;
    this.feedbackInfo = feedbackInfo;
  }

  @Override public final void onClick(View v) {
    // A loaded Robust patch takes over the call.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5644)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5644);
      return;
    }
    SetNoPassPayFragment.onDescLinkClick(this.payManager, this.feedbackInfo, v);
  }
  
  /**
   * Static patch hook shared by every instance. While it is null, onClick goes straight to
   * onDescLinkClick.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
