/*
 * Passes each emitted View, with the AccountMergeFragment captured at construction, to
 * AccountMergeFragment.access$2800 and returns nothing.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewPresenterAction implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final AccountMergeFragment presenter;

  ViewPresenterAction(AccountMergeFragment presenter) {
    this.presenter = presenter;
  }

  @Override public final void call(final Object view) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {view}, this, changeQuickRedirect, false, 2534)) {
      PatchProxy.accessDispatchVoid(
          new Object[] {view}, this, changeQuickRedirect, false, 2534);
    } else {
      // This helper belongs to AccountMergeFragment, unlike the other classes here, which call
      // into SignUpFragment. A non-View input throws ClassCastException.
      AccountMergeFragment.access$2800(this.presenter, (View) view);
    }
  }
}
