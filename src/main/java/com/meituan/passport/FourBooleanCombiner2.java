/*
 * Combines four Boolean inputs into one value through
 * SignUpFragment.SignUpStep1Fragment.access$3000, which fits rx Func4 combiners that merge several
 * streams.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FourBooleanCombiner2 implements rx.functions.Func4 {

  public static ChangeQuickRedirect changeQuickRedirect;
  private static final FourBooleanCombiner2 INSTANCE = new FourBooleanCombiner2();

  private FourBooleanCombiner2() {
    // No instances.
  }

  public static rx.functions.Func4 getInstance() {
    return INSTANCE;
  }

  /**
   * All four parameters are handled alike: each is cast to Boolean and passed in the order
   * received, so a non-Boolean in any slot throws ClassCastException.
   */
  @Override public final Object call(
      Object nameValid, Object phoneValid, Object passwordValid, Object message) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {nameValid, phoneValid, passwordValid, message}, this, changeQuickRedirect,
            false, 3247)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {nameValid, phoneValid, passwordValid, message}, this, changeQuickRedirect,
              false, 3247);
    } else {
      // This is SignUpStep1Fragment's access$3000, not the three-argument PresenterCore method of
      // the same name that BooleanTripleMapper calls.
      return SignUpFragment.SignUpStep1Fragment
              .access$3000(
                  (Boolean) nameValid, (Boolean) phoneValid, (Boolean) passwordValid,
                  (Boolean) message);
    }
  }
}
