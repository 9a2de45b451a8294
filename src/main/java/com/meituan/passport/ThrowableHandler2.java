/*
 * Maps any Throwable to the result SignUpFragment.SignUpStep1Fragment.access$3300 gives for it and
 * the fragment captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableHandler2 implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpFragment.SignUpStep1Fragment presenter;

  ThrowableHandler2(SignUpFragment.SignUpStep1Fragment presenter) {
    this.presenter = presenter;
  }

  @Override public final Object call(final Object err) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {err}, this, changeQuickRedirect, false, 2491)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {err}, this, changeQuickRedirect, false, 2491);
    } else {
      // Accepts every Throwable subtype, unlike the mappers that cast to ApiException. A
      // non-Throwable input throws ClassCastException.
      return SignUpFragment.SignUpStep1Fragment.access$3300(presenter, (Throwable) err);
    }
  }
}
