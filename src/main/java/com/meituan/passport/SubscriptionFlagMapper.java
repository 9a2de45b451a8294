/*
 * Shares its shape with SubscriptionStateMapper, SubscriptionValueMapper, SubscriptionResultMapper
 * and SubscriptionMapper2: a shared instance hands each rx.Notification to one SignUpStep1Fragment
 * helper, here access$2300, under its own patch id.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless mapper returning whatever access$2300 gives for an rx.Notification.
 */
public final class SubscriptionFlagMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionFlagMapper INSTANCE = new SubscriptionFlagMapper();

  private SubscriptionFlagMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object ste) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {ste}, this, changeQuickRedirect, false, 3585)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {ste}, this, changeQuickRedirect, false, 3585);
    } else {
      // Only a Notification or null survives the cast. Anything else throws ClassCastException
      // before access$2300 is reached.
      return SignUpFragment.SignUpStep1Fragment.access$2300((rx.Notification) ste);
    }
  }
}
