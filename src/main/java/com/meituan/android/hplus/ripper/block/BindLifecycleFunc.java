package com.meituan.android.hplus.ripper.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.b;

import rx.c;

/**
 * Transformer returned by bindLifecycle. It pairs each upstream item with a lifecycle event, lets
 * LifecycleFlatMapFunc judge the pair, then unwraps the item.
 */
public final class BindLifecycleFunc implements c.c_2 {

    public static ChangeQuickRedirect patchRedirect;
    final LifecycleBlock block;

    BindLifecycleFunc(LifecycleBlock block) {
        this.block = block;
    }

    @Override
    public final Object call(Object source) {
        c upstream = (c) source;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{upstream}, this, patchRedirect, false, 10414)) {
            return (c) PatchProxy.accessDispatch(new Object[]{upstream}, this, patchRedirect, false, 10414);
        }
        LifecycleBlock lifecycleBlock = this.block;
        // Shared stream of the block's lifecycle events
        c lifecycleEvents = (LifecycleBlock.patchRedirect != null && PatchProxy.isSupport(new Object[0], lifecycleBlock, LifecycleBlock.patchRedirect, false, 10408)
                ? (c) PatchProxy.accessDispatch(new Object[0], lifecycleBlock, LifecycleBlock.patchRedirect, false, 10408)
                : lifecycleBlock.lifecycleSubject.c()).g();
        // PairCombiner builds the pairs. FirstOfPair at the end drops the event again, so
        // subscribers see only upstream items.
        c gated = upstream.a(rx.android.schedulers.a_2.a()).a(lifecycleEvents, new PairCombiner(this)).b(new LifecycleFlatMapFunc(this, lifecycleEvents)).e(new FirstOfPair(this));
        // Ending reads lifecycleSubject directly, not the shared lifecycleEvents stream.
        LifecycleBlock owner = this.block;
        // Stop emitting once the block is destroyed
        b untilEvent = b.DESTROY;
        return gated.a(LifecycleBlock.patchRedirect != null && PatchProxy.isSupport(new Object[]{untilEvent}, owner, LifecycleBlock.patchRedirect, false, 10411)
                ? (c.c_2) PatchProxy.accessDispatch(new Object[]{untilEvent}, owner, LifecycleBlock.patchRedirect, false, 10411)
                : com.trello.rxlifecycle.c.a(owner.lifecycleSubject, untilEvent));
    }
}
