/*
 * Provides one shared Action1 that ignores its argument. OthersPresenter passes it as the error
 * handler of its combined subscription, so an error there ends that stream without being rethrown
 * by RxJava.
 */
package com.meituan.topstar.library.hotel.detail.block.others;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action1;

public final class NoOpAction implements Action1 {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created eagerly. The private constructor keeps this the only instance that getInstance hands
     * out.
     */
    private static final NoOpAction instance = new NoOpAction();

    private NoOpAction() {
    }

    public static Action1 getInstance() {
        return instance;
    }

    @Override
    public final void call(Object obj) {
        // Apart from the PatchProxy dispatch, the call has no body, so the argument is dropped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 12189)) {
            PatchProxy.accessDispatchVoid(new Object[]{obj}, this, patchRedirect, false, 12189);
        }
    }
}
