/*
 * Handles rx.Notification values as a side effect only. Each one goes, after the fragment and view
 * captured at construction, to SignUpFragment.SignUpStep1Fragment.access$3600, and nothing is
 * returned.
 */
package com.meituan.passport;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Holds a presenter and a TextView, and passes both with each rx.Notification value to access$3600.
 */
public final class SubscriptionTextAction implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final SignUpFragment.SignUpStep1Fragment presenter;
  /**
   * Final and set in the constructor, so every notification this action receives is applied to the
   * same TextView.
   */
  private final TextView textView;

  SubscriptionTextAction(SignUpFragment.SignUpStep1Fragment presenter, TextView textView) {
    this.presenter = presenter;
    this.textView = textView;
  }

  @Override public final void call(final Object ss) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {ss}, this, changeQuickRedirect, false, 3516)) {
      PatchProxy.accessDispatchVoid(
          new Object[] {ss}, this, changeQuickRedirect, false, 3516);
    } else {
      // The cast admits a Notification or null. Other inputs throw ClassCastException before the
      // helper runs.
      SignUpFragment.SignUpStep1Fragment
          .access$3600(presenter, textView, (rx.Notification) ss);
    }
  }
}
