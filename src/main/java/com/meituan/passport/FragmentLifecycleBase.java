/*
 * Base dialog fragment that holds stream items until the fragment is started. compose returns a
 * ComposeTransformer, which calls deliverWhenStarted. That method pairs each item with the latest
 * FragmentEvent through PairWithEventFunction, then holds the pair with LifecycleGateFunction and
 * waitForStart until the fragment is between START and STOP. It unwraps the item through
 * PairFirstSelector and firstOfPair, and binds the result to the fragment lifecycle. Every method
 * except firstOfPair first lets changeRedirect and PatchProxy serve the call.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentLifecycleBase extends com.trello.rxlifecycle.components.support.RxDialogFragment {
    /**
     * Static and null unless assigned, so by default every method below runs its own body.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Builds a new ComposeTransformer on each call, and a second check on
     * ComposeTransformer.changeRedirect, with a null target, can replace that construction.
     * Callers apply it as source.compose(fragment.compose()).
     */
    public final <T> rx.Observable.Transformer<T, T> compose() {
        return changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 2987) ? (rx.Observable.Transformer<T, T>) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 2987) : ComposeTransformer.changeRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, ComposeTransformer.changeRedirect, true, 3628) ? (rx.Observable.Transformer<T, T>) PatchProxy.accessDispatch(new Object[]{this}, null, ComposeTransformer.changeRedirect, true, 3628) : new ComposeTransformer(this);
    }

    /**
     * The redirect check passes owner as the call target and only source as the argument.
     */
    static rx.Observable deliverWhenStarted(FragmentLifecycleBase owner, rx.Observable source) {
        rx.Observable result;
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{source}, owner, changeRedirect, false, 2988)) {
            result = (rx.Observable) PatchProxy.accessDispatch(new Object[]{source}, owner, changeRedirect, false, 2988);
        } else {
            // share() multicasts one subscription to owner.lifecycle() without replay. A
            // subscription made later inside waitForStart therefore sees only events that come
            // after it, and waits for the next START rather than an earlier one.
            rx.Observable lifecycle = owner.lifecycle().share();
            // The order of steps matters. observeOn moves items to the Android main thread before
            // pairing, and withLatestFrom drops any item that arrives before the lifecycle has
            // emitted. delay holds each pair until the Observable from LifecycleGateFunction
            // emits, map restores the original item, and bindToLifecycle ends the stream at the
            // matching lifecycle event. For example, an item arriving while the latest event is
            // RESUME passes at once, but one arriving after STOP waits for the next START.
            result = source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).withLatestFrom(lifecycle, PairWithEventFunction.getInstance())
                    .delay(LifecycleGateFunction.changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle}, null, LifecycleGateFunction.changeRedirect, true, 2440)
                    ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{lifecycle}, null, LifecycleGateFunction.changeRedirect, true, 2440) : new LifecycleGateFunction(lifecycle))
                    .map(PairFirstSelector.getInstance()).compose(owner.bindToLifecycle());
        }
        return result;
    }

    // Between START and STOP: emit START now; otherwise wait for the next START.
    static rx.Observable waitForStart(rx.Observable lifecycle, Pair pair) {
        // compareTo follows the declaration order of com.trello.rxlifecycle.android.FragmentEvent, so the test is
        // START <= event < STOP.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle, pair}, null, changeRedirect, true, 2989) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{lifecycle, pair}, null, changeRedirect, true, 2989) : ((com.trello.rxlifecycle.android.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.android.FragmentEvent.START) >= 0 && ((com.trello.rxlifecycle.android.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.android.FragmentEvent.STOP) < 0 ? rx.Observable.just(com.trello.rxlifecycle.android.FragmentEvent.START) : lifecycle.filter(LifecycleEventMapper.getInstance()).take(1);
    }

    /**
     * Not guarded by changeRedirect. A null pair throws NullPointerException, and a null first
     * element is returned as it is.
     */
    static Object firstOfPair(Pair pair) {
        return pair.first;
    }

    /**
     * Identity comparison is enough for enum constants; a null event yields false rather than
     * throwing.
     */
    static Boolean isStartEvent(com.trello.rxlifecycle.android.FragmentEvent event) {
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeRedirect, true, 2990) ? (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeRedirect, true, 2990) : Boolean.valueOf(event == com.trello.rxlifecycle.android.FragmentEvent.START);
    }
}
