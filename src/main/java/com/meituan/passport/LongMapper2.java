/*
 * Stateless Func1 whose shared instance passes each Long to LoginFragment.mapLong and returns that
 * result as an Object, unless PatchProxy supplies it.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongMapper2 implements rx.functions.Func1 {
   public static ChangeQuickRedirect patchRedirect;
   private static final LongMapper2 instance = new LongMapper2();

   private LongMapper2() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object value) {
      Object result;
      if(patchRedirect == null || !PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, 3480)) {
         // A null value passes the (Long) cast and is handed on; any other non-Long value throws
         // ClassCastException.
         result = LoginFragment.mapLong((Long)value);
      } else {
         result = PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, 3480);
      }

      return result;
   }
}
