/*
 * Click listener that holds its CashierFragment and forwards each view click to
 * CashierFragment.access$2600 with that fragment and the clicked view.
 */
package com.meituan.android.cashier.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OwnerClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  private final CashierFragment host;

  OwnerClickListener(CashierFragment host) {
    this.host = host;
  }

  @Override
  public final void onClick(View view) {
    // A supported PatchProxy redirect replaces the forward; otherwise the click always reaches the
    // fragment.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 262)) {
      PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 262);
      return;
    }
    CashierFragment.access$2600(host, view);
  }

}
