/*
 * Sets the enabled state of the View captured at construction from each emitted Boolean. It works
 * for any View, not only Buttons.
 */
package com.meituan.passport;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewEnabledAction implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final View view;

  ViewEnabledAction(View view) {
    this.view = view;
  }

  @Override public final void call(final Object enabled) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {enabled}, this, changeQuickRedirect, false, 3893)) {
      PatchProxy.accessDispatchVoid(
          new Object[] {enabled}, this, changeQuickRedirect, false, 3893);
    } else {
      // Null throws NullPointerException on unboxing, and a non-Boolean throws ClassCastException.
      view.setEnabled((Boolean) enabled);
    }
  }
}
