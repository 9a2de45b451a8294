/*
 * Connects model actions, block managers and event subscribers through one store. putValue writes
 * a value, adds the key to each registered block manager and publishes a key/value event through
 * the event store. It then fires the "update_view" event. observe returns a per-key observable for
 * those events. registerModel attaches a model action to the shared key tracker, and triggerModel
 * activates it by key; when that model publishes, the call comes back into putValue. The
 * constructor registers "create_view" and "update_view" with the event store.
 */
package com.meituan.android.hplus.ripper.model;

import android.util.Pair;

import com.meituan.android.hplus.ripper.block.BlockManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class DataCenter {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Each manager listed here gets every key written by putValue added to its keys.
     */
    private List<BlockManager> blocks = new ArrayList();
    private EventStore events = new EventStore();
    private KeyTracker tracker;
    private TypedStore services;
    private ValueStore values;

    public DataCenter() {
        this.values = new ValueStore();
        this.services = new TypedStore();
        // The tracker keeps a back reference so that a publishing model can call putValue on this
        // center.
        this.tracker = new KeyTracker(this);
        this.events.registerKey("create_view");
        this.events.registerKey("update_view");
    }

    public final void notifyCreateView() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10370)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10370);
        } else {
            this.events.notifyKey("create_view", null);
        }
    }

    public final void putValue(String key, Object obj) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, obj}, this, quickRedirect, false, 10371)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, obj}, this, quickRedirect, false, 10371);
            return;
        }
        ValueStore valueStore = this.values;
        // The value is stored before the event checks below, so it stays written even when they
        // throw.
        if (ValueStore.quickRedirect == null || !PatchProxy.isSupport(new Object[]{key, obj}, valueStore, ValueStore.quickRedirect, false, 10391)) {
            valueStore.values.put(key, obj);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{key, obj}, valueStore, ValueStore.quickRedirect, false, 10391);
        }
        for (BlockManager manager : this.blocks) {
            if (BlockManager.patchRedirect != null && PatchProxy.isSupport(new Object[]{key}, manager, BlockManager.patchRedirect, false, 10417)) {
                PatchProxy.accessDispatchVoid(new Object[]{key}, manager, BlockManager.patchRedirect, false, 10417);
                continue;
            }
            manager.keys.add(key);
        }
        EventStore eventStore = this.events;
        if (EventStore.quickRedirect != null && PatchProxy.isSupport(new Object[]{key, obj}, eventStore, EventStore.quickRedirect, false, 10364)) {
            PatchProxy.accessDispatchVoid(new Object[]{key, obj}, eventStore, EventStore.quickRedirect, false, 10364);
        } else {
            // A key already in notifiedKeys is rejected with IllegalArgumentException before any
            // event is queued. A key held among the default keys is rejected in the same way.
            if (eventStore.notifiedKeys.contains(key)) {
                throw new IllegalArgumentException("key has been notified, please check if blocks have notify circulation");
            }
            if (eventStore.defaultKeys.contains(key)) {
                throw new IllegalArgumentException("key has been occupied by default action");
            }
            // The key is marked before dispatch, so a subscriber that puts the same key while
            // handling this event hits the check above.
            eventStore.notifiedKeys.add(key);
            EventStore.Event event = new EventStore.Event();
            event.payload = new Pair<>(key, obj);
            eventStore.pendingEvents.add(event);
            eventStore.dispatch();
        }
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10378)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10378);
        } else {
            // Runs after the key's own event, so "update_view" subscribers find the new value
            // already stored.
            this.events.notifyKey("update_view", null);
        }
    }

    public final <T> rx.Observable<T> observe(String key, Class<T> cls) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, cls}, this, quickRedirect, false, 10382)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{key, cls}, this, quickRedirect, false, 10382);
        } else if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key, cls, null}, this, quickRedirect, false, 10383)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{key, cls, null}, this, quickRedirect, false, 10383);
        } else {
            EventStore eventStore = this.events;
            if (EventStore.quickRedirect != null && PatchProxy.isSupport(new Object[]{key, cls}, eventStore, EventStore.quickRedirect, false, 10367)) {
                return (rx.Observable) PatchProxy.accessDispatch(new Object[]{key, cls}, eventStore, EventStore.quickRedirect, false, 10367);
            } else if (eventStore.subjects.get(key) == null) {
                eventStore.subjects.put(key, rx.subjects.PublishSubject.create());
                return eventStore.subjects.get(key).asObservable();
            } else {
                return eventStore.subjects.get(key).asObservable();
            }
        }
    }

    public final void registerModel(ModelAction modelAction) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{modelAction}, this, quickRedirect, false, 10384)) {
            PatchProxy.accessDispatchVoid(new Object[]{modelAction}, this, quickRedirect, false, 10384);
            return;
        }
        KeyTracker keyTracker = this.tracker;
        if (KeyTracker.quickRedirect == null || !PatchProxy.isSupport(new Object[]{modelAction}, keyTracker, KeyTracker.quickRedirect, false, 10354)) {
            // The action keeps the tracker it needs for activate and publish. Registering the same
            // key again replaces the earlier action in the map.
            modelAction.tracker = keyTracker;
            keyTracker.models.put(modelAction.key, modelAction);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{modelAction}, keyTracker, KeyTracker.quickRedirect, false, 10354);
    }

    public final void triggerModel(String key) {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[]{key}, this, quickRedirect, false, 10385)) {
            PatchProxy.accessDispatchVoid(new Object[]{key}, this, quickRedirect, false, 10385);
            return;
        }
        KeyTracker keyTracker = this.tracker;
        if (KeyTracker.quickRedirect == null || !PatchProxy.isSupport(new Object[]{key}, keyTracker, KeyTracker.quickRedirect, false, 10355)) {
            // A key with no registered model yields null here, so the call fails with
            // NullPointerException.
            keyTracker.models.get(key).activate();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{key}, keyTracker, KeyTracker.quickRedirect, false, 10355);
        }
    }
}
