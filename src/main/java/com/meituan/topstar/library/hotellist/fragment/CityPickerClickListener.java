/*
 * Forwards a tap on HotelListFragment's title to openCityPicker, which launches the city list.
 * create returns this listener, or one supplied by PatchProxy, and onClick relays the view. Each
 * step defers to PatchProxy when patchRedirect is set and the call is supported.
 */
package com.meituan.topstar.library.hotellist.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CityPickerClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final HotelListFragment fragment;

    private CityPickerClickListener(HotelListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HotelListFragment fragment) {
        // A null patchRedirect, or an unsupported call, gives a new listener bound to the
        // fragment. Otherwise the listener PatchProxy returns is used.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, 12665)) ? new CityPickerClickListener(fragment) : (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, 12665);
    }

    public final void onClick(View v) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12664)) {
            this.fragment.openCityPicker(v);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 12664);
        }
    }
}
