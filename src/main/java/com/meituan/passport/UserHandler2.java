/*
 * Action1 bound to one LoginFragment that hands each User a stream emits, with that fragment, to
 * LoginFragment.handleLoginSuccess.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserHandler2 implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment owner;

   UserHandler2(LoginFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3616)) {
         // A value that is not a User or null fails the cast with ClassCastException.
         LoginFragment.handleLoginSuccess(this.owner, (User)value);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 3616);
      }
   }
}
