/*
 * Func2 bound to one LoginFragment and one EditText that hands both, together with each pair of
 * String values, to LoginFragment.validateInput and returns its result as an Object.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextCredentialFunc implements rx.functions.Func2 {
   public static ChangeQuickRedirect patchRedirect;
   /**
    * Set once at construction and passed unchanged to every validateInput call.
    */
   private final EditText editText;
   private final LoginFragment owner;

   EditTextCredentialFunc(LoginFragment owner, EditText editText) {
      this.owner = owner;
      this.editText = editText;
   }

   @Override
   public final Object call(Object first, Object second) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, 4074)) {
         // Argument order matters: owner, then the field, then the first and second stream values;
         // a non-String value throws ClassCastException.
         result = LoginFragment.validateInput(this.owner, this.editText, (String)first, (String)second);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, 4074);
      }

      return result;
   }
}
