/*
 * Maps each Boolean to the result of SignUpFragment.PresenterCore.access$2800 through one shared
 * instance that holds no state, unless a loaded patch claims the call first.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanMapper4 implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final BooleanMapper4 INSTANCE = new BooleanMapper4();

  private BooleanMapper4() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object value) {
    // The local body runs when changeQuickRedirect is null or PatchProxy says the patch does not
    // cover id 4148. A non-Boolean input then throws ClassCastException.
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {value}, this, changeQuickRedirect, false, 4148)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {value}, this, changeQuickRedirect, false, 4148);
    } else {
      return SignUpFragment.PresenterCore
          .access$2800((Boolean) value);
    }
  }
}
