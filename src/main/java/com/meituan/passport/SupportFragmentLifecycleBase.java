/*
 * Base support fragment, built on RxFragment, that holds stream items until the fragment is
 * started. compose returns a SupportComposeTransformer, which calls deliverWhenStarted. That
 * method pairs each item with the latest FragmentEvent through SupportPairWithEventFunction, then
 * holds the pair with SupportLifecycleGateFunction and waitForStart until the fragment is between
 * START and STOP. It unwraps the item through SupportPairFirstSelector and firstOfPair, and binds
 * the result to the fragment lifecycle. Every method except firstOfPair first lets changeRedirect
 * and PatchProxy serve the call.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SupportFragmentLifecycleBase extends com.trello.rxlifecycle.components.support.RxFragment {
    /**
     * Static and null unless assigned, so by default the methods below run their own bodies.
     */
    public static ChangeQuickRedirect changeRedirect;

    /**
     * Builds a new SupportComposeTransformer on each call, and a second check on
     * SupportComposeTransformer.changeRedirect, with a null target, can replace that construction.
     * Callers apply it as source.compose(fragment.compose()).
     */
    public final <T> rx.Observable.Transformer<T, T> compose() {
        return changeRedirect != null && PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 3846) ? (rx.Observable.Transformer<T, T>) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 3846) : SupportComposeTransformer.changeRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, SupportComposeTransformer.changeRedirect, true, 3885) ? (rx.Observable.Transformer<T, T>) PatchProxy.accessDispatch(new Object[]{this}, null, SupportComposeTransformer.changeRedirect, true, 3885) : new SupportComposeTransformer(this);
    }

    /**
     * The redirect check uses owner as the call target and passes only source as the argument.
     */
    static rx.Observable deliverWhenStarted(SupportFragmentLifecycleBase owner, rx.Observable source) {
        rx.Observable result;
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{source}, owner, changeRedirect, false, 3847)) {
            result = (rx.Observable) PatchProxy.accessDispatch(new Object[]{source}, owner, changeRedirect, false, 3847);
        } else {
            // share() keeps one upstream subscription without replay. The filter that waitForStart
            // subscribes later therefore sees only later events, so it waits for the next START.
            rx.Observable lifecycle = owner.lifecycle().share();
            // The steps run in order. Items move to the Android main thread, and withLatestFrom
            // pairs each one with the latest event, dropping any item that arrives before the
            // lifecycle has emitted. delay holds each pair until the gate Observable emits, map
            // restores the original item, and bindToLifecycle ends the stream at the matching
            // lifecycle event.
            result = source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).withLatestFrom(lifecycle, SupportPairWithEventFunction.getInstance())
                    .delay(SupportLifecycleGateFunction.changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle}, null, SupportLifecycleGateFunction.changeRedirect, true, 2638)
                    ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{lifecycle}, null, SupportLifecycleGateFunction.changeRedirect, true, 2638) : new SupportLifecycleGateFunction(lifecycle))
                    .map(SupportPairFirstSelector.getInstance()).compose(owner.bindToLifecycle());
        }
        return result;
    }

    // Between START and STOP: emit START now; otherwise wait for the next START.
    static rx.Observable waitForStart(rx.Observable lifecycle, Pair pair) {
        // A STOP event fails the second test, because compareTo returns 0, so the item waits for
        // the next START from the filtered lifecycle, and take(1) then completes that inner
        // stream. A RESUME event passes both tests and gets Observable.just(START), releasing the
        // item at once.
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle, pair}, null, changeRedirect, true, 3848) ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{lifecycle, pair}, null, changeRedirect, true, 3848) : ((com.trello.rxlifecycle.android.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.android.FragmentEvent.START) >= 0 && ((com.trello.rxlifecycle.android.FragmentEvent) pair.second).compareTo(com.trello.rxlifecycle.android.FragmentEvent.STOP) < 0 ? rx.Observable.just(com.trello.rxlifecycle.android.FragmentEvent.START) : lifecycle.filter(SupportLifecycleEventMapper.getInstance()).take(1);
    }

    /**
     * Not guarded by changeRedirect. A null pair throws NullPointerException, and a null first
     * element is returned unchanged.
     */
    static Object firstOfPair(Pair pair) {
        return pair.first;
    }

    /**
     * Identity comparison suffices for enum constants; a null event yields false.
     */
    static Boolean isStartEvent(com.trello.rxlifecycle.android.FragmentEvent event) {
        return changeRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeRedirect, true, 3849) ? (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeRedirect, true, 3849) : Boolean.valueOf(event == com.trello.rxlifecycle.android.FragmentEvent.START);
    }
}
