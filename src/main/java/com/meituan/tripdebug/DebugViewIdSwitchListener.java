/*
 * Handles checked-state changes of the debug-view-id switch row in TripDebugFragment's header,
 * reaching the shared presenter through the fragment it was built with.
 */
package com.meituan.tripdebug;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DebugViewIdSwitchListener implements CompoundButton.OnCheckedChangeListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;

  DebugViewIdSwitchListener(TripDebugFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // An installed redirect that accepts this call gets the button and state in place of the body
    // below.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buttonView, isChecked}, this, changeQuickRedirect, false, 5218)) {
      PatchProxy.accessDispatchVoid(new Object[]{buttonView, isChecked}, this, changeQuickRedirect, false, 5218);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
  }
}
