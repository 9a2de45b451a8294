/*
 * Supplies one shared network call factory. It is fetched lazily from the RoboGuice injector under
 * the binding named "okhttp" and kept in a static field for the rest of the process. The method is
 * synchronized, so concurrent first callers make a single lookup.
 */
package com.meituan.topstar.library.base.retrofit;

import android.content.Context;

import com.google.inject.Key;
import com.google.inject.name.Names;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import roboguice.RoboGuice;

public final class RawCallFactoryHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static RawCall.Factory rawCallFactory;

    private RawCallFactoryHolder() {
    }

    public static synchronized RawCall.Factory getRawCallFactory(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12702)) {
            return (RawCall.Factory) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12702);
        }
        // Only the first call that reaches this point uses its context; later calls return the
        // cached factory and ignore the argument.
        if (rawCallFactory == null) {
            rawCallFactory = RoboGuice.getInjector(context.getApplicationContext()).getInstance(Key.get(RawCall.Factory.class, Names.named("okhttp")));
        }
        return rawCallFactory;
    }
}
