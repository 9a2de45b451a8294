/*
 * Maps each Throwable, together with the captured SignUpStep1Fragment and TextView, to the value
 * SignUpFragment.SignUpStep1Fragment.access$3800 returns.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThrowableTextMapper implements rx.functions.Func1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpFragment.SignUpStep1Fragment presenter;
  private final TextView textView;

  /**
   * Both references are fixed here and used by every call, so one instance serves a single pair of
   * fragment and view, and any Throwable passes the later cast.
   */
  ThrowableTextMapper(SignUpFragment.SignUpStep1Fragment presenter, TextView textView) {
    this.presenter = presenter;
    this.textView = textView;
  }

  @Override public final Object call(final Object err) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(new Object[] {err}, this, changeQuickRedirect, false, 3478)) {
      return (Object)
          PatchProxy.accessDispatch(new Object[] {err}, this, changeQuickRedirect, false, 3478);
    } else {
      return SignUpFragment.SignUpStep1Fragment
          .access$3800(presenter, textView, (Throwable) err);
    }
  }
}
