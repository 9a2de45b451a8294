/*
 * Forwards each value, of any type, to SignUpFragment.PresenterCore.access$2500 and returns its
 * result, through one shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PassThroughMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final PassThroughMapper INSTANCE = new PassThroughMapper();

  private PassThroughMapper() {
    // No instances.
  }
  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override
  public final Object call(final Object t) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {t}, this, changeQuickRedirect, false, 2404)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {t}, this, changeQuickRedirect, false, 2404);
    } else {
      // Unlike every other mapper in this package, no cast is applied, so this line accepts any
      // object, null included.
      return SignUpFragment.PresenterCore.access$2500(t);
    }
  }
}
