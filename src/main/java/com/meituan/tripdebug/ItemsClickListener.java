/*
 * Click handler bound to a fragment, through which it reads both the shared presenter and the
 * fragment's list of server entries.
 */
package com.meituan.tripdebug;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.bean.ServerInfo;

import java.util.List;

public final class ItemsClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;

  ItemsClickListener(TripDebugFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // A matching patch redirect handles the click instead, and the fragment state below is then
    // not read.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5217)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5217);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
    List<ServerInfo> items = fragment.items;
  }
}
