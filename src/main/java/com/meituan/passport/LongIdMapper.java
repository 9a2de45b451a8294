/*
 * Stateless Func1 whose shared instance passes each Long to LoginFragment.mapLongId and returns
 * that result as an Object, unless PatchProxy supplies it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongIdMapper implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final LongIdMapper instance = new LongIdMapper();

   private LongIdMapper() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3777)) {
         // A null value passes the (Long) cast and is handed on; any other non-Long value throws
         // ClassCastException.
         result = LoginFragment.mapLongId((Long)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3777);
      }

      return result;
   }
}
