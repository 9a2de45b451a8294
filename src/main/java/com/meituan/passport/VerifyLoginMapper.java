/*
 * Final Rx flatMap step of the confirmation chain. It takes the result-and-fingerprint pair and
 * calls the account API to finish the login, using the user ticket from the confirmation data. The
 * API and data are fixed when the mapper is built in handleConfirmError.
 */
package com.meituan.passport;

import android.util.Pair;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.YodaConfirmData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VerifyLoginMapper implements rx.functions.Func1<Pair<YodaConfirmFragment.YodaResult, String>, rx.Observable<User>> {

    static public ChangeQuickRedirect patchRedirect;

	/**
	 * Supplies userTicket, which handleConfirmError has already checked is non-empty.
	 */
	private final YodaConfirmData data;
	private final AccountApi api;

	/**
	 * The argument order here is api then data; the constructor uses the same order.
	 */
	static rx.functions.Func1<Pair<YodaConfirmFragment.YodaResult, String>, rx.Observable<User>> get(AccountApi api, YodaConfirmData data) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{api, data}, null, patchRedirect, true, 3146)) {
            return (rx.functions.Func1<Pair<YodaConfirmFragment.YodaResult, String>, rx.Observable<User>>) PatchProxy.accessDispatch(new Object[]{api, data}, null, patchRedirect, true, 3146);
        } else {
            return new VerifyLoginMapper(api, data);
        }
	}

	VerifyLoginMapper(AccountApi api, YodaConfirmData data) {
		this.api = api;
		this.data = data;
	}

	@Override
    public rx.Observable<User> call(Pair<YodaConfirmFragment.YodaResult, String> response) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 3145)) {
            return (rx.Observable<User>) PatchProxy.accessDispatch(new Object[]{response}, this, patchRedirect, false, 3145);
        } else {
            // Returns the API's Observable directly, so network errors reach the caller of
            // handleConfirmError unchanged.
            return YodaConfirmFragment.verifyLogin(api, data, response);
        }
	}
}
