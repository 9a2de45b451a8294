/*
 * Base for a model that loads a value for one key and publishes it into the data center. activate
 * calls onActivated only while the key is not tracked. publish stores the value and then untracks
 * the key, so at most one load per key runs at a time.
 */
package com.meituan.android.hplus.ripper.model;

import com.meituan.android.hplus.ripper.block.LifecycleTransformers;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class ModelAction<T> {

    public static ChangeQuickRedirect quickRedirect;
    public LifecycleTransformers binder;
    String key;
    /**
     * Set by DataCenter.registerModel. Before that, activate and publish fail with
     * NullPointerException.
     */
    KeyTracker tracker;

    public ModelAction(String key, LifecycleTransformers binder) {
        this.key = key;
        this.binder = binder;
    }

    public final void activate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10400)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10400);
        } else if (this.tracker.trackKey(this.key)) {
            onActivated();
        }
    }

    protected abstract void onActivated();

    public final void publish(T t) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{t}, this, quickRedirect, false, 10401)) {
            PatchProxy.accessDispatchVoid(new Object[]{t}, this, quickRedirect, false, 10401);
            return;
        }
        KeyTracker keyTracker = this.tracker;
        String key = this.key;
        if (KeyTracker.quickRedirect != null && PatchProxy.isSupport(new Object[]{key, t}, keyTracker, KeyTracker.quickRedirect, false, 10358)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, t}, keyTracker, KeyTracker.quickRedirect, false, 10358);
        } else {
            keyTracker.center.putValue(key, t);
        }
        // Untracking comes after putValue. If putValue throws, the key stays tracked and later
        // activate calls do nothing.
        this.tracker.untrackKey(this.key);
    }
}
