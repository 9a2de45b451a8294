/*
 * Base activity built on RxLifecycle's RxAppCompatActivity. lifecycleTransformer wraps this
 * activity in an ActivityLifecycleFunction. deliverWhenStarted moves source items to the main
 * thread, holds each one until the activity sits between START and STOP, and ties the result to
 * the activity's lifecycle through bindToLifecycle. waitForStart, firstOfPair and isStartEvent are
 * static helpers for the wait, the unpairing and the START test.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RxAppCompatActivity extends com.trello.rxlifecycle.components.support.RxAppCompatActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each call returns a new ActivityLifecycleFunction for this activity, unless one of the two
     * redirect checks supplies the transformer.
     */
    public final <T> rx.Observable.Transformer<T, T> lifecycleTransformer() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 3799)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 3799);
        }
        if (ActivityLifecycleFunction.changeRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, ActivityLifecycleFunction.changeRedirect, true, 2504)) {
            return (rx.Observable.Transformer) PatchProxy.accessDispatch(new Object[]{this}, null, ActivityLifecycleFunction.changeRedirect, true, 2504);
        }
        return new ActivityLifecycleFunction(this);
    }

    /**
     * The source is combined with activity.lifecycle().share() through PairWithLifecycleFunction, then
     * delayed by LifecycleEventPairFunction over that same stream and mapped with PairFirstFunction2.
     */
    static rx.Observable deliverWhenStarted(RxAppCompatActivity activity, rx.Observable source) {
        rx.Observable result;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{source}, activity, changeQuickRedirect, false, 3800)) {
            result = (rx.Observable) PatchProxy.accessDispatch(new Object[]{source}, activity, changeQuickRedirect, false, 3800);
        } else {
            // share() lets withLatestFrom and the delay selector use one lifecycle subscription
            // instead of subscribing separately.
            rx.Observable lifecycle = activity.lifecycle().share();
            // withLatestFrom drops any source item that arrives before the lifecycle has emitted
            // anything, since there is no latest event to pair it with yet.
            result = source.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).withLatestFrom(lifecycle, PairWithLifecycleFunction.getInstance())
                    .delay(LifecycleEventPairFunction.changeRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle}, null, LifecycleEventPairFunction.changeRedirect, true, 2954)
                    ? (rx.functions.Func1) PatchProxy.accessDispatch(new Object[]{lifecycle}, null, LifecycleEventPairFunction.changeRedirect, true, 2954) : new LifecycleEventPairFunction(lifecycle))
                    .map(PairFirstFunction2.getInstance()).compose(activity.bindToLifecycle());
        }
        return result;
    }

    // Between START and STOP emit START at once; otherwise wait for the next START event
    static rx.Observable waitForStart(rx.Observable lifecycle, Pair pair) {
        // Comparisons follow ActivityEvent's declaration order: CREATE, START, RESUME, PAUSE,
        // STOP, DESTROY. A pair holding PAUSE still gets START immediately. A pair holding CREATE
        // or STOP waits on the lifecycle filtered by LifecycleEventFunction and takes only its
        // first match.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{lifecycle, pair}, null, changeQuickRedirect, true, 3801)
                ? (rx.Observable) PatchProxy.accessDispatch(new Object[]{lifecycle, pair}, null, changeQuickRedirect, true, 3801)
                : ((com.trello.rxlifecycle.android.ActivityEvent) pair.second).compareTo(com.trello.rxlifecycle.android.ActivityEvent.START) >= 0
                && ((com.trello.rxlifecycle.android.ActivityEvent) pair.second).compareTo(com.trello.rxlifecycle.android.ActivityEvent.STOP) < 0
                ? rx.Observable.just(com.trello.rxlifecycle.android.ActivityEvent.START) : lifecycle.filter(LifecycleEventFunction.getInstance()).take(1);
    }

    /**
     * Reads pair.first without any redirect check. A null pair throws NullPointerException.
     */
    static Object firstOfPair(Pair pair) {
        return pair.first;
    }

    /**
     * true only for START, compared by identity, which is exact for enum constants. A null event
     * gives false.
     */
    static Boolean isStartEvent(com.trello.rxlifecycle.android.ActivityEvent event) {
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{event}, null, changeQuickRedirect, true, 3802)
                ? (Boolean) PatchProxy.accessDispatch(new Object[]{event}, null, changeQuickRedirect, true, 3802)
                : Boolean.valueOf(event == com.trello.rxlifecycle.android.ActivityEvent.START);
    }
}
