/*
 * Answers the page's fingerprint request by building a result object whose data holds the
 * fingerprint string. The value comes from the current activity when it implements
 * FingerprintProvider, otherwise from the provider in the bridge configuration. With neither, the
 * result carries no data.
 */
package com.meituan.android.mtnb.fingerprint;

import android.app.Activity;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.android.mtnb.WebJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GetFingerprintHandler extends WebJsHandler {
    public static ChangeQuickRedirect changeRedirect;

    public GetFingerprintHandler() {
    }

    @Override
    protected final Object buildData(JsResponse response) {
        if (changeRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, changeRedirect, false, 11523)) {
            return PatchProxy.accessDispatch(new Object[]{response}, this, changeRedirect, false, 11523);
        } else {
            // Result code 0 and message "ok" are set up front and stay the same whether or not a
            // fingerprint is found.
            Activity activity = this.getBridge().getActivity();
            FingerprintResult result = new FingerprintResult();
            result.code = 0;
            result.message = "ok";
            FingerprintInfo info = new FingerprintInfo();
            FingerprintProvider provider;
            if (activity != null && activity instanceof FingerprintProvider) {
                provider = (FingerprintProvider) activity;
                info.fingerprint = provider.getFingerprintValue();
                result.data = info;
            } else {
                // Fallback path: the bridge's own redirect, if installed, supplies the provider.
                // Otherwise the provider comes from the bridge configuration, and a null provider
                // leaves result.data null.
                MtnbBridge mtnbBridge = this.getBridge();
                if (mtnbBridge != null) {
                    if (MtnbBridge.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11433)) {
                        provider = (FingerprintProvider) PatchProxy.accessDispatch(new Object[0], mtnbBridge, MtnbBridge.changeQuickRedirect, false, 11433);
                    } else {
                        provider = mtnbBridge.getConfig().fingerprintProvider != null ? mtnbBridge.getConfig().fingerprintProvider : null;
                    }

                    if (provider != null) {
                        info.fingerprint = provider.getFingerprintValue();
                        result.data = info;
                    }
                }
            }

            // The response code is set to 10 on every path, including when no provider was found.
            response.code = 10;
            return result;
        }
    }

    final class FingerprintInfo {
        String fingerprint;

        FingerprintInfo() {
        }
    }

    final class FingerprintResult {
        int code;
        String message;
        GetFingerprintHandler.FingerprintInfo data;

        FingerprintResult() {
        }
    }
}
