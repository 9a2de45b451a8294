/*
 * Emission logic for the Observable built by FingerPrintProvider. On subscribe it asks the
 * provider for a fingerprint and delivers it to the subscriber as one value followed by
 * completion, or else as an error.
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import android.text.TextUtils;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

public final class FingerPrintAction implements Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final FingerPrintProvider provider;

    /**
     * Package-private, and created by FingerPrintProvider.getFingerPrintObservable with that
     * provider passed in as itself.
     */
    FingerPrintAction(FingerPrintProvider provider) {this.provider = provider;}

    @Override
    public final void call(Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 2890)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 2890);
        } else {
            Subscriber s = (Subscriber) o;
            //check if the observer has unsubscribed, save unnecessary work if we can
            if (FingerPrintProvider.changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, provider, FingerPrintProvider.changeQuickRedirect, false, 2895)) {
                PatchProxy.accessDispatchVoid(new Object[]{s}, provider, FingerPrintProvider.changeQuickRedirect, false, 2895);
            } else {
                if (!s.isUnsubscribed()) {
                    try {
                        String fp = provider.getFingerPrint();
                        // Null or empty fingerprints are turned into an IOException, so
                        // subscribers see onError instead of an empty value.
                        if (TextUtils.isEmpty(fp)) {
                            throw new IOException("fingerPrint is empty");
                        }
                        s.onNext(fp);
                        s.onCompleted();
                    } catch (IOException e) {
                        // Only IOException is caught here. Other exceptions from getFingerPrint
                        // propagate out of call.
                        s.onError(e);
                    }
                }
            }
        }
    }
}
