/*
 * Combines three Booleans into one value by passing them in order to
 * SignUpFragment.PresenterCore.access$3000, so it can serve as an rx Func3 combiner.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BooleanTripleMapper implements rx.functions.Func3 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final BooleanTripleMapper INSTANCE = new BooleanTripleMapper();

  private BooleanTripleMapper() {
    // No instances.
  }

  /**
   * Returns the same instance, built when the class loads, on every call, so callers can share it.
   * The class has no instance state.
   */
  public static rx.functions.Func3 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(
      Object first, Object second, Object third) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {first, second, third}, this, changeQuickRedirect, false, 3381)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {first, second, third}, this, changeQuickRedirect, false, 3381);
    } else {
      // Arguments keep their positions: first, second and third go straight through. Any
      // non-Boolean among them throws ClassCastException before the call.
      return SignUpFragment.PresenterCore
          .access$3000((Boolean) first, (Boolean) second, (Boolean) third);
    }
  }
}
