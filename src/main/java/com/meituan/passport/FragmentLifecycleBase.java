package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentLifecycleBase extends com.trello.rxlifecycle.components.support.a_2 {
    public static ChangeQuickRedirect changeRedirect;

    /**
     * The fragment's own patch check runs first, then ComposeTransformer's factory check, and only
     * then is a new transformer built. A fragment-level replacement therefore wins.
     */
    public final <T> rx.c.c_2<T, T> compose() {
        return changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2987) ? (rx.c.c_2<T, T>) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2987) : ComposeTransformer.changeRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, ComposeTransformer.changeRedirect, true, 3628) ? (rx.c.c_2<T, T>) PatchProxy.accessDispatch(new Object[]{this}, null, ComposeTransformer.changeRedirect, true, 3628) : new ComposeTransformer(this);
    }

    static rx.c access$1800(FragmentLifecycleBase owner, rx.c source) {
        rx.c result;
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{source}, owner, changeRedirect, false, 2988)) {
            result = (rx.c) PatchProxy.accessDispatch(new Object[]{source}, owner, changeRedirect, false, 2988);
        } else {
            // Read once and shared by the pairing step and the gate, so both work on the same
            // lifecycle object.
            rx.c lifecycle = owner.f().g();
            // Each value is paired with a lifecycle event and gated by LifecycleGateFunction.
            // PairFirstSelector then reduces it back to the value.
            result = source.a(rx.android.schedulers.a_2.a()).a(lifecycle, PairWithEventFunction.getInstance())
                    .b(LifecycleGateFunction.changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle}, null, LifecycleGateFunction.changeRedirect, true, 2440)
                    ? (rx.functions.e) PatchProxy.accessDispatch(new Object[]{lifecycle}, null, LifecycleGateFunction.changeRedirect, true, 2440) : new LifecycleGateFunction(lifecycle))
                    .e(PairFirstSelector.getInstance()).a(owner.g());
        }
        return result;
    }

    // Between START and STOP: emit START now; otherwise wait for the next START.
    static rx.c access$1900(rx.c lifecycle, Pair pair) {
        // compareTo follows the declaration order of com.trello.rxlifecycle.b, so the test is
        // START <= event < STOP.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle, pair}, null, changeRedirect, true, 2989) ? (rx.c) PatchProxy.accessDispatch(new Object[]{lifecycle, pair}, null, changeRedirect, true, 2989) : ((com.trello.rxlifecycle.b) pair.second).compareTo(com.trello.rxlifecycle.b.START) >= 0 && ((com.trello.rxlifecycle.b) pair.second).compareTo(com.trello.rxlifecycle.b.STOP) < 0 ? rx.c.a(com.trello.rxlifecycle.b.START) : lifecycle.c(LifecycleEventMapper.getInstance()).b(1);
    }

    static Object access$2000(Pair pair) {
        // A null pair throws NullPointerException. The first element may itself be null.
        return pair.first;
    }

    static Boolean access$2100(com.trello.rxlifecycle.b event) {
        // Identity comparison is valid for enum constants. A null event yields false instead of
        // throwing.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeRedirect, true, 2990) ? (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeRedirect, true, 2990) : Boolean.valueOf(event == com.trello.rxlifecycle.b.START);
    }
}
