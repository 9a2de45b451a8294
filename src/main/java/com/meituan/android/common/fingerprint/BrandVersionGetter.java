/*
 * Puts DeviceInfoUtils.getBrandVersion behind the InfoGetter interface. create returns the one
 * shared instance. get lets the static changeQuickRedirect hook answer first when
 * PatchProxy.isSupport accepts, and otherwise reads the brand version.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoGetter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Stateless, with one shared instance. get() yields DeviceInfoUtils.getBrandVersion() unless a
 * patch answers first.
 */
public final class BrandVersionGetter implements InfoGetter {

    /**
     * A static hook shared by the class. While it is null, get always calls DeviceInfoUtils.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private BrandVersionGetter() {
    }
    /**
     * Created at class initialization, so create returns it without allocating.
     */
    private static final BrandVersionGetter instance = new BrandVersionGetter();

    public static InfoGetter create() {
        return instance;
    }

    @Override
    public final Object get() {
        // Nothing is cached: each call without a patch reads the brand version again.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8361)){
            return (Object)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8361);
        }else{
            return DeviceInfoUtils.getBrandVersion();
        }
    }
}
