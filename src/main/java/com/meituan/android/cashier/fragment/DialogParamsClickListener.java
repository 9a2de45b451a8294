/*
 * Dialog-button listener bound to a CashierFragment and a PayChannel; each click passes both, plus
 * the dialog and button index, to CashierFragment.access$2400. Instances come only from create,
 * since the constructor is private.
 */
package com.meituan.android.cashier.fragment;

import android.content.DialogInterface;

import com.meituan.android.cashier.model.bean.PayChannel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 对话框中按钮(params点击调用功能)
 * 
 */
public final class DialogParamsClickListener implements DialogInterface.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  private final CashierFragment parent;

  private final PayChannel params;

  private DialogParamsClickListener(CashierFragment parent, PayChannel params) {
    this.parent = parent;
    this.params = params;
  }

  /**
   * Construction is offered to PatchProxy first, as a static call with no receiver; otherwise a
   * new listener is built on each call, so none are shared.
   */
  public static DialogInterface.OnClickListener create(CashierFragment parent, PayChannel params) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, params}, null, changeQuickRedirect, true, 281)) {
      return (DialogInterface.OnClickListener) PatchProxy.accessDispatch(new Object[]{parent, params}, null,
          changeQuickRedirect, true, 281);
    }
    return new DialogParamsClickListener(parent, params);
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    // When a redirect is installed and supports the call, PatchProxy handles the click and the
    // fragment is not reached.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 280)) {
      PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 280);
      return;
    }
    CashierFragment.access$2400(parent, params, dialog, which);
  }

}
