/*
 * An emptiness check for collections that treats null as empty, so callers need not test for null
 * first.
 */
package com.dianping.util;

import java.util.Collection;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    /** True for a collection that is not null and holds at least one element. */
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
