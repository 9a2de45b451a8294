/*
 * Registers itself with the given MasterLocator on construction and keeps the Location from each
 * callback in the public location field. The field stays null until the first callback arrives.
 */
package com.meituan.topstar.library.base;

import android.location.Location;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.MasterLocator;

/**
 * 捕获定位结果。
 */
public class LocationCapture implements LocationInfo.LocationInfoListener {

    public Location location;

    public LocationCapture(MasterLocator masterLocator) {
        masterLocator.addListener(this, true);
    }

    @Override
    public boolean onLocationGot(LocationInfo info) {
        location = info.location;

        return true;
    }

}
