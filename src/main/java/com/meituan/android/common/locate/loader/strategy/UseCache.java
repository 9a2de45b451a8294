/*
 * Keeps Normal's age-based adopt rules but treats any cached location as good enough, in addition
 * to any "mark" location.
 */
package com.meituan.android.common.locate.loader.strategy;

import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UseCache extends Normal {
    public static ChangeQuickRedirect changeQuickRedirect;

    public UseCache() {
        super(LocationLoaderFactory.LoadStrategy.useCache);
    }

    @Override
    public boolean goodEnough(LocationInfo locationInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5569)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 5569)).booleanValue();
        } else if (super.goodEnough(locationInfo) || locationInfo.isCachedLocation) {
            return true;
        } else {
            return false;
        }
    }
}
