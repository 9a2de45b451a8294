/*
 * Forwards a tap on a city card to CityListFragment.doOnCityClicked, which finds the city from the
 * view's tag. create builds the listener and onClick relays the view. Each method first hands the
 * call to PatchProxy when patchRedirect is set and PatchProxy.isSupport accepts it.
 */
package com.meituan.topstar.library.hotellist.fragment;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    private final CityListFragment fragment;

    private CityClickListener(CityListFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CityListFragment fragment) {
        // A null patchRedirect, or a call PatchProxy does not support, gives a plain new listener
        // bound to the fragment. Otherwise the listener PatchProxy returns is used.
        return (patchRedirect == null || !PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, 12671)) ? new CityClickListener(fragment) : (View.OnClickListener) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, 12671);
    }

    public final void onClick(View v) {
        if (patchRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12670)) {
            this.fragment.doOnCityClicked(v);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, patchRedirect, false, 12670);
        }
    }
}
