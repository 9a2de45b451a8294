/*
 * Records which model keys are currently in progress and holds the registered models by key. It
 * also keeps a back reference to the data center that receives their values.
 */
package com.meituan.android.hplus.ripper.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class KeyTracker {
    public static ChangeQuickRedirect quickRedirect;
    DataCenter center;
    /**
     * Created lazily by trackKey and kept in insertion order.
     */
    protected Set<String> keys;
    Map<String, ModelAction> models = new HashMap();

    KeyTracker(DataCenter dataCenter) {
        this.center = dataCenter;
    }

    public final boolean trackKey(String key) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 10356)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 10356)).booleanValue();
        } else if (this.keys == null) {
            this.keys = new LinkedHashSet();
        }
        // Returns false for a key that is already tracked, which lets ModelAction.activate skip a
        // repeat activation.
        if (this.keys.contains(key)) {
            return false;
        }
        this.keys.add(key);
        return true;
    }

    public final boolean untrackKey(String key) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 10357)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, this, quickRedirect, false, 10357)).booleanValue();
        }
        // Always returns true. Before the first trackKey call the set is still null, so this
        // throws NullPointerException.
        this.keys.remove(key);
        return true;
    }
}
