/*
 * Click listener that forwards each click to CashierFragment.access$2300 along with the fragment
 * and anchor view fixed at construction.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CardNumberClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  private final CashierFragment parent;

  private final View anchorView;

  CardNumberClickListener(CashierFragment parent, View anchorView) {
    this.parent = parent;
    this.anchorView = anchorView;
  }

  @Override
  public final void onClick(View view) {
    // When a redirect is installed and PatchProxy reports support, the call goes to PatchProxy and
    // the forward to the fragment is skipped.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 172)) {
      PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 172);
      return;
    }
    CashierFragment.access$2300(parent, anchorView, view);
  }

}
