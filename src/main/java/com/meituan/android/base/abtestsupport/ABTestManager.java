/*
 * Hands out one process-wide ABTestStrategy, an ABTestStrategyStore built on first request.
 */
package com.meituan.android.base.abtestsupport;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;
import java.util.List;

public final class ABTestManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static ABTestStrategy instance = null;
    private static final Type abTestListType = new TypeToken<List<ABTestBean>>() {
    }.getType();

    public static ABTestStrategy getInstance(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 6533)) {
            return (ABTestStrategy) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 6533);
        }
        // Locking on the ABTestStrategy class object makes the null check and the creation atomic,
        // so concurrent first calls still build only one store.
        synchronized (ABTestStrategy.class) {
            if (instance == null) {
                // Keeping the application context means the store never holds on to an activity
                // that a caller passed in.
                instance = new ABTestStrategyStore(context.getApplicationContext());
            }
            return instance;
        }
    }
}
