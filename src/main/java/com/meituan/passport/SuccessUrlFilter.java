/*
 * Rx predicate bound to one YodaConfirmFragment that lets through only page URLs the fragment
 * recognises as its success callback. It filters the stream of URLs reported as pages start
 * loading.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@SuppressWarnings("Convert2MethodRef")
public final class SuccessUrlFilter implements rx.functions.Func1<String, Boolean> {

    static public ChangeQuickRedirect patchRedirect;

    /**
     * Needed because the check reads the callback URL from the fragment's confirmation data.
     */
    private final YodaConfirmFragment owner;

    static rx.functions.Func1<String, Boolean> get(YodaConfirmFragment owner) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{owner}, null, patchRedirect, true, 3936)) {
            return (rx.functions.Func1<String, Boolean>) PatchProxy.accessDispatch(new Object[]{owner}, null, patchRedirect, true, 3936);
        } else {
            return new SuccessUrlFilter(owner);
        }
	}

	SuccessUrlFilter(YodaConfirmFragment owner) {
		this.owner = owner;
	}

	@Override
    public Boolean call(String url) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, 3935)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, 3935);
        } else {
            // Delegates to the fragment's check, so any URL containing the callback URL as a
            // substring passes.
            return owner.isSuccessUrl(url);
        }
	}
}
