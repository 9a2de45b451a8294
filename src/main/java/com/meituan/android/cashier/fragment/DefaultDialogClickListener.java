/*
 * Single shared dialog-button listener that forwards every click, with the dialog and button
 * index, to CashierFragment.access$2500 without holding any state.
 */
package com.meituan.android.cashier.fragment;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对话框中的按钮点击监听
 */
public final class DefaultDialogClickListener implements DialogInterface.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Built once, eagerly; the private constructor means getInstance returns this same object to
   * every caller.
   */
  private static final DefaultDialogClickListener INSTANCE = new DefaultDialogClickListener();

  private DefaultDialogClickListener() {
  }

  public static DialogInterface.OnClickListener getInstance() {
    return INSTANCE;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // PatchProxy takes the call when a redirect is installed and supports it; the button index is
    // boxed so it fits the argument array.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 170)) {
      PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 170);
      return;
    }
    CashierFragment.access$2500(dialog, which);
  }

}
