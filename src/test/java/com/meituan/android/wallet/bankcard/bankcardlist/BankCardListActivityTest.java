package com.meituan.android.wallet.bankcard.bankcardlist;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.meituan.android.library.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.wallet.WalletTestSupport;
import com.meituan.android.wallet.bankcard.detail.BankCardDetailActivity;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BankCardListActivityTest {

    /** The card list shows the bound cards; a card opens its detail, the add row starts a bind order in the quick bank pay. */
    @Test
    public void listsCardsOpensDetailAndStartsBinding() {
        WalletTestSupport.emptyWallet();
        PayStubServer server = StandIns.pay();
        server.bindCard("6222020000001234");
        server.setPayPassword("123456");
        BankCardListActivity list = open("meituanpayment://wallet/bankcard", BankCardListActivity.class);
        ListView cards = (ListView) list.findViewById(android.R.id.list);
        waitUntil(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 3);

        cards.performItemClick(null, 1, 1);
        BankCardDetailActivity detail = follow(list, BankCardDetailActivity.class);
        assertEquals(detail.getString(R.string.wallet__card_tailno, "1234"), text(detail, R.id.card_tail));

        cards.performItemClick(null, 2, 2);
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        assertEquals(13, shadowOf(list).peekNextStartedActivityForResult().requestCode);
        int sent = server.received().size();
        PayActivity pay = follow(list, PayActivity.class);
        waitUntil(() -> pay.getSupportFragmentManager().findFragmentById(R.id.content) != null);
        assertTrue(server.received().stream().skip(sent).anyMatch(r -> r.path.equals("/quickpay/startpay")));
    }
}
