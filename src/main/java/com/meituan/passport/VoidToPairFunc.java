/*
 * Turns each Void event into whatever PresenterCore.voidToResult returns, letting a signal-only
 * stream carry a value from then on.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidToPairFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   /**
    * Built once at class load and returned by every getInstance call. Only null inputs pass the
    * Void cast in call.
    */
   private static final VoidToPairFunc instance = new VoidToPairFunc();

   private VoidToPairFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 2973)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 2973):PresenterCore.voidToResult((Void)input);
   }
}
