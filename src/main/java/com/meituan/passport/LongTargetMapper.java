/*
 * Maps each Long to the value SignUpFragment.PresenterCore.access$2600 returns for the
 * PresenterCore captured at construction.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongTargetMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Set once and sent as the first argument on every call. Each instance is tied to one target, so
   * it is built per target rather than shared through a getInstance.
   */
  private final SignUpFragment.PresenterCore target;

  LongTargetMapper(SignUpFragment.PresenterCore target) {
    this.target = target;
  }

  @Override public final Object call(final Object value) {

    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {value}, this, changeQuickRedirect, false, 3170)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {value}, this, changeQuickRedirect, false, 3170);
    } else {
      return SignUpFragment.PresenterCore
          .access$2600(target, (Long) value);
    }
  }
}
