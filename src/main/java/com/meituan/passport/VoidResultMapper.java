/*
 * Maps each Void item to the value SignUpFragment.SignUpStep1Fragment.access$1900 returns, through
 * one shared instance with no state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidResultMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final VoidResultMapper INSTANCE = new VoidResultMapper();

  private VoidResultMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object aVoid) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {aVoid}, this, changeQuickRedirect, false, 3853)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {aVoid}, this, changeQuickRedirect, false, 3853);
    } else {
      // Void has no instances, so null is the only input that passes the cast. Anything else
      // throws ClassCastException, and the helper always receives null.
      return SignUpFragment.SignUpStep1Fragment.access$1900((Void) aVoid);
    }
  }
}
