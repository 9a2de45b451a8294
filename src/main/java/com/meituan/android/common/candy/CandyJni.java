/*
 * Declares native entry points and a Java wrapper that calls the keyed native method only after
 * MTGuard.loadLibrary reports success for the given context. Calling a native method before its
 * library is loaded fails with UnsatisfiedLinkError.
 */
package com.meituan.android.common.candy;

import android.content.Context;

import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CandyJni {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static native void justForTest();

    public static native String getCandyData(Object m, byte[] key);

    public static native String getCandyDataWithKey(Object m, byte[] key, String originalKey);

    public static String getCandyDataWithKeyForJava(final Context m, final byte[] key, final String originalKey) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[] { m, key, originalKey }, null, changeQuickRedirect, true, 7471)) {
            return (String) PatchProxy.accessDispatch(new Object[] { m, key, originalKey }, null, changeQuickRedirect,
                    true, 7471);
        }
        // A failed library load, or a null or zero-length key, returns null without entering
        // native code. Because loadLibrary is evaluated first, the load is attempted even when the
        // key is empty.
        if (MTGuard.loadLibrary(m) && key != null && key.length != 0) {
            return getCandyDataWithKey(m, key, originalKey);
        }
        return null;
    }
}
