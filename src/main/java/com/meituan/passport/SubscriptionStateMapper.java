/*
 * Maps each rx.Notification to the value SignUpFragment.SignUpStep1Fragment.access$2000 returns,
 * from one shared instance with no state. A patch can replace the body.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionStateMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionStateMapper INSTANCE = new SubscriptionStateMapper();

  private SubscriptionStateMapper() {
    // No instances.
  }

  /**
   * Always the same object, created when the class loads, so repeated calls allocate nothing.
   */
  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object ste) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {ste}, this, changeQuickRedirect, false, 4063)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {ste}, this, changeQuickRedirect, false, 4063);
    } else {
      // Any non-rx.Notification input throws ClassCastException.
      return SignUpFragment.SignUpStep1Fragment.access$2000((rx.Notification) ste);
    }
  }
}
