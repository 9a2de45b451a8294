/*
 * Click handler for the server-address text row, the last header TripDebugFragment adds; it
 * reaches the presenter through the fragment.
 */
package com.meituan.tripdebug;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ServerAddressClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;

  ServerAddressClickListener(TripDebugFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // An accepting patch redirect receives the clicked view in place of the body below.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5276)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5276);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
  }
}
