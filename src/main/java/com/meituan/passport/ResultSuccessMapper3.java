/*
 * Reduces each Result to a Boolean holding what its success() method reports, via one shared
 * instance with no state.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultSuccessMapper3 implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final ResultSuccessMapper3 INSTANCE = new ResultSuccessMapper3();

  private ResultSuccessMapper3() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object result) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, 3504)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {result}, this, changeQuickRedirect, false, 3504);
    } else {
      // A null input throws NullPointerException when success() is invoked, and a non-Result input
      // throws ClassCastException, so upstream must emit only Result objects.
      return Boolean.valueOf(((Result) result).success());
    }
  }
}
