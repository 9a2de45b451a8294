/*
 * Turns each ApiException into the value produced by
 * SignUpFragment.SignUpStep1Fragment.access$2400, using a single shared instance that holds no
 * state. A patch in changeQuickRedirect can replace the body.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionCodeMapper implements rx.functions.Func1 {
  /**
   * Static, so one patch reference serves every caller of this class. Nothing in this class
   * assigns it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final ExceptionCodeMapper INSTANCE = new ExceptionCodeMapper();

  private ExceptionCodeMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object exception) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {exception}, this, changeQuickRedirect, false, 3634)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {exception}, this, changeQuickRedirect, false, 3634);
    } else {
      return SignUpFragment.SignUpStep1Fragment
          .access$2400((ApiException) exception);
    }
  }
}
