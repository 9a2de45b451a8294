/*
 * Rx flatMap step that takes the confirmation result and asks a FingerPrintProvider for a
 * fingerprint. It emits the result paired with that fingerprint string. The provider is supplied
 * when the mapper is created, and the work is delegated to YodaConfirmFragment.attachFingerPrint.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.plugins.FingerPrintProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PluginVerifyMapper implements rx.functions.Func1<YodaConfirmFragment.YodaResult, rx.Observable<Pair<YodaConfirmFragment.YodaResult, String>>> {

    static public ChangeQuickRedirect patchRedirect;

	/**
	 * Source of the fingerprint Observable; handleConfirmError takes it from PluginManager.
	 */
	private final FingerPrintProvider plugin;

	/**
	 * Builds a new mapper for each call, bound to the given provider; nothing is cached.
	 */
	static rx.functions.Func1<YodaConfirmFragment.YodaResult, rx.Observable<Pair<YodaConfirmFragment.YodaResult, String>>> get(FingerPrintProvider plugin) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{plugin}, null, patchRedirect, true, 3356)) {
            return (rx.functions.Func1<YodaConfirmFragment.YodaResult, rx.Observable<Pair<YodaConfirmFragment.YodaResult, String>>>) PatchProxy.accessDispatch(new Object[]{plugin}, null, patchRedirect, true, 3356);
        } else {
            return new PluginVerifyMapper(plugin);
        }
	}

	PluginVerifyMapper(FingerPrintProvider plugin) {
		this.plugin = plugin;
	}

	@Override
    public rx.Observable<Pair<YodaConfirmFragment.YodaResult, String>> call(YodaConfirmFragment.YodaResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 3355)) {
            return (rx.Observable<Pair<YodaConfirmFragment.YodaResult, String>>) PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 3355);
        } else {
            // May emit more than one pair if the provider's Observable emits more than once; each
            // pair triggers a separate verify call further down the chain.
            return YodaConfirmFragment.attachFingerPrint(plugin, result);
        }
	}
}
