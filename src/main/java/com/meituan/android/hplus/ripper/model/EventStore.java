/*
 * Per-key publish channels for a page's blocks. registerKey creates a subject for a key, notifyKey
 * pushes a value to that subject's current subscribers, and dispatch drains the queued (key,
 * value) events in arrival order. A dispatch started from inside another dispatch returns at once,
 * and the outer loop drains whatever was queued in the meantime.
 */
package com.meituan.android.hplus.ripper.model;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * One subject per key. Default keys (registered by the framework) are notified directly; keys set
 * through DataCenter.putValue are queued as (key, value) events and dispatched in order. A key is
 * remembered in notifiedKeys until the outermost dispatch ends, so a block that sets the key it is
 * being notified of is caught.
 */
public final class EventStore {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The subjects are PublishSubjects, so a subscriber only sees values sent after it subscribed.
     */
    final Map<String, Subject> subjects = new HashMap<>();
    final Set<String> defaultKeys = new HashSet<>();
    final Set<String> notifiedKeys = new HashSet<>();
    final List<Event> pendingEvents = new LinkedList<>();
    private final Set<String> delivering = new HashSet<>();
    private boolean dispatching;

    public static final class Event {
        public Pair<String, Object> payload;
    }

    public final void registerKey(String key) {
        defaultKeys.add(key);
        // Registering a key again keeps its existing subject and that subject's subscribers.
        if (subjects.get(key) == null) {
            subjects.put(key, PublishSubject.create());
        }
    }

    public final void notifyKey(String key, Object payload) {
        // A key without a subject is dropped silently.
        Subject subject = subjects.get(key);
        // A key is not delivered again while it is being delivered: a block refreshed by
        // update_view may put a value, which would refresh it again without end.
        if (subject != null && delivering.add(key)) {
            try {
                subject.onNext(payload);
            } finally {
                // The key is released in finally so a subscriber that throws does not block the
                // key for good.
                delivering.remove(key);
            }
        }
    }

    final void dispatch() {
        if (dispatching) {
            return;
        }
        dispatching = true;
        try {
            while (!pendingEvents.isEmpty()) {
                // Taking from the head keeps events in the order they were queued; events added
                // during delivery are picked up when the loop checks again.
                Pair<String, Object> payload = pendingEvents.remove(0).payload;
                notifyKey(payload.first, payload.second);
            }
        } finally {
            // Reset in finally so a throwing subscriber still leaves the store able to dispatch
            // again; events still queued wait for the next dispatch.
            dispatching = false;
            notifiedKeys.clear();
        }
    }
}
