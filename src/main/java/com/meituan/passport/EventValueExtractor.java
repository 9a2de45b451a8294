/*
 * Shared mapper from an rx.Notification to its Throwable. Its body matches the other Notification
 * extractor, though each can be patched separately.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Returns the b_3 field of the emitted rx.Notification without calling any activity code.
 */
public final class EventValueExtractor implements Func1 {

    public static ChangeQuickRedirect patchRedirect;

    private static final EventValueExtractor INSTANCE = new EventValueExtractor();

    private EventValueExtractor() {
    }

    public static Func1 getInstance() {

        return INSTANCE;
    }

    @Override
    public final Object call(Object event) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, 3016)) {
            return PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, 3016);
        }
        // Only an error notification gives a non-null result. For a value or completion event,
        // null flows downstream.
        return ((rx.Notification) event).getThrowable();
    }
}
