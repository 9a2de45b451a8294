/*
 * Rx map step that turns a URL into a User through AccountMergeFragment.resultFromUrl, using the
 * fragment passed to the constructor.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.User;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UrlResultMapper implements rx.functions.Func1<String, User> {

    static public ChangeQuickRedirect patchRedirect;

	private final AccountMergeFragment result;

	UrlResultMapper(AccountMergeFragment result) {
		this.result = result;
	}

	@Override
    public User call(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 2497)) {
            return (User) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 2497);
        } else {
            // The conversion is static, so the stored fragment is passed explicitly.
            return AccountMergeFragment.resultFromUrl(result, url);
        }
	}
}
