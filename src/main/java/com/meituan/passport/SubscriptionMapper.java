/*
 * Routes each rx.Notification value to LoginFragment2.isTerminal and returns its result unchanged
 * as an Object, unless PatchProxy redirects the call and supplies the result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state, and its shared instance maps each rx.Notification value through
 * LoginFragment2.mapSubscription.
 */
public final class SubscriptionMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final SubscriptionMapper instance = new SubscriptionMapper();

   private SubscriptionMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3046)) {
         // Null passes the cast and reaches isTerminal; any value that is not a Notification
         // throws ClassCastException before isTerminal runs.
         result = LoginFragment2.isTerminal((rx.Notification)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3046);
      }

      return result;
   }
}
