/*
 * Reduces each rx.Notification to its Throwable with getThrowable, which is null unless the
 * notification carries an error. One stateless instance is used.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassThroughFieldFunc2 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final PassThroughFieldFunc2 instance = new PassThroughFieldFunc2();

   private PassThroughFieldFunc2() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // A null input throws NullPointerException at getThrowable. A non-Notification input throws
      // ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 4049)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 4049):((rx.Notification)input).getThrowable();
   }
}
