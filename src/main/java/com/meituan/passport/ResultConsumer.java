/*
 * Hands each Result it receives, with the AccountMergeFragment captured at construction, to
 * AccountMergeFragment.access$4000, serving as an Rx Action1 callback.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.Result;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultConsumer implements rx.functions.Action1 {

    private final AccountMergeFragment resultHandler;

    ResultConsumer(final AccountMergeFragment resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public final void call(final Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, 3049)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, changeQuickRedirect, false, 3049);
        } else {
            // Unless PatchProxy claims the call, the argument is cast to Result, so another type
            // throws ClassCastException before reaching the fragment.
            AccountMergeFragment.access$4000(resultHandler, (Result) result);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
