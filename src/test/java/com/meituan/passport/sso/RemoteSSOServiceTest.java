/*
 * Binds RemoteSSOService through Robolectric and calls it via the AIDL stub. The answer holds an
 * empty token before any login, then the token, id and package name of the user set on
 * UserManager. It also checks that an SSOManager with no trusted apps emits no account lists,
 * binds nothing and marks itself stopped after destroySession.
 */
package com.meituan.passport.sso;

import android.content.Intent;

import com.meituan.passport.PassportTestSetup;
import com.meituan.passport.UserManager;
import com.meituan.passport.pojo.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SSO service hands a bound trusted app this app's stored login (token and user id).
 */
public class RemoteSSOServiceTest extends PassportTestSetup {
    @Test
    public void answersWithTheStoredLogin() throws Exception {
        // asInterface on a local binder works with the service object itself, so no IPC takes
        // place in the test.
        IRemoteSSOService service = IRemoteSSOService.Stub.asInterface(
                Robolectric.setupService(RemoteSSOService.class).onBind(new Intent("com.meituan.passport.sso.action.SSO_SERVICE")));
        assertTrue(service.getSSOInfo().isEmptyToken());

        User user = new User();
        user.id = 77L;
        user.token = "sso-token";
        // No restart is needed: the service reads the login at call time, after this setUser.
        UserManager.getInstance(RuntimeEnvironment.getApplication()).setUser(user, 100);

        SSOInfo info = service.getSSOInfo();
        assertEquals("sso-token", info.token);
        assertEquals(77L, info.id);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.packagename);
    }

    @Test
    public void managerListsNoAccountsWithoutTrustedApps() {
        SSOManager manager = new SSOManager(RuntimeEnvironment.getApplication());
        java.util.List<java.util.List<SSOInfo>> lists = new java.util.ArrayList<>();
        // The subscription collects each emitted list; idle lets any queued binding work finish
        // first.
        manager.preBindServices().subscribe(lists::add);
        idle();
        assertTrue(lists.isEmpty());
        assertTrue(manager.boundIndexes.isEmpty());
        manager.destroySession();
        // destroySession sets stopped even when nothing was bound.
        assertTrue(manager.stopped);
    }
}
