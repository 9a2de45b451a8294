package com.meituan.android.hplus.ripper.block;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.b;

import rx.c;
import rx.functions.e;

/**
 * Decides, from the event half of a pair, whether its item may go on now.
 */
public final class LifecycleFlatMapFunc implements e {

    public static ChangeQuickRedirect patchRedirect;
    final BindLifecycleFunc outer;
    final c lifecycleEvents;

    LifecycleFlatMapFunc(BindLifecycleFunc outer, c lifecycleEvents) {
        this.outer = outer;
        this.lifecycleEvents = lifecycleEvents;
    }

    @Override
    public final Object call(Object value) {
        Pair pair = (Pair) value;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{pair}, this, patchRedirect, false, 10415)) {
            return (c) PatchProxy.accessDispatch(new Object[]{pair}, this, patchRedirect, false, 10415);
        }
        // Already started and not stopped: pass through; otherwise wait for the next START
        return ((b) pair.second).compareTo(b.START) >= 0 && ((b) pair.second).compareTo(b.STOP) < 0 ? c.a(b.START) : this.lifecycleEvents.c(new IsStartEvent(this)).b(1);
    }
}
