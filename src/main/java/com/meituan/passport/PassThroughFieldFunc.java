package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassThroughFieldFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * This function is stateless, so one shared instance is created when the class loads and the
    * constructor is private.
    */
   private static final PassThroughFieldFunc instance = new PassThroughFieldFunc();

   private PassThroughFieldFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Reads b_3 directly, with no method call. A null input throws NullPointerException, and a
      // non-rx.Notification input throws ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 4051)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 4051):((rx.Notification)input).getThrowable();
   }
}
