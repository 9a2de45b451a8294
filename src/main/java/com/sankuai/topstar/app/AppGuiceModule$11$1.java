package com.sankuai.topstar.app;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.LocationCapture;

public final class AppGuiceModule$11$1 extends LocationCapture {
    public static ChangeQuickRedirect changeQuickRedirect;
    final AppGuiceModule$11 owner;

    AppGuiceModule$11$1(AppGuiceModule$11 owner, MasterLocator masterLocator) {
        super(masterLocator);
        this.owner = owner;
    }

    @Override
    public final boolean onLocationGot(LocationInfo locationInfo) {
        // Called on each location fix.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 13097)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 13097)).booleanValue();
        }
        // Latitude and longitude go into the statistics environment, and the fix is stored on the
        // shared netInfo. The super call keeps the base handling, and its result is returned
        // unchanged. locationInfo.location must be non-null.
        Statistics.getChannel(null).updateEnvironment("lat", String.valueOf(locationInfo.location.getLatitude()));
        Statistics.getChannel(null).updateEnvironment("lng", String.valueOf(locationInfo.location.getLongitude()));
        this.owner.val$netInfo.location = locationInfo.location;
        return super.onLocationGot(locationInfo);
    }
}
