/*
 * Handles checked-state changes of the connection switch row that TripDebugFragment puts in its
 * list header, reaching the shared presenter through the fragment it was built with.
 */
package com.meituan.tripdebug;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConnectionSwitchListener implements CompoundButton.OnCheckedChangeListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;

  ConnectionSwitchListener(TripDebugFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // If a patch redirect is installed and accepts this call, it gets the button and new state,
    // and the body below is skipped.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buttonView, isChecked}, this, changeQuickRedirect, false, 5221)) {
      PatchProxy.accessDispatchVoid(new Object[]{buttonView, isChecked}, this, changeQuickRedirect, false, 5221);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
  }
}
