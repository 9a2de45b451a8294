package com.meituan.passport;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.passport.plugins.ConfigBase;
import com.meituan.passport.plugins.PluginManager;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * SMS-uplink login (config mode 1): the stand-in asks the user to text a code to its number, the
 * screen opens the SMS app with it, and the check after sending logs the user in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmsVerifyFragmentTest {
    private PassportStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PassportTestSetup.start(RuntimeEnvironment.getApplication());
        PluginManager.getInstance().configBaseRef.set(new ConfigBase() {
            @Override
            public int getVersion() {
                return 1;
            }

            @Override
            public int getAppId() {
                return 0;
            }

            @Override
            public int getEnvironment() {
                return 1;
            }

            @Override
            public int getMode() {
                return 1;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void uplinkCodeLogsIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("startWith", 1);
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText mobile = (EditText) activity.findViewById(R.id.mobile);
        mobile.setText("13800000012");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit).performClick();
        PassportTestSetup.waitFor(() -> activity.findViewById(R.id.send_sms) != null);

        String code = server.sentCode("login", "13800000012");
        assertTrue(((TextView) activity.findViewById(R.id.tips)).getText().toString().contains(code));
        activity.findViewById(R.id.send_sms).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10690000", sms.getData().toString());

        activity.findViewById(R.id.sent_then_check).performClick();
        final UserManager userManager = UserManager.getInstance(activity);
        PassportTestSetup.waitFor(userManager::isLoggedIn);
        assertEquals(server.find("13800000012").id, userManager.getUser().id);
    }
}
