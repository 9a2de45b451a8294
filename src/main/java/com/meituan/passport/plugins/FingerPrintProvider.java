/*
 * Base for host-supplied fingerprint sources. Subclasses implement the blocking getFingerPrint,
 * and getFingerPrintObservable wraps it in a FingerPrintAction-backed Observable that runs on
 * Schedulers.io().
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.IOException;

import rx.Observable;
import rx.schedulers.Schedulers;

public abstract class FingerPrintProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    public abstract String getFingerPrint() throws IOException;

    /**
     * Each subscription calls getFingerPrint anew on an io thread, because that call happens in
     * FingerPrintAction.call rather than here. Two patch keys are checked before the default path
     * builds the Observable.
     */
    public final Observable<String> getFingerPrintObservable() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2894)) {
            return (Observable<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2894);
        }
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2893)) {
            return (Observable<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 2893);
        }
        return
                Observable.create(FingerPrintAction.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this}, null, FingerPrintAction.changeQuickRedirect, true, 2891)
                        ? (Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{this}, null, FingerPrintAction.changeQuickRedirect, true, 2891)
                        : new FingerPrintAction(this))
                        .subscribeOn(Schedulers.io());

    }
}
