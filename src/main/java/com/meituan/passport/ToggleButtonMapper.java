/*
 * Func1 holding one ToggleButton that maps each Void event, together with that button, through
 * LoginFragment2.isChecked and returns the result as an Object.
 */
package com.meituan.passport;

import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToggleButtonMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private final ToggleButton toggleButton;

   ToggleButtonMapper(ToggleButton toggleButton) {
      this.toggleButton = toggleButton;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 4332)) {
         // The (Void) cast succeeds only for null; the button comes first and the event second.
         result = LoginFragment2.isChecked(this.toggleButton, (Void)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 4332);
      }

      return result;
   }
}
