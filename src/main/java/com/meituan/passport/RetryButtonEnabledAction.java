/*
 * Enables or disables the Button captured at construction according to each emitted Boolean.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RetryButtonEnabledAction implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final Button button;

  RetryButtonEnabledAction(Button button) {
    this.button = button;
  }

  @Override public final void call(final Object enabled) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {enabled}, this, changeQuickRedirect, false, 2417)) {
      PatchProxy.accessDispatchVoid(
          new Object[] {enabled}, this, changeQuickRedirect, false, 2417);
    } else {
      // Unboxing happens here: a null value throws NullPointerException and a non-Boolean throws
      // ClassCastException. Either one reaches the caller from inside call.
      button.setEnabled((Boolean) enabled);
    }
  }
}
