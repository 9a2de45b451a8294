/*
 * Delay selector for BindLifecycleFunc. For each item paired with the latest lifecycle event, it
 * returns an Observable whose first emission releases the item.
 */
package com.meituan.android.hplus.ripper.block;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.Observable;
import rx.functions.Func1;

public final class LifecycleFlatMapFunc implements Func1 {

    public static ChangeQuickRedirect patchRedirect;
    final BindLifecycleFunc outer;
    final Observable lifecycleEvents;

    LifecycleFlatMapFunc(BindLifecycleFunc outer, Observable lifecycleEvents) {
        this.outer = outer;
        this.lifecycleEvents = lifecycleEvents;
    }

    @Override
    public final Object call(Object value) {
        // This relies on the declaration order of ActivityEvent. START, RESUME and PAUSE release
        // the item at once. CREATE, STOP and DESTROY wait on the shared stream for the next START,
        // and take(1) lets the selector complete.
        Pair pair = (Pair) value;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, patchRedirect, false, 10415)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{pair}, this, patchRedirect, false, 10415);
        }
        // Already started and not stopped: pass through; otherwise wait for the next START
        return ((ActivityEvent) pair.second).compareTo(ActivityEvent.START) >= 0 && ((ActivityEvent) pair.second).compareTo(ActivityEvent.STOP) < 0 ? Observable.just(ActivityEvent.START) : this.lifecycleEvents.filter(new IsStartEvent(this)).take(1);
    }
}
