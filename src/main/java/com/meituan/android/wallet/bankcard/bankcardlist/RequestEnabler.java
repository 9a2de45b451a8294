/*
 * Re-enables the fragment's append action when run. After a successful bind-start request,
 * onSuccess launches the cashier and then posts this on a Handler with a one-second delay. run
 * sets the fragment's package-visible canRequest back to true, so a later tap on the append row
 * can enqueue another bind-start request.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RequestEnabler implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    private final BankCardListFragment fragment;

    private RequestEnabler(final BankCardListFragment fragment) {
        this.fragment = fragment;
    }

    public static Runnable create(final BankCardListFragment fragment) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{fragment}, null, patchRedirect, true, 5970)) {
            return (Runnable) PatchProxy.accessDispatch(new Object[]{fragment}, null, patchRedirect, true, 5970);
        }
        return new RequestEnabler(fragment);
    }

    @Override
    public void run() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5969)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5969);
            return;
        }
        fragment.canRequest = true;
    }
}
