package com.meituan.passport.sso;

import android.content.Intent;

import com.meituan.passport.PassportTestSetup;
import com.meituan.passport.UserManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.stub.PassportStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The SSO service hands a bound trusted app this app's stored login (token and user id).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemoteSSOServiceTest {
    private PassportStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PassportTestSetup.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answersWithTheStoredLogin() throws Exception {
        IRemoteSSOService service = IRemoteSSOService.Stub.asInterface(
                Robolectric.setupService(RemoteSSOService.class).onBind(new Intent("com.meituan.passport.sso.action.SSO_SERVICE")));
        assertTrue(service.getSSOInfo().isEmptyToken());

        User user = new User();
        user.id = 77L;
        user.token = "sso-token";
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
        manager.preBindServices().subscribe(lists::add);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(lists.isEmpty());
        assertTrue(manager.boundIndexes.isEmpty());
        manager.destroySession();
        assertTrue(manager.stopped);
    }
}
