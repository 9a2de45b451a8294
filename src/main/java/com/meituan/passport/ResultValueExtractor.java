/*
 * Singleton Rx map step that unwraps the value from a notification after ResultFlagMapper has kept
 * only value notifications.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ResultValueExtractor implements rx.functions.Func1<rx.Notification<YodaConfirmFragment.YodaResult>, YodaConfirmFragment.YodaResult> {

    static public ChangeQuickRedirect patchRedirect;

	private static final ResultValueExtractor INSTANCE = new ResultValueExtractor();

	private ResultValueExtractor() {
	}

	public static rx.functions.Func1<rx.Notification<YodaConfirmFragment.YodaResult>, YodaConfirmFragment.YodaResult> getInstance() {
		return INSTANCE;
	}

	@Override
    public YodaConfirmFragment.YodaResult call(rx.Notification<YodaConfirmFragment.YodaResult> ticketBindResult) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{ticketBindResult}, this, patchRedirect, false, 2317)) {
            return (YodaConfirmFragment.YodaResult) PatchProxy.accessDispatch(new Object[]{ticketBindResult}, this, patchRedirect, false, 2317);
        } else {
            // getValue returns null for error or completion notifications, so this depends on the
            // preceding isOnNext filter.
            return ticketBindResult.getValue();
        }
	}
}
