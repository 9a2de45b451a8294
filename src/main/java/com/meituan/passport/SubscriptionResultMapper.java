/*
 * Routes a stream of rx.Notification values into SignUpStep1Fragment's access$2200 helper and
 * returns its result unchanged to the next operator. A patch can take the call first.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Delegates each rx.Notification to access$2200. It holds no state, so the single instance is shared.
 */
public final class SubscriptionResultMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final SubscriptionResultMapper INSTANCE = new SubscriptionResultMapper();

  private SubscriptionResultMapper() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object ste) {
    // The local body is reached only if no patch is loaded or the patch does not handle id 3314.
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {ste}, this, changeQuickRedirect, false, 3314)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {ste}, this, changeQuickRedirect, false, 3314);
    } else {
      // The cast narrows the accepted input to a Notification or null. Other types throw
      // ClassCastException.
      return SignUpFragment.SignUpStep1Fragment.access$2200((rx.Notification) ste);
    }
  }
}
