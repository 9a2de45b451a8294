/*
 * Checks the one-tap login button on the code page against the login config and the SIM that the
 * shadowed TelephonyManager reports. enableUmc swaps the plugin login config, and
 * PassportTestSetup restores it after each test. simOperator sets the operator code and line
 * number. Both are set before startLogin builds the page.
 */
package com.meituan.passport;

import android.Manifest;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;

import com.meituan.passport.plugins.DefaultConfig;
import com.meituan.passport.plugins.PluginManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * One-tap login through the China Mobile SDK on the login screen's dynamic-code page: the button
 * shows only where the login config enables it and the SDK finds a China Mobile SIM; its token
 * logs the line's account in on the sign-in stand-in.
 */
public class LoginTabFragmentUmcTest extends PassportTestSetup {

    /**
     * Replaces the login config with one that is enabled and of type 1, and DefaultConfig keeps
     * any other behaviour.
     */
    private static void enableUmc() {
        PluginManager.getInstance().setDefaultConfig(new DefaultConfig() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public int getType() {
                return 1;
            }
        });
    }

    private static void simOperator(String operator, String line) {
        TelephonyManager phone = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setSimOperator(operator);
        shadowOf(phone).setLine1Number(line);
    }

    @Test
    public void oneTapShowsOnlyWhereConfigAndSimAllowIt() {
        // The first check runs with the app's own login config, and the button is hidden even with
        // operator 46000.
        simOperator("46000", "13800000030");
        assertEquals(View.GONE, startLogin(1).findViewById(R.id.umc_login).getVisibility());

        enableUmc();
        // With the config enabled, operator 46001 still hides the button, so the config alone does
        // not show it.
        simOperator("46001", "13800000031");
        assertEquals(View.GONE, startLogin(1).findViewById(R.id.umc_login).getVisibility());
    }

    @Test
    public void carrierTokenLogsTheLineIn() throws Exception {
        enableUmc();
        simOperator("46000", "13800000030");
        // Only this test grants the phone-state permission; the first test never does.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity activity = startLogin(1);
        View oneTap = activity.findViewById(R.id.umc_login);
        assertEquals(View.VISIBLE, oneTap.getVisibility());
        oneTap.performClick();
        waitFor(userManager::isLoggedIn);
        assertEquals("13800000030", userManager.getUser().mobile);
        assertEquals(server.find("13800000030").id, userManager.getUser().id);
    }
}
