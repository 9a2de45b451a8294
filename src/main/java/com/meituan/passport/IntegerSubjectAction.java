/*
 * Rx Action1 that relays each emitted Integer into the captured PublishSubject, bridging one
 * stream into another.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IntegerSubjectAction implements rx.functions.Action1 {
    public static ChangeQuickRedirect patchRedirect;
    private final rx.subjects.PublishSubject subject;

    IntegerSubjectAction(rx.subjects.PublishSubject bVar) {
        this.subject = bVar;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 2516)) {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 2516);
        } else {
            // A PublishSubject delivers the value only to observers subscribed at this moment. A
            // non-Integer item throws ClassCastException before it reaches the subject.
            this.subject.onNext((Integer) obj);
        }
    }
}
