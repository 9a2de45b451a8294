/*
 * Maps each rx.Notification to the value returned by
 * SignUpFragment.SignUpStep1Fragment.access$2100, via one shared instance whose only field besides
 * the instance is the static patch reference.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionValueMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionValueMapper INSTANCE = new SubscriptionValueMapper();

  private SubscriptionValueMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object result) {
    // With a patch for id 2635 loaded, the patch's return value is passed on instead, and the
    // local cast never happens.
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, 2635)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {result}, this, changeQuickRedirect, false, 2635);
    } else {
      // Input must be an rx.Notification or null.
      return SignUpFragment.SignUpStep1Fragment.access$2100(
          (rx.Notification) result);
    }
  }
}
