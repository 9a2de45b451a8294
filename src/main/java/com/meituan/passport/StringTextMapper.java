/*
 * Maps each String, with the SignUpStep1Fragment and TextView captured at construction, to
 * whatever SignUpFragment.SignUpStep1Fragment.access$3900 returns.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringTextMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpFragment.SignUpStep1Fragment presenter;
  private final TextView textView;

  StringTextMapper(SignUpFragment.SignUpStep1Fragment presenter, TextView textView) {
    this.presenter = presenter;
    this.textView = textView;
  }

  @Override public final Object call(final Object error) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {error}, this, changeQuickRedirect, false, 2985)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {error}, this, changeQuickRedirect, false, 2985);
    } else {
      // The single-input counterpart of StringPairTextMapper: only one String reaches access$3900,
      // after presenter and textView. A non-String throws ClassCastException, and null passes the
      // cast.
      return SignUpFragment.SignUpStep1Fragment.access$3900(presenter, textView, (String) error);
    }
  }
}
