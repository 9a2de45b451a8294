/*
 * Maps each ApiException to the value of SignUpFragment.PresenterCore.access$2900. Unlike the
 * exception mappers that call SignUpStep1Fragment, this one targets PresenterCore.
 */
package com.meituan.passport;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ExceptionTargetMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final ExceptionTargetMapper INSTANCE = new ExceptionTargetMapper();

  private ExceptionTargetMapper() {
    // No instances.
  }

  /**
   * Hands out the one instance built when the class loads, so every caller shares it and no extra
   * object is created per use.
   */
  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object exception) {

    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {exception}, this, changeQuickRedirect, false, 3490)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {exception}, this, changeQuickRedirect, false, 3490);
    } else {
      return SignUpFragment.PresenterCore
          .access$2900((ApiException) exception);
    }
  }
}
