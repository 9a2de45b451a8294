/*
 * Tests in one call whether a list is null or has no elements.
 */
package com.meituan.android.cashier.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static <T> boolean isEmpty(List<T> objects) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{objects}, null, changeQuickRedirect, true, 449)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{objects}, null, changeQuickRedirect, true, 449);
        }
        // Null counts as empty, so callers may pass an unset list without their own check.
        return objects == null || objects.isEmpty();
    }

}
