/*
 * Covers UserManager's persistence: setUser emits a login event and stores the user encrypted in
 * the user preferences, with the token in SsoStorage. A new instance restores user, token and
 * login type. Plain stored JSON is re-encrypted when read, and null is refused. A last-update time
 * over 30 days old triggers a token refresh on the next start. restart() clears the singleton
 * field to imitate a fresh process, so only state in SharedPreferences carries over.
 */
package com.meituan.passport;

import android.content.SharedPreferences;

import com.meituan.passport.plugins.PluginManager;
import com.meituan.passport.pojo.User;
import com.meituan.passport.stub.PassportStubServer;
import com.meituan.passport.sso.SsoStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The session store: a login is kept encrypted and read back on the next start, and a token older
 * than 30 days is refreshed through the sign-in server.
 */
public class UserManagerTest extends PassportTestSetup {
    /**
     * Sets the private static sInstance to null by reflection so that getInstance builds a new
     * manager and has to read everything back from storage.
     */
    private static UserManager restart() throws Exception {
        Field instance = UserManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        return UserManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds a minimal User with only id, token and a mobile number, enough to be stored and read
     * back.
     */
    private static User user(long id, String token) {
        User user = new User();
        user.id = id;
        user.token = token;
        user.mobile = "13800000003";
        return user;
    }

    @Test
    public void loginIsStoredEncryptedAndReadBackOnTheNextStart() throws Exception {
        assertFalse(userManager.isLoggedIn());
        // With no stored login, the login type reads -1.
        assertEquals(-1, userManager.getLoginType());
        List<UserManager.LoginEvent> events = new ArrayList<>();
        userManager.loginEvents.asObservable().subscribe(events::add);

        // 300 is the login type, read back after the restart below.
        userManager.setUser(user(42L, "token-42"), 300);

        assertEquals(1, events.size());
        assertEquals(UserManager.LoginAction.login, events.get(0).type);
        SharedPreferences prefs = SsoStorage.getUserPreferences(RuntimeEnvironment.getApplication());
        String stored = prefs.getString("user", null);
        assertTrue(PluginManager.getInstance().getCipher().isEncrypted(stored));
        // The stored string must not contain the token in plain form, so the token is encrypted,
        // not just the whole value marked as encrypted.
        assertFalse(stored.contains("token-42"));
        // The token is also reachable on its own through SsoStorage, which the SSO service reads.
        assertEquals("token-42", SsoStorage.getToken(RuntimeEnvironment.getApplication()));

        UserManager next = restart();
        assertTrue(next.isLoggedIn());
        assertEquals(42L, next.getUser().id);
        assertEquals("token-42", next.getUser().token);
        assertEquals(300, next.getLoginType());
    }

    @Test
    public void aStoredPlainUserIsEncryptedOnRead() throws Exception {
        SharedPreferences prefs = SsoStorage.getUserPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the plain value is in place before the restart reads it.
        prefs.edit().putString("user", "{\"id\":7,\"token\":\"t7\"}").putInt("loginType", 100).commit();
        UserManager userManager = restart();
        assertEquals(7L, userManager.getUser().id);
        // Reading the plain value rewrites the preference in encrypted form.
        assertTrue(PluginManager.getInstance().getCipher().isEncrypted(prefs.getString("user", null)));
    }

    @Test
    public void setUserRefusesNull() throws Exception {
        try {
            userManager.setUser(null, 100);
        } catch (IllegalArgumentException expected) {
            // A refused null must leave no user behind. If no IllegalArgumentException is thrown,
            // the AssertionError below fails the test.
            assertNull(userManager.getUser());
            return;
        }
        throw new AssertionError("null accepted");
    }

    @Test
    public void aTokenOlderThan30DaysIsRefreshed() throws Exception {
        PassportStubServer.Account account = server.register("bob", "13800000004", "secret4");
        // The token the server knows: log in the way the password screen does.
        User user = PluginManager.getInstance().getApiProvider().createService(com.meituan.passport.api.AccountApi.class)
                .login("bob", "secret4", "", "fp", uuid()).toBlocking().single();
        userManager.setUser(user, 100);
        // 31 days in milliseconds (31 × 24 × 3600 × 1000 = 2,678,400,000) is past the 30-day
        // limit, which triggers the refresh on the next start.
        SsoStorage.getPassportPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("KEY_PASSPORT_LAST_UPDATE_TIME", System.currentTimeMillis() - 31L * 24 * 3600 * 1000).commit();

        final UserManager next = restart();
        final String oldToken = user.token;
        // Right after the restart the old token is still served; the refresh runs in the
        // background.
        assertEquals(oldToken, next.getUser().token);
        // Both the in-memory user and the separately stored token must change, so the wait covers
        // the two writes.
        waitFor(() -> !oldToken.equals(next.getUser().token)
                && !oldToken.equals(SsoStorage.getToken(RuntimeEnvironment.getApplication())));
        assertEquals(server.find("bob").id, next.getUser().id);
        assertEquals(next.getUser().token, SsoStorage.getToken(RuntimeEnvironment.getApplication()));
        // A further restart still finds bob's account, so the refreshed login was written to
        // storage too.
        assertEquals(account.id, restart().getUser().id);
    }
}
