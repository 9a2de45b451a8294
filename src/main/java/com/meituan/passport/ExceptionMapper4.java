/*
 * Maps each ApiException to whatever SignUpFragment.SignUpStep1Fragment.access$3200 returns. The
 * single instance is shared because the class holds no per-call state.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionMapper4 implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final ExceptionMapper4 INSTANCE = new ExceptionMapper4();

  private ExceptionMapper4() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object
      call(final Object exception) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {exception}, this, changeQuickRedirect, false, 2972)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {exception}, this, changeQuickRedirect, false, 2972);
    } else {
      // Only an ApiException or null gets past the cast. Any other Throwable type throws
      // ClassCastException here instead of reaching access$3200.
      return SignUpFragment.SignUpStep1Fragment
          .access$3200((ApiException) exception);
    }
  }
}
