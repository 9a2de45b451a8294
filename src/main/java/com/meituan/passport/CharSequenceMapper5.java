/*
 * Maps each CharSequence to the value SignUpFragment.PresenterCore.access$3100 returns, using one
 * shared instance with no state of its own.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CharSequenceMapper5 implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final CharSequenceMapper5 INSTANCE = new CharSequenceMapper5();

  private CharSequenceMapper5() {
    // No instances.
  }

  public static rx.functions.Func1 getInstance() {
    return INSTANCE;
  }

  @Override public final Object call(final Object value) {
    // Id 2292 identifies this method to the patch lookup. Without a matching patch the local
    // cast-and-delegate body runs, and a non-CharSequence input throws ClassCastException.
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {value}, this, changeQuickRedirect, false, 2292)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {value}, this, changeQuickRedirect, false, 2292);
    } else {
      return SignUpFragment.PresenterCore
          .access$3100((CharSequence) value);
    }
  }
}
