package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Same lifecycle gating as FragmentLifecycleBase, except the lifecycle comes from c().g() and the
 * final step applies d().
 */
public class SupportFragmentLifecycleBase extends com.trello.rxlifecycle.components.support.b {
    public static ChangeQuickRedirect changeRedirect;

    public final <T> rx.c.c_2<T, T> compose() {
        // Its own patch check runs first, then SupportComposeTransformer's factory check, then a
        // fresh transformer is bound to this fragment.
        return changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 3846) ? (rx.c.c_2<T, T>) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 3846) : SupportComposeTransformer.changeRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, SupportComposeTransformer.changeRedirect, true, 3885) ? (rx.c.c_2<T, T>) PatchProxy.accessDispatch(new Object[]{this}, null, SupportComposeTransformer.changeRedirect, true, 3885) : new SupportComposeTransformer(this);
    }

    static rx.c access$1800(SupportFragmentLifecycleBase owner, rx.c source) {
        rx.c result;
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{source}, owner, changeRedirect, false, 3847)) {
            result = (rx.c) PatchProxy.accessDispatch(new Object[]{source}, owner, changeRedirect, false, 3847);
        } else {
            // Read once so that pairing and gating share one lifecycle object.
            rx.c lifecycle = owner.c().g();
            // Values are paired with events and gated by SupportLifecycleGateFunction.
            // SupportPairFirstSelector then unwraps each pair to its value.
            result = source.a(rx.android.schedulers.a_2.a()).a(lifecycle, SupportPairWithEventFunction.getInstance())
                    .b(SupportLifecycleGateFunction.changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle}, null, SupportLifecycleGateFunction.changeRedirect, true, 2638)
                    ? (rx.functions.e) PatchProxy.accessDispatch(new Object[]{lifecycle}, null, SupportLifecycleGateFunction.changeRedirect, true, 2638) : new SupportLifecycleGateFunction(lifecycle))
                    .e(SupportPairFirstSelector.getInstance()).a(owner.d());
        }
        return result;
    }

    // Between START and STOP: emit START now; otherwise wait for the next START.
    static rx.c access$1900(rx.c lifecycle, Pair pair) {
        // Order comes from the enum's declaration order, so START counts while STOP and anything
        // declared after it do not.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle, pair}, null, changeRedirect, true, 3848) ? (rx.c) PatchProxy.accessDispatch(new Object[]{lifecycle, pair}, null, changeRedirect, true, 3848) : ((com.trello.rxlifecycle.b) pair.second).compareTo(com.trello.rxlifecycle.b.START) >= 0 && ((com.trello.rxlifecycle.b) pair.second).compareTo(com.trello.rxlifecycle.b.STOP) < 0 ? rx.c.a(com.trello.rxlifecycle.b.START) : lifecycle.c(SupportLifecycleEventMapper.getInstance()).b(1);
    }

    static Object access$2000(Pair pair) {
        // A null pair throws NullPointerException.
        return pair.first;
    }

    static Boolean access$2100(com.trello.rxlifecycle.b event) {
        // A null event compares unequal to START and gives false.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeRedirect, true, 3849) ? (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeRedirect, true, 3849) : Boolean.valueOf(event == com.trello.rxlifecycle.b.START);
    }
}
