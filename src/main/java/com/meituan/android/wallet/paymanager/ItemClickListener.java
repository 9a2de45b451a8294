/*
 * Adapter item-click listener bound to a SetNoPassPayFragment. The static create factory builds
 * it, or lets a Robust patch supply a replacement. onItemClick forwards parent, view, position and
 * id to the static onFeedbackItemClick.
 */
package com.meituan.android.wallet.paymanager;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Forwards list item clicks to the fragment. */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
  private final SetNoPassPayFragment payManager;

  /**
   * Patchable factory. With no hook, or when isSupport declines, it returns a new
   * ItemClickListener. Otherwise it returns whatever the patch dispatch yields, cast to
   * OnItemClickListener, so the result need not be this class. It passes null as the receiver
   * because create is static.
   */
  public static AdapterView.OnItemClickListener create(SetNoPassPayFragment payManager) {
    if ((changeQuickRedirect == null) || !PatchProxy.isSupport(new Object[] { payManager }, null, changeQuickRedirect, true, 5698)) return new ItemClickListener(payManager);
    return (AdapterView.OnItemClickListener)PatchProxy.accessDispatch(new Object[] { payManager }, null, changeQuickRedirect, true, 5698);
  }

  /**
   * Private, so instances come only from create.
   */
  private ItemClickListener(SetNoPassPayFragment pm) {
    this.payManager = pm;
  }

  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A loaded Robust patch takes over the call.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5697)) {
      PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5697);
      return;
    }
    SetNoPassPayFragment.onFeedbackItemClick(this.payManager, parent, view, position, id);
  }
  
  /**
   * Static hook read by both create and onItemClick.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
}
