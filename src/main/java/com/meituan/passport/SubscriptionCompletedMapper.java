/*
 * Returns Boolean.TRUE when the rx.Notification isOnNext() holds, that is for a value
 * notification, and Boolean.FALSE for an error or completion notification, unless PatchProxy
 * supplies the result.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds no state and maps each rx.Notification value to the boxed Boolean returned by its d().
 */
public final class SubscriptionCompletedMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final SubscriptionCompletedMapper instance = new SubscriptionCompletedMapper();

   private SubscriptionCompletedMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 4147)) {
         // A null value throws NullPointerException here, and a non-Notification value throws
         // ClassCastException.
         result = Boolean.valueOf(((rx.Notification)value).isOnNext());
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 4147);
      }

      return result;
   }
}
