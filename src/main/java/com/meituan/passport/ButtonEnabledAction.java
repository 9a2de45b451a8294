/*
 * Action1 that enables or disables one Button from each Boolean a stream emits, unless PatchProxy
 * redirects the call.
 */
package com.meituan.passport;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ButtonEnabledAction implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final Button button;

   ButtonEnabledAction(Button button) {
      this.button = button;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2457)) {
         // A null value fails on unboxing with NullPointerException; true enables the button and
         // false disables it.
         this.button.setEnabled(((Boolean)value).booleanValue());
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 2457);
      }
   }
}
