/*
 * Opens the no-password pay switch screen against the stub pay server and checks what the screen
 * shows. In one test it shows the switch state the server holds, and in the other it shows the
 * load error when the server is down. The screen loads in the background, so each test polls with
 * PayStandIns.waitFor until a view shows that the load has finished. Only then does it read the
 * views.
 */
package com.meituan.android.paycommon.lib.wxpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.paycommon.lib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The WeChat no-password pay switch loads its state from the pay server; when the server cannot
 * be reached the screen shows its load error instead of the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class WechatPayNoPasswordActivityTest {
    /**
     * Gives each test a fresh pay.server whose switch flag and running state the test controls.
     */
    @Rule
    public final PayStandIns.Server pay = new PayStandIns.Server();

    @Test
    public void showsTheSwitchAsTheServerHasIt() {
        // The server flag is set before the activity is built, because the screen reads it only on
        // its first load.
        pay.server.setWxNoPassEnabled(true);
        Activity on = Robolectric.buildActivity(WechatPayNoPasswordActivity.class).setup().get();
        // The checkbox is read only after the info lines appear; until then it may still hold its
        // initial state.
        PayStandIns.waitFor(pay.server, () -> loaded(on));
        assertTrue(((CheckBox) on.findViewById(R.id.wechat_checkbox)).isChecked());

        // A second activity is built for the off case; the first one is never reloaded.
        pay.server.setWxNoPassEnabled(false);
        Activity off = Robolectric.buildActivity(WechatPayNoPasswordActivity.class).setup().get();
        PayStandIns.waitFor(pay.server, () -> loaded(off));
        assertEquals(false, ((CheckBox) off.findViewById(R.id.wechat_checkbox)).isChecked());
    }

    /** The server's description lines are listed once the settings have loaded. */
    private static boolean loaded(Activity activity) {
        // The list is empty until the settings arrive, so a child count above zero means the load
        // has finished.
        return ((ViewGroup) activity.findViewById(R.id.wechat_no_password_info)).getChildCount() > 0;
    }

    @Test
    public void aFailedLoadShowsTheErrorView() {
        // The server is stopped before the screen opens, so its first request fails.
        pay.server.stop();
        Activity activity = Robolectric.buildActivity(WechatPayNoPasswordActivity.class).setup().get();
        // The switch container is hidden once the failure has been handled; the test waits for
        // that before checking the error view.
        PayStandIns.waitFor(pay.server, () -> activity.findViewById(R.id.wechat_nopass_container).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.wechat_data_load_error).getVisibility());
    }
}
