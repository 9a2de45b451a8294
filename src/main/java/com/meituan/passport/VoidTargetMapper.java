/*
 * Maps each Void item to the value SignUpFragment.PresenterCore.access$1800 returns for the
 * PresenterCore and the String key captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VoidTargetMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpFragment.PresenterCore target;
  /**
   * Passed between target and the item on every call, so one instance always uses the same key.
   */
  private final String key;

  VoidTargetMapper(SignUpFragment.PresenterCore target, String key) {
      this.target = target;
      this.key = key;
  }
    @Override public final Object call(final Object v) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {v}, this, changeQuickRedirect, false, 2619)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {v}, this, changeQuickRedirect, false, 2619);
    } else {
      return SignUpFragment.PresenterCore.access$1800(target, this.key, (Void) v);
    }
  }
}
