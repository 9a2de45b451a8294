/*
 * Action1 bound to one LoginFragment that hands each Void event, with that fragment, to
 * LoginFragment.handleVoid.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidActionOne implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment owner;

   VoidActionOne(LoginFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2390)) {
         // The (Void) cast succeeds only for null.
         LoginFragment.handleVoid(this.owner, (Void)value);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 2390);
      }
   }
}
