/*
 * Click handler bound to a fragment, through which it reaches the shared presenter.
 */
package com.meituan.tripdebug;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PresenterClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;

  final TripDebugFragment fragment;

  PresenterClickListener(TripDebugFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // A matching redirect receives the clicked view in place of the body below.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5153)) {
      PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5153);
      return;
    }
    UriPanelBinder presenter = fragment.presenter;
  }
}
