/*
 * Maps each ApiException to whatever SignUpFragment.SignUpStep1Fragment.access$3100 returns for it
 * and the TextView captured at construction. No fragment is passed, only the view.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TextViewErrorMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final TextView textView;

  TextViewErrorMapper(TextView textView) {
    this.textView = textView;
  }

  @Override public final Object
      call(final Object exception) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {exception}, this, changeQuickRedirect, false, 3321)) {
      return (Object)
          PatchProxy.accessDispatch(
              new Object[] {exception}, this, changeQuickRedirect, false, 3321);
    } else {
      // This access$3100 is SignUpStep1Fragment's two-argument helper, separate from the
      // PresenterCore.access$3100 that CharSequenceMapper5 calls. A non-ApiException throws
      // ClassCastException.
      return SignUpFragment.SignUpStep1Fragment
          .access$3100(textView, (ApiException) exception);
    }
  }
}
