/*
 * Rx transformer that holds upstream items until the owning LifecycleBlock is started, and ends
 * the stream at DESTROY. call moves items to the Android main thread and pairs each item with the
 * latest lifecycle event through PairCombiner. LifecycleFlatMapFunc then delays the item until a
 * START gate fires, and FirstOfPair unwraps it. Last, the stream is composed with
 * RxLifecycle.bindUntilEvent on the block's subject.
 */
package com.meituan.android.hplus.ripper.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.RxLifecycle;

import rx.Observable;

public final class BindLifecycleFunc implements Observable.Transformer {

    public static ChangeQuickRedirect patchRedirect;
    final LifecycleBlock block;

    BindLifecycleFunc(LifecycleBlock block) {
        this.block = block;
    }

    @Override
    public final Object call(Object source) {
        Observable upstream = (Observable) source;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{upstream}, this, patchRedirect, false, 10414)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{upstream}, this, patchRedirect, false, 10414);
        }
        // The block's subject is read directly unless LifecycleBlock's redirect takes over that
        // accessor. share() lets withLatestFrom and the delay selector use one subscription to the
        // subject.
        LifecycleBlock lifecycleBlock = this.block;
        // Shared stream of the block's lifecycle events
        Observable lifecycleEvents = (LifecycleBlock.patchRedirect != null && PatchProxy.isSupport(new Object[0], lifecycleBlock, LifecycleBlock.patchRedirect, false, 10408)
                ? (Observable) PatchProxy.accessDispatch(new Object[0], lifecycleBlock, LifecycleBlock.patchRedirect, false, 10408)
                : lifecycleBlock.lifecycleSubject.asObservable()).share();
        // withLatestFrom drops any item emitted before the subject has produced its first event.
        // Because the subject is a BehaviorSubject, a late subscriber gets the current event at
        // once.
        Observable gated = upstream.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).withLatestFrom(lifecycleEvents, new PairCombiner(this)).delay(new LifecycleFlatMapFunc(this, lifecycleEvents)).map(new FirstOfPair(this));
        LifecycleBlock owner = this.block;
        // Stop emitting once the block is destroyed
        ActivityEvent untilEvent = ActivityEvent.DESTROY;
        // bindUntilEvent completes the stream as soon as DESTROY is emitted on the same subject
        // that drives the gate.
        return gated.compose(LifecycleBlock.patchRedirect != null && PatchProxy.isSupport(new Object[]{untilEvent}, owner, LifecycleBlock.patchRedirect, false, 10411)
                ? (Observable.Transformer) PatchProxy.accessDispatch(new Object[]{untilEvent}, owner, LifecycleBlock.patchRedirect, false, 10411)
                : RxLifecycle.bindUntilEvent(owner.lifecycleSubject, untilEvent));
    }
}
