/*
 * Handles the host switch row, which TripDebugFragment builds hidden inside a wrapper, and passes
 * a toggle on to the presenter's patch redirect.
 */
package com.meituan.tripdebug;

import android.widget.CompoundButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class HostSwitchListener implements CompoundButton.OnCheckedChangeListener {

  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;

  HostSwitchListener(TripDebugFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // A redirect for this listener, when installed and accepting, replaces the whole handler,
    // including the presenter step.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{buttonView, isChecked}, this, changeQuickRedirect, false, 5216)) {
      PatchProxy.accessDispatchVoid(new Object[]{buttonView, isChecked}, this, changeQuickRedirect, false, 5216);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
    // Only the checked state is offered to the presenter's redirect, under a number distinct from
    // the flight-host switch's.
    if (UriPanelBinder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{isChecked}, presenter, UriPanelBinder.changeQuickRedirect, false, 5280)) {
      PatchProxy.accessDispatchVoid(new Object[]{isChecked}, presenter, UriPanelBinder.changeQuickRedirect, false, 5280);
    }
  }
}
