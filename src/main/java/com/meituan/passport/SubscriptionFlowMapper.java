/*
 * Sits between a stream of Notifications and PresenterCore: each call returns whatever
 * PresenterCore's helper gives for the Notification, or the patch result when a patch claims id
 * 3586.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless. Delegates each rx.Notification to PresenterCore.access$1900, not the same-named method in
 * SignUpStep1Fragment, which takes a Void.
 */
public final class SubscriptionFlowMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Built once when the class initializes, and getInstance returns this object every time. Reuse
   * works because the class keeps no per-call fields.
   */
  private static final SubscriptionFlowMapper INSTANCE = new SubscriptionFlowMapper();

  private SubscriptionFlowMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object result) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {result}, this, changeQuickRedirect, false, 3586)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {result}, this, changeQuickRedirect, false, 3586);
    } else {
      // A non-Notification input throws ClassCastException here.
      return SignUpFragment.PresenterCore
          .access$1900((rx.Notification)
                  result);
    }
  }
}
