/*
 * Action that pushes each OAuthResult into the PublishSubject supplied at construction, turning
 * callback results into subject emissions.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.OAuthResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OAuthResultPublisher implements rx.functions.Action1 {public static ChangeQuickRedirect changeQuickRedirect;
    private final rx.subjects.PublishSubject subject;

    OAuthResultPublisher(rx.subjects.PublishSubject subject) {
        this.subject = subject;
    }

    @Override
    public final void call(Object oAuthResult) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{oAuthResult}, this, changeQuickRedirect, false, 2350)) {
            PatchProxy.accessDispatchVoid(new Object[]{oAuthResult}, this, changeQuickRedirect, false, 2350);
            return;
        }
        // A PublishSubject delivers only to observers subscribed at this moment, so a result
        // pushed before anyone subscribes is not replayed.
        this.subject.onNext((OAuthResult) oAuthResult);
    }
}
