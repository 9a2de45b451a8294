/*
 * Combines two Strings with a captured SignUpStep1Fragment and TextView, and returns whatever
 * SignUpFragment.SignUpStep1Fragment.access$3700 yields for them.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairTextMapper implements rx.functions.Func2 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpFragment.SignUpStep1Fragment presenter;
  private final TextView textView;

  StringPairTextMapper(SignUpFragment.SignUpStep1Fragment presenter, TextView textView) {
    this.presenter = presenter;
    this.textView = textView;
  }

  @Override public final Object call(Object target, Object error) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {target, error}, this, changeQuickRedirect, false, 3952)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {target, error}, this, changeQuickRedirect, false, 3952);
    } else {
      // Order matters: presenter, then textView, then target and error in the order the Func2
      // receives them. A non-String in either slot throws ClassCastException, while null passes
      // the cast.
      return SignUpFragment.SignUpStep1Fragment.access$3700(presenter, textView, (String) target, (String) error);
    }
  }
}
