/*
 * Reports for each rx.Notification whether it carries an onNext value, returning the answer as a
 * Boolean from one shared instance.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SubscriptionDoneMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionDoneMapper INSTANCE = new SubscriptionDoneMapper();

  private SubscriptionDoneMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object result) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, 2302)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {result}, this, changeQuickRedirect, false, 2302);
    } else {
      // For example, a notification built with Notification.createOnNext(x) gives TRUE, while
      // onError and onCompleted notifications give FALSE. Null throws NullPointerException.
      return Boolean.valueOf(((rx.Notification) result).isOnNext());
    }
  }
}
