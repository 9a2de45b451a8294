/*
 * Receives key/value edits from an AbTestAdapter and stores them in the parameter map held by the
 * fragment's presenter.
 */
package com.meituan.tripdebug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public final class ParamChangeListener implements AbTestAdapter.OnValueChangedListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;

  ParamChangeListener(TripDebugFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onValueChanged(String key, String newValue) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, newValue}, this, changeQuickRedirect, false, 5222)) {
      PatchProxy.accessDispatchVoid(new Object[]{key, newValue}, this, changeQuickRedirect, false, 5222);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
    // When the presenter's redirect takes the edit, it is not stored in the local map.
    if (UriPanelBinder.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{key, newValue}, presenter, UriPanelBinder.changeQuickRedirect, false, 5284)) {
      PatchProxy.accessDispatchVoid(new Object[]{key, newValue}, presenter, UriPanelBinder.changeQuickRedirect, false, 5284);
      return;
    }
    // The map is created on the first edit, so it stays null until some value changes.
    if (presenter.params == null) {
      presenter.params = new HashMap<>();
    }
    // A repeated key overwrites: editing "a" to "1" and then to "2" leaves only "2" under "a".
    presenter.params.put(key, newValue);
  }
}
