/*
 * Rejects any location cached before this strategy was created: a non-cached location, or a cached
 * one obtained after construction, is adopted, and a "mark" provider is good enough. Each instance
 * marks its own freshness boundary, so reusing an old instance lets in caches made any time after
 * it was built.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.util.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Refresh extends BaseLocationStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Wall-clock time of construction, captured once and compared against locationGotTime in
     * adopt.
     */
    private final long createTime = System.currentTimeMillis();

    public Refresh() {
        super(LocationLoaderFactory.LoadStrategy.refresh);
    }

    @Override
    public boolean adopt(LocationInfo locationInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5572)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5572)).booleanValue();
        }
        LogUtils.d("Refresh isCachedLocation : " + locationInfo.isCachedLocation);
        LogUtils.d("Refresh locationGotTime : " + locationInfo.locationGotTime + " createTime : " + this.createTime);
        // Example: with createTime 1000, a cached location got at 1500 is adopted, while one got
        // at 1000 or 900 is not, since the comparison is strict.
        return !locationInfo.isCachedLocation || locationInfo.locationGotTime > this.createTime;
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5573)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5573)).booleanValue();
        }
        return "mark".equals(locationInfo.location.getProvider());
    }
}
