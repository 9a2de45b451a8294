package com.meituan.passport;

import android.widget.EditText;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Nickname sign-up (config mode 2): the captcha image comes from the stand-in, and the account
 * signed up with the text read off it is logged in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NickSignupFragmentTest {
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
                return 2;
            }
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsUpWithNicknameAndCaptcha() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(activity).clickMenuItem(R.id.action_signup);
        PassportTestSetup.waitFor(() -> activity.findViewById(R.id.change_captcha) != null
                && server.captchaText(PassportTestSetup.UUID) != null);

        ((EditText) activity.findViewById(R.id.username)).setText("henry");
        ((EditText) activity.findViewById(R.id.password)).setText("secret11");
        ((EditText) activity.findViewById(R.id.confirm_password)).setText("secret11");
        ((EditText) activity.findViewById(R.id.captcha)).setText(server.captchaText(PassportTestSetup.UUID));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        activity.findViewById(R.id.submit).performClick();
        final UserManager userManager = UserManager.getInstance(activity);
        PassportTestSetup.waitFor(userManager::isLoggedIn);
        assertEquals(server.find("henry").id, userManager.getUser().id);
    }
}
