/*
 * Hands each emitted AlertDialogFragment, together with the SignUpStep1Fragment captured at
 * construction, to SignUpFragment.SignUpStep1Fragment.access$3400.
 */
package com.meituan.passport;

import com.meituan.passport.dialogs.AlertDialogFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DialogAction implements rx.functions.Action1 {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Fixed at construction and passed first on every call, so one DialogAction stays bound to a
   * single fragment for its whole life.
   */
  private final SignUpFragment.SignUpStep1Fragment presenter;

  DialogAction(SignUpFragment.SignUpStep1Fragment presenter) {
    this.presenter = presenter;
  }

  @Override public final void call(final Object dialog) {
    if (changeQuickRedirect != null
        && PatchProxy.isSupport(
            new Object[] {dialog}, this, changeQuickRedirect, false, 3647)) {
      PatchProxy.accessDispatchVoid(
          new Object[] {dialog}, this, changeQuickRedirect, false, 3647);
    } else {
      // The cast to AlertDialogFragment throws ClassCastException for any other type. Null passes
      // the cast unchanged.
      SignUpFragment.SignUpStep1Fragment.access$3400(presenter, (AlertDialogFragment) dialog);
    }
  }
}
