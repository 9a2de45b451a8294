/*
 * Offers one null-safe emptiness test for lists, behind the same redirect hook as the other
 * utilities.
 */
package com.meituan.android.pay.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class ListUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 判断列表是否为空.
     *
     * @param list 列表实体
     */
    public static <T> boolean isListEmpty(final List<T> list) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{list}, null, changeQuickRedirect, true, 4377)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, changeQuickRedirect, true, 4377);
        }
        // A null list counts as empty, so callers can skip a separate null check.
        return null == list || list.isEmpty();
    }

}
