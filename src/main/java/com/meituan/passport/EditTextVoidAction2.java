/*
 * Action1 holding one EditText that hands it, together with each Void event, to
 * LoginFragment.clearInput, unless PatchProxy redirects the call.
 */
package com.meituan.passport;

import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EditTextVoidAction2 implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final EditText editText;

   EditTextVoidAction2(EditText editText) {
      this.editText = editText;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3605)) {
         // The (Void) cast succeeds only for null.
         LoginFragment.clearInput(this.editText, (Void)value);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 3605);
      }
   }
}
