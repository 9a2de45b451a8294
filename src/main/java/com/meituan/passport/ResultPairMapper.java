/*
 * Rx map step that pairs a confirmation result captured at creation with each fingerprint string
 * it receives. The pair it produces is what VerifyLoginMapper consumes.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultPairMapper implements rx.functions.Func1<String, Pair<YodaConfirmFragment.YodaResult, String>> {

    static public ChangeQuickRedirect patchRedirect;

	/**
	 * Fixed for the mapper's lifetime; every fingerprint emitted is paired with this same result.
	 */
	private final YodaConfirmFragment.YodaResult result;

	static rx.functions.Func1<String, Pair<YodaConfirmFragment.YodaResult, String>> get(YodaConfirmFragment.YodaResult result) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, null, patchRedirect, true, 3261)) {
			return (rx.functions.Func1<String, Pair<YodaConfirmFragment.YodaResult, String>>) PatchProxy.accessDispatch(new Object[]{result}, null, patchRedirect, true, 3261);
		} else {
			return new ResultPairMapper(result);
		}
	}

	ResultPairMapper(YodaConfirmFragment.YodaResult result) {
		this.result = result;
	}

	@Override
    public Pair<YodaConfirmFragment.YodaResult, String> call(String fingerPrintStr) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{fingerPrintStr}, this, patchRedirect, false, 3260)) {
            return (Pair<YodaConfirmFragment.YodaResult, String>) PatchProxy.accessDispatch(new Object[]{fingerPrintStr}, this, patchRedirect, false, 3260);
        } else {
            // Builds the pair with the result in first and the fingerprint in second; verifyLogin
            // reads the fields in that order.
            return YodaConfirmFragment.pairResult(result, fingerPrintStr);
        }
	}
}
