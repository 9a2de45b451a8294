/*
 * Receives a Boolean emission and copies it into the login tab fragment reached through the pager
 * adapter, then sets OAuth and UMC visibility from that flag.
 */
package com.meituan.passport;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import rx.functions.Action1;

public final class LoginStateSubscriber implements Action1 {
    /**
     * When set and PatchProxy.isSupport accepts the call, call forwards its argument to
     * PatchProxy.accessDispatchVoid instead of running the body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final LoginTabFragment.LoginPagerAdapter owner;

    LoginStateSubscriber(LoginTabFragment.LoginPagerAdapter loginPagerAdapter) {
        this.owner = loginPagerAdapter;
    }

    @Override
    public final void call(Object obj) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 2470)) {
            LoginTabFragment.LoginPagerAdapter loginPagerAdapter = this.owner;
            // Cast without a null check: the emission must be a non-null Boolean, or unboxing
            // below throws.
            Boolean bool = (Boolean) obj;
            // A second redirect check, on the adapter's own field, guards the adapter logic
            // inlined here separately.
            if (LoginTabFragment.LoginPagerAdapter.patchRedirect == null || !PatchProxy.isSupport(new Object[]{bool}, loginPagerAdapter, LoginTabFragment.LoginPagerAdapter.patchRedirect, false, 3660)) {
                loginPagerAdapter.loginTabFragment.oauthEnabled = bool.booleanValue();
                // OAuth needs both the flag and an active account tab, so true with
                // accountTabActive false still hides it.
                loginPagerAdapter.loginTabFragment.setOauthVisible(loginPagerAdapter.loginTabFragment.oauthEnabled && loginPagerAdapter.loginTabFragment.accountTabActive);
                // UMC visibility follows the flag alone, whichever tab is active.
                loginPagerAdapter.loginTabFragment.setUmcVisible(loginPagerAdapter.loginTabFragment.oauthEnabled);
                return;
            }
            PatchProxy.accessDispatchVoid(new Object[]{bool}, loginPagerAdapter, LoginTabFragment.LoginPagerAdapter.patchRedirect, false, 3660);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{obj}, this, changeQuickRedirect, false, 2470);
    }
}
