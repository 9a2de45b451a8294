/*
 * Drives the no-password pay flow end to end under Robolectric: the pay settings list opens the
 * manager, the manager asks for the pay password, and the settings screen sends the chosen quota
 * when it is left. Each screen is reached by follow on the screen before it. waitUntil polls until
 * asynchronous loads land, so every step needs the one before it to have finished.
 */
package com.meituan.android.wallet.paymanager;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.meituan.android.library.R;
import com.meituan.android.wallet.WalletStandIn;
import com.meituan.android.wallet.WalletTestSupport;
import com.sankuai.topstar.app.StandIns;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    /**
     * The pay settings list leads to the pay manager; no-password pay asks for the pay password, and the quota picked
     * on the settings screen is sent on back and kept by the server.
     */
    @Test
    public void noPasswordPayIsSetThroughThePayManager() {
        WalletTestSupport.emptyWallet();
        // Sets the password that the six keypad taps below enter, digit by digit.
        StandIns.pay().setPayPassword("123456");
        PayManagerListActivity list = open("meituanpayment://wallet/paymanager", PayManagerListActivity.class);
        // The list's label is read only after its status load has returned, so the wait comes
        // before the click.
        waitUntil(() -> "No-password pay: off".equals(text(list, R.id.meituan_pay_config_label)));
        list.findViewById(R.id.meituan_pay_config).performClick();
        MeituanPayManagerActivity manager = follow(list, MeituanPayManagerActivity.class);
        waitUntil(() -> manager.findViewById(R.id.pay_without_password).getVisibility() == View.VISIBLE);
        assertEquals("Off", text(manager, R.id.pay_without_password_desc));
        manager.findViewById(R.id.pay_without_password).performClick();

        ConfirmPswActivity confirm = follow(manager, ConfirmPswActivity.class);
        View keyboard = confirm.getWindow().getDecorView();
        // The keypad keys are found by their digit tags on the window's decor view, so the loop
        // waits until the key tagged 1 exists before tapping.
        waitUntil(() -> keyboard.findViewWithTag("1") != null);
        for (String digit : new String[]{"1", "2", "3", "4", "5", "6"}) {
            keyboard.findViewWithTag(digit).performClick();
        }
        // The next screen starts asynchronously after the sixth digit, so the test polls for a
        // started activity before following it.
        waitUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        SetNoPassPayActivity settings = follow(confirm, SetNoPassPayActivity.class);

        ((CheckBox) settings.findViewById(R.id.checkbox)).performClick();
        LinearLayout quotas = (LinearLayout) settings.findViewById(R.id.quote_item_container);
        assertEquals(4, quotas.getChildCount());
        // Child 2 is the third of the four quota rows, and picking it changes the description line
        // to the 500 quota.
        quotas.getChildAt(2).performClick();
        assertEquals("Pay up to ¥500 without a password", text(settings, R.id.desc_text));
        settings.onBackPressed();
        // Going back is what sends the picked quota, so the test asks WalletStandIn's paypass
        // handler directly until its reply mentions the 500 limit.
        waitUntil(() -> WalletStandIn.handle("/api/wallet/paypass", new HashMap<>()).contains("up to 500"));
    }
}
