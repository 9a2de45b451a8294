/*
 * Predicate over ActivityEvent that returns true only for START. LifecycleFlatMapFunc uses it to
 * wait for the block's next START.
 */
package com.meituan.android.hplus.ripper.block;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.functions.Func1;

public final class IsStartEvent implements Func1 {

    public static ChangeQuickRedirect patchRedirect;
    final LifecycleFlatMapFunc outer;

    IsStartEvent(LifecycleFlatMapFunc outer) {
        this.outer = outer;
    }

    @Override
    public final Object call(Object value) {
        ActivityEvent event = (ActivityEvent) value;
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 10413)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 10413);
        }
        // An identity check is enough because enum constants are singletons. A null event gives
        // false.
        return Boolean.valueOf(event == ActivityEvent.START);
    }
}
