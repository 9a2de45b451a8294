/*
 * Maps each Void event through PresenterCore.onVoid and emits the result, from a stateless
 * singleton rx Func1.
 */
package com.meituan.passport;

import com.meituan.passport.Presenters.PresenterCore;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidLookupFunc implements rx.functions.Func1 {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static final VoidLookupFunc instance = new VoidLookupFunc();

   private VoidLookupFunc() {
   }

   public static rx.functions.Func1 getInstance() {
      return instance;
   }

   @Override
   public final Object call(Object input) {
      // Void has no instances, so only a null input passes the cast. Any other object throws
      // ClassCastException.
      return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{input}, this, changeQuickRedirect, false, 3157)?PatchProxy.accessDispatch(new Object[]{input}, this, changeQuickRedirect, false, 3157):PresenterCore.onVoid((Void)input);
   }
}
