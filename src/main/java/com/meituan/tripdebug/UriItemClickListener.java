/*
 * Click handler for one uri footer row; bindUris creates one per TravelUri, so each row keeps its
 * own uri alongside the fragment.
 */
package com.meituan.tripdebug;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.tripdebug.bean.TravelUri;

public final class UriItemClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;
  final TravelUri         uri;

  UriItemClickListener(TripDebugFragment fragment, TravelUri uri) {
    this.fragment = fragment;
    this.uri = uri;
  }

  @Override
  public void onClick(View v) {
    // A matching redirect receives the click in place of the body below.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5152)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5152);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
  }
}
