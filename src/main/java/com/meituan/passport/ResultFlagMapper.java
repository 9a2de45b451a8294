/*
 * Singleton Rx filter predicate that keeps only value notifications from a materialized
 * confirmation stream. Error and completion notifications are dropped, so they never reach the
 * result consumer.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultFlagMapper implements rx.functions.Func1<rx.Notification<YodaConfirmFragment.YodaResult>, Boolean> {

    static public ChangeQuickRedirect patchRedirect;

	private static final ResultFlagMapper INSTANCE = new ResultFlagMapper();

	private ResultFlagMapper() {
	}

	public static rx.functions.Func1<rx.Notification<YodaConfirmFragment.YodaResult>, Boolean> getInstance() {
		return INSTANCE;
	}

	@Override
    public Boolean call(rx.Notification<YodaConfirmFragment.YodaResult> booleanLoginBindResult) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{booleanLoginBindResult}, this, patchRedirect, false, 4207)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{booleanLoginBindResult}, this, patchRedirect, false, 4207);
        } else {
            // isOnNext is false for error and completed notifications, so a failure while parsing
            // a URL is swallowed here instead of reaching the subscriber.
            return booleanLoginBindResult.isOnNext();
        }
	}
}
