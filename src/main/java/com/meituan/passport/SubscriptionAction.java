package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes each rx.Notification value, with the owner, to LoginFragment2.bindSubscription.
 */
public final class SubscriptionAction implements rx.functions.Action1 {
   public static ChangeQuickRedirect patchRedirect;
   private final LoginFragment2 owner;

   SubscriptionAction(LoginFragment2 owner) {
      this.owner = owner;
   }

   @Override
   public final void call(Object value) {
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 2874)) {
         // Only rx.Notification values or null pass this cast.
         LoginFragment2.onLoginSuccess(this.owner, (rx.Notification)value);
      } else {
         PatchProxy.accessDispatchVoid(new Object[]{value}, this, patchRedirect, false, 2874);
      }
   }
}
