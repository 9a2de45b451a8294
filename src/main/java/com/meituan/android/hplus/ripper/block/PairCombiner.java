/*
 * Combiner for withLatestFrom in BindLifecycleFunc. It packs each upstream item with the latest
 * lifecycle event into an android.util.Pair.
 */
package com.meituan.android.hplus.ripper.block;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.functions.Func2;

public final class PairCombiner implements Func2 {

    public static ChangeQuickRedirect patchRedirect;
    final BindLifecycleFunc outer;

    PairCombiner(BindLifecycleFunc outer) {
        this.outer = outer;
    }

    @Override
    public final Object call(Object item, Object second) {
        ActivityEvent event = (ActivityEvent) second;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{item, event}, this, patchRedirect, false, 10412)) {
            return (Pair) PatchProxy.accessDispatch(new Object[]{item, event}, this, patchRedirect, false, 10412);
        }
        // The item goes first, where FirstOfPair takes it back out. The event goes second, where
        // LifecycleFlatMapFunc reads it.
        return new Pair<>(item, event);
    }
}
