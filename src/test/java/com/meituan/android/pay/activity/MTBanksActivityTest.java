package com.meituan.android.pay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.meituan.android.pay.fragment.BankListFragment;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.BankListInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The bank list of the quick pay: the banks the server offers, credit and debit on their own
 * tabs; picking a supported one returns it to the pay flow (result 2), an unsupported one does not.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MTBanksActivityTest {
    private PayStubServer server;

    @Before
    public void setUp() throws Exception {
        server = PayStandIns.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        PayStandIns.stop(server);
    }

    @Test
    public void pickingABankReturnsIt() {
        PaymentInfo info = new PaymentInfo();
        info.orderMoney = 80;
        info.banklist = new BankListInfo();
        info.banklist.credit = new ArrayList<>(Arrays.asList(bank("Harbor Bank", "H", 1), bank("Stone Bank", "S", 0)));
        info.banklist.debit = new ArrayList<>(Arrays.asList(bank("River Bank", "R", 1)));
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MTBanksActivity.class).putExtra("bankInfo", info);
        FragmentActivity banks = Robolectric.buildActivity(MTBanksActivity.class, start).setup().get();
        PayStandIns.idle();

        BankListFragment list = findBankList(banks.getSupportFragmentManager().getFragments());
        assertNotNull("a bank list is shown", list);
        ListView listView = list.getListView();

        // a bank the server marks unsupported cannot be picked
        click(listView, "Stone Bank");
        assertTrue(!banks.isFinishing());

        click(listView, "Harbor Bank");
        assertTrue(banks.isFinishing());
        assertEquals(2, shadowOf(banks).getResultCode());
        java.util.Map<?, ?> params = (java.util.Map<?, ?>) shadowOf(banks).getResultIntent().getSerializableExtra("params");
        assertTrue(String.valueOf(params), params.containsValue("h"));
    }

    private static void click(ListView listView, String bankName) {
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof BankInfo && bankName.equals(((BankInfo) item).bankName)) {
                listView.performItemClick(listView.getAdapter().getView(i, null, listView), i, i);
                PayStandIns.idle();
                return;
            }
        }
        throw new AssertionError(bankName + " is not listed");
    }

    private static BankListFragment findBankList(java.util.List<Fragment> fragments) {
        if (fragments == null) {
            return null;
        }
        for (Fragment f : fragments) {
            if (f instanceof BankListFragment) {
                return (BankListFragment) f;
            }
            if (f != null) {
                BankListFragment inner = findBankList(f.getChildFragmentManager().getFragments());
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    private static BankInfo bank(String name, String initial, int status) {
        BankInfo bank = new BankInfo();
        bank.bankName = name;
        bank.character = initial;
        bank.status = status;
        bank.amount = 5000;
        bank.payType = "bankpay";
        bank.bankType = initial.toLowerCase();
        return bank;
    }
}
