/*
 * Timer callback for one bound position. After the two-second wait it drops that position from
 * boundIndexes if it is still pending and, when that was the last one, publishes the cached
 * accounts. Dropping the index makes a later onServiceConnected for that position take the discard
 * branch.
 */
package com.meituan.passport.sso;

import com.meituan.passport.PassportUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SSOUnbindServiceAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final SSOManager manager;
    private final int index;

    SSOUnbindServiceAction(SSOManager manager, int index) {
        this.manager = manager;
        this.index = index;
    }

    @Override
    public final void call(Object arg) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { arg }, this, changeQuickRedirect, false, 4304)) {
            PatchProxy.accessDispatchVoid(new Object[] { arg }, this, changeQuickRedirect, false, 4304);
        } else {
            // The timer's tick value is not used.
            Long aLong = (Long) arg;
            if (SSOManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { new Integer(index), aLong }, manager, SSOManager.changeQuickRedirect, false, 4296)) {
                PatchProxy.accessDispatchVoid(new Object[] { new Integer(index), aLong }, manager, SSOManager.changeQuickRedirect, false, 4296);
            } else if (manager.boundIndexes.contains(index)) {
                manager.boundIndexes.remove(index);

                // Example: with only position 1 pending and two cached accounts, the timer for 1
                // empties the set and emits both. With an empty cache or a stopped session,
                // nothing is emitted.
                if (manager.boundIndexes.size() == 0 && !PassportUtils.isListEmpty(manager.cachedInfos) && !manager.stopped) {
                    manager.resultSubject.onNext(manager.cachedInfos);
                }
            }
        }
    }
}
