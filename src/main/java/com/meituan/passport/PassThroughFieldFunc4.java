/*
 * Returns the Throwable carried by an rx.Notification, or null for notifications that hold no
 * error, from one shared stateless rx Func1.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassThroughFieldFunc4 implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final PassThroughFieldFunc4 instance = new PassThroughFieldFunc4();

   private PassThroughFieldFunc4() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   /**
    * Redirect id 4071 identifies this method to PatchProxy. Without an installed redirect,
    * getThrowable runs directly.
    */
   @Override
   public final Object call(Object input) {
      // Returns b_3 unchanged. A null input throws NullPointerException, and a non-rx.Notification input
      // throws ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 4071)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 4071):((rx.Notification)input).getThrowable();
   }
}
