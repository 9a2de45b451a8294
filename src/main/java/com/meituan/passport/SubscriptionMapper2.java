/*
 * Passes each rx.Notification to SignUpFragment.SignUpStep1Fragment.access$3500 and returns its
 * result, using one shared instance whose only static state is the patch reference.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionMapper2 implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionMapper2 INSTANCE = new SubscriptionMapper2();

  private SubscriptionMapper2() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object ss) {
    // When a patch claims id 4334, the Notification goes to the patch without a cast and
    // access$3500 is never reached.
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {ss}, this, changeQuickRedirect, false, 4334)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {ss}, this, changeQuickRedirect, false, 4334);
    } else {
      // Input must be an rx.Notification or null.
      return SignUpFragment.SignUpStep1Fragment
          .access$3500((rx.Notification) ss);
    }
  }
}
