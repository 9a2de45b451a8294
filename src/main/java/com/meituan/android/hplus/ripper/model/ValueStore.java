/*
 * Key-to-value storage. DataCenter.putValue fills it by writing directly into the package-visible
 * values map, and a second map is keyed by class.
 */
package com.meituan.android.hplus.ripper.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.Map;

public final class ValueStore {
    public static ChangeQuickRedirect quickRedirect;
    Map<String, Object> values = new HashMap();
    private Map<Class, Map<String, Object>> classValues = new HashMap();

    ValueStore() {
    }
}
