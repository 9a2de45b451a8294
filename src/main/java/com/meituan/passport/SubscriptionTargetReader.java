/*
 * Reads the Throwable out of each rx.Notification with the same body as SubscriptionTargetMapper.
 * The two differ only in patch id 2278, so a patch can change one without the other.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionTargetReader implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionTargetReader INSTANCE = new SubscriptionTargetReader();

  private SubscriptionTargetReader() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  /**
   * Returns null for a Notification that is not an onError, since getThrowable has nothing to give
   * in that case.
   */
  @Override public final Object call(final Object result) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, 2278)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {result}, this, changeQuickRedirect, false, 2278);
    } else {
      // Null input throws NullPointerException; non-rx.Notification input throws ClassCastException.
      return ((rx.Notification) result).getThrowable();
    }
  }
}
