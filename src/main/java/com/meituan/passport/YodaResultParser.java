/*
 * Singleton Rx map step that turns a success-callback URL into a YodaResult through
 * YodaConfirmFragment.parseResult. It runs after SuccessUrlFilter in the page-URL pipeline.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaResultParser implements rx.functions.Func1<String, YodaConfirmFragment.YodaResult> {

    static public ChangeQuickRedirect patchRedirect;

	private static final YodaResultParser INSTANCE = new YodaResultParser();

	private YodaResultParser() {
	}

	public static rx.functions.Func1<String, YodaConfirmFragment.YodaResult> getInstance() {
		return INSTANCE;
	}

	@Override
    public YodaConfirmFragment.YodaResult call(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 4308)) {
            return (YodaConfirmFragment.YodaResult) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 4308);
        } else {
            // Missing request_code or response_code parameters produce null fields rather than an
            // error.
            return YodaConfirmFragment.parseResult(url);
        }
    }
}
