/*
 * Wraps LoginFragment2.openRetrievePassword as an RxJava Action1 bound to one fragment, so each
 * event from a Void stream reaches it, while PatchProxy can take over the call instead.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AccountVoidAction implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment2 owner;

   AccountVoidAction(LoginFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2445)) {
         // The (Void) cast succeeds only for null, the sole value a Void stream can carry.
         LoginFragment2.openRetrievePassword(this.owner, (Void)value);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 2445);
      }
   }
}
