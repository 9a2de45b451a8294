/*
 * Makes an Otto event bus deliver every posted event on the Android main thread. getInstance
 * lazily creates one shared bus. post checks the caller's looper: on the main thread it dispatches
 * at once, otherwise it queues a runnable on a main-looper Handler. That runnable re-posts the
 * event through the shared instance. Each method first offers the call to the changeQuickRedirect
 * hot-patch dispatcher, and returns its result instead when one is installed.
 */
package com.meituan.android.mtpermission.busevent;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MainThreadBus extends com.squareup.otto.Bus {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MainThreadBus instance;
    /**
     * Bound to the main looper at construction, so runnables posted here run on the main thread
     * whichever thread created the bus.
     */
    private final Handler mainHandler;

    public MainThreadBus() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static MainThreadBus getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 6497)) {
            return (MainThreadBus) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 6497);
        }
        // Created on first call and reused afterwards; the plain null check carries no locking.
        if (instance == null) {
            instance = new MainThreadBus();
        }
        return instance;
    }

    /** Delivers the event on the main thread, re-posting it there when called from another thread. */
    @Override // com.squareup.otto.Bus
    public final void post(Object obj) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 6498)) {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 6498);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(obj);
        } else {
            // From a background thread the event is deferred. When the runnable runs it is already
            // on the main thread, so the re-post takes the direct super.post branch instead of
            // looping.
            this.mainHandler.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public final void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6496)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 6496);
                    } else {
                        // Re-posts through getInstance() rather than this object, so an event
                        // posted off-thread on a separately constructed bus is delivered by the
                        // shared one.
                        MainThreadBus.getInstance().post(obj);
                    }
                }
            });
        }
    }
}
