/*
 * Like StringPairTextMapper but with an extra fixed String: it passes the presenter, the TextView,
 * that text and two incoming Strings to SignUpFragment.SignUpStep1Fragment.access$4000 and returns
 * the result.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StringPairWithKeyMapper implements rx.functions.Func2 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpFragment.SignUpStep1Fragment presenter;
  private final TextView textView;
  /**
   * Captured once along with the view and placed between textView and the two call arguments, so
   * it stays the same for every pair this instance handles.
   */
  private final String text;

  StringPairWithKeyMapper(SignUpFragment.SignUpStep1Fragment presenter, TextView textView, String text) {
    this.presenter = presenter;
    this.textView = textView;
    this.text = text;
  }

  @Override public final Object call(Object target, Object error) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {target, error}, this, changeQuickRedirect, false, 3900)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {target, error}, this, changeQuickRedirect, false, 3900);
    } else {
      return SignUpFragment.SignUpStep1Fragment.access$4000(presenter, textView, text, (String) target, (String) error);
    }
  }
}
