/*
 * Sets the enabled state of the Button captured at construction from each Boolean it receives. Its
 * body matches RetryButtonEnabledAction except for the patch id.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubmitButtonEnabledAction implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final Button button;

  SubmitButtonEnabledAction(Button button) {
    this.button = button;
  }

  @Override public final void call(final Object enabled) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {enabled}, this, changeQuickRedirect, false, 3148)) {
      PatchProxy.accessDispatchVoid(
          new Object[] {enabled}, this, changeQuickRedirect, false, 3148);
    } else {
      // Null throws NullPointerException on unboxing and a non-Boolean throws ClassCastException,
      // both before setEnabled runs.
      button.setEnabled((Boolean) enabled);
    }
  }
}
