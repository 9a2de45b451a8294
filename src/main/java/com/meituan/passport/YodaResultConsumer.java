/*
 * Rx subscriber action bound to one YodaConfirmFragment. It hands each parsed confirmation result
 * back to that fragment's onResult, which emits it on resultSubject and dismisses the fragment. It
 * sits at the end of the page-URL pipeline built in onViewCreated.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaResultConsumer implements rx.functions.Action1<YodaConfirmFragment.YodaResult> {

    static public ChangeQuickRedirect patchRedirect;

	private final YodaConfirmFragment owner;

	/**
	 * Creates a new consumer on each call; each fragment's pipeline gets its own consumer.
	 */
	static rx.functions.Action1<YodaConfirmFragment.YodaResult> get(YodaConfirmFragment owner) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{owner}, null, patchRedirect, true, 2284)) {
			return (rx.functions.Action1<YodaConfirmFragment.YodaResult>) PatchProxy.accessDispatch(new Object[]{owner}, null, patchRedirect, true, 2284);
		} else {
			return new YodaResultConsumer(owner);
		}
	}

	YodaResultConsumer(YodaConfirmFragment owner) {
		this.owner = owner;
	}

	@Override
    public void call(YodaConfirmFragment.YodaResult yodaResult) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{yodaResult}, this, patchRedirect, false, 2283)) {
            PatchProxy.accessDispatchVoid(new Object[]{yodaResult}, this, patchRedirect, false, 2283);
        } else {
            // onResult dismisses the fragment, so the first result closes it.
            owner.onResult(yodaResult);
        }
	}
}
