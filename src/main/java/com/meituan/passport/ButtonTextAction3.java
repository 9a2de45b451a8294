/*
 * Writes each emitted String as the text of the Button captured at construction.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonTextAction3 implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final Button button;

  ButtonTextAction3(Button button) {
    this.button = button;
  }

  @Override public final void call(final Object title) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {title}, this, changeQuickRedirect, false, 3043)) {
      PatchProxy.accessDispatchVoid(new Object[] {title}, this, changeQuickRedirect, false, 3043);
    } else {
      // The input is cast to String before CharSequence, so a StringBuilder or any other
      // CharSequence that is not a String throws ClassCastException.
      button.setText((CharSequence) (String) title);
    }
  }
}
