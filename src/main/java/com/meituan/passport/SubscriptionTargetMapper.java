/*
 * Extracts the Throwable carried by each rx.Notification and returns it from one shared instance
 * with no state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionTargetMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionTargetMapper INSTANCE = new SubscriptionTargetMapper();

  private SubscriptionTargetMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object result) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, 3040)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {result}, this, changeQuickRedirect, false, 3040);
    } else {
      // getThrowable gives the error only for onError notifications. onNext and onCompleted ones
      // yield null, so downstream receives null for them, and a null input throws
      // NullPointerException.
      return ((rx.Notification) result).getThrowable();
    }
  }
}
