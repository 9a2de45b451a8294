/*
 * Maps each rx.Notification to a Boolean saying whether it is an onNext notification. It uses one
 * shared instance that holds no state.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Shared stateless mapper that returns whatever d() gives for the incoming rx.Notification.
 */
public final class FlagExtractor implements rx.functions.Func1 {
    public static ChangeQuickRedirect redirector;
    /**
     * Created eagerly at class initialization, so getInstance returns this same object on every
     * call.
     */
    private static final FlagExtractor instance = new FlagExtractor();

    private FlagExtractor() {
    }

    public static rx.functions.Func1 getInstance() {
        return instance;
    }

    @Override
    public final Object call(Object value) {
        if (this.redirector != null && PatchProxy.isSupport(new Object[]{value}, this, this.redirector, false, 4152)) {
            return PatchProxy.accessDispatch(new Object[]{value}, this, this.redirector, false, 4152);
        }
        // isOnNext gives false for onError and onCompleted notifications. The primitive result is
        // autoboxed to Boolean for the Object return type.
        return ((rx.Notification)value).isOnNext();
    }
}
