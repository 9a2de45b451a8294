/*
 * Maps each Long value to the result of SignUpFragment.PresenterCore.access$2700, through one
 * shared instance with no state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LongMapper3 implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final LongMapper3 INSTANCE = new LongMapper3();

  private LongMapper3() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object value) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {value}, this, changeQuickRedirect, false, 3518)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {value}, this, changeQuickRedirect, false, 3518);
    } else {
      // No PresenterCore instance is passed here, unlike LongTargetMapper, which sends its
      // captured target along with the Long. A non-Long input throws ClassCastException.
      return SignUpFragment.PresenterCore
          .access$2700((Long) value);
    }
  }
}
