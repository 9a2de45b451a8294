/*
 * Acts as a thread's uncaught-exception handler that passes the crashing thread and throwable to
 * the static exceptionListener, then to the static defaultHandler. Both are assigned from outside
 * this class, and each is skipped while null.
 */
package com.meituan.snare.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static CrashCallback exceptionListener;
    public static Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{t, e}, this, changeQuickRedirect, false, 5132)) {
            PatchProxy.accessDispatchVoid(new Object[]{t, e}, this, changeQuickRedirect, false, 5132);
            return;
        }
        // The listener runs before control passes to the chained default handler.
        if (exceptionListener != null) {
            exceptionListener.onCrashed(t, e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
