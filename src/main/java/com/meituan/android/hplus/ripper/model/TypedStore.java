/*
 * Holds a map from class to object, which starts empty.
 */
package com.meituan.android.hplus.ripper.model;

import java.util.HashMap;
import java.util.Map;

public final class TypedStore {
    private Map<Class, Object> serviceMap = new HashMap();
}
