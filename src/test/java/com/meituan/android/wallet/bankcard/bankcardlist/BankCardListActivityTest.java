/*
 * Drives the bank card list through the app's own route against the pay server. listWithOneCard is
 * shared setup: it binds one card, sets a password and waits until the list holds three rows. The
 * first test taps the card row and checks the detail screen. The second walks the whole add-card
 * flow, building each screen in turn from the intent the previous one started and delivering each
 * result by hand. Between steps, waitUntil holds off until the background requests have answered.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import static com.meituan.android.wallet.WalletTestSupport.follow;
import static com.meituan.android.wallet.WalletTestSupport.open;
import static com.meituan.android.wallet.WalletTestSupport.text;
import static com.meituan.android.wallet.WalletTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.pay.activity.MTBanksActivity;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.fragment.FactorsFragment;
import com.meituan.android.pay.fragment.VerifyPswToBindCardFragment;
import com.meituan.android.paycommon.lib.PayStandIns;
import com.meituan.android.paycommon.lib.PayStubServer;
import com.meituan.android.wallet.WalletTestSupport;
import com.meituan.android.wallet.bankcard.detail.BankCardDetailActivity;
import com.sankuai.topstar.app.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Row positions used here: 0 is the header, 1 is the first card, and the last row adds a card.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCardListActivityTest {

    /** The card list shows the bound card (a header, the card and the add row); the card opens its detail. */
    @Test
    public void listsCardsAndOpensDetail() {
        // Clicking position 1 opens the bound card, not the header.
        BankCardListActivity list = listWithOneCard(StandIns.pay());
        ((ListView) list.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
        // The detail shows "1234", the last four digits of the card bound in listWithOneCard.
        BankCardDetailActivity detail = follow(list, BankCardDetailActivity.class);
        assertEquals(detail.getString(R.string.wallet__card_tailno, "1234"), text(detail, R.id.card_tail));
    }

    /** A user with one card adds a second (pay password, bank, card number, holder and SMS code); the list then shows both. */
    @Test
    public void aSecondCardIsAddedAndListed() {
        // The same server is used both to seed the state and to read back the SMS code it issued.
        PayStubServer server = StandIns.pay();
        BankCardListActivity list = listWithOneCard(server);
        ((ListView) list.findViewById(android.R.id.list)).performItemClick(null, 2, 2);
        // With one card, position 2 is the add row, and tapping it starts the pay screen for a
        // result; the test waits because the start may come after a request returns.
        waitUntil(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forPay = shadowOf(list).getNextStartedActivityForResult();
        // The controller is kept, so the pay activity can be handed a new intent later.
        ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, forPay.intent).setup();

        // A password is set, so the flow asks for it first, before any card details.
        waitUntil(() -> content(pay.get()) instanceof VerifyPswToBindCardFragment);
        // Types the same password listWithOneCard stored, so the server accepts it.
        PayStandIns.type(pay.get(), "123456");
        waitUntil(() -> shadowOf(pay.get()).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult forBanks = shadowOf(pay.get()).getNextStartedActivityForResult();
        MTBanksActivity banks = Robolectric.buildActivity(MTBanksActivity.class, forBanks.intent).setup().get();
        PayStandIns.idle();
        PayStandIns.pickBank(banks, "Harbor Bank");
        // The bank picker's result is handed to the pay screen with the picker's start intent,
        // because Robolectric does not deliver it between separately built activities.
        shadowOf(pay.get()).receiveResult(forBanks.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        waitUntil(() -> content(pay.get()) instanceof FactorsFragment);
        View form = content(pay.get()).getView();
        PayStandIns.fill(form, "Card number", "6222020000005678");
        form.findViewById(R.id.submit_button).performClick();
        // Comparing against the old form's view detects when the fragment has moved on to the
        // holder step.
        waitUntil(() -> content(pay.get()).getView() != form);
        View holder = content(pay.get()).getView();
        PayStandIns.fill(holder, "Name", "Li Lei");
        PayStandIns.fill(holder, "ID number", "110101199001011234");
        PayStandIns.fill(holder, "Phone", "13812345678");
        holder.findViewById(R.id.resend_sms).performClick();
        // Waits for both the server's code and the disabled resend button, so the code typed next
        // is the one this tap requested.
        waitUntil(() -> server.lastSmsCode() != null && !holder.findViewById(R.id.resend_sms).isEnabled());
        PayStandIns.fill(holder, "SMS code", server.lastSmsCode());
        holder.findViewById(R.id.submit_button).performClick();

        // the card is added: its message, then the pay screen hands success back and the list opens again
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View added = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("The card ending 5678 is added", ((TextView) added.findViewById(R.id.bind_card_tip_text)).getText().toString());
        added.findViewById(R.id.btn_i_have_known).performClick();
        // Hands the pay activity the intent it just started for itself, so it finishes and sets
        // its result.
        pay.newIntent(shadowOf(pay.get()).getNextStartedActivity());
        // delivered with its request code: Robolectric would key it by the relaunch intent, which filter-equals the request
        list.onActivityResult(forPay.requestCode, shadowOf(pay.get()).getResultCode(), shadowOf(pay.get()).getResultIntent());
        // The list reacts to a successful add by starting itself again, which shows the new card.
        BankCardListActivity again = follow(list, BankCardListActivity.class);
        // the header, both cards and the add row
        waitUntil(() -> rows(again) == 4);
    }

    /** A user with one card and a pay password opens the card list from its route. */
    private static BankCardListActivity listWithOneCard(PayStubServer server) {
        // Clears cards left over from earlier tests, so the row counts below are exact.
        WalletTestSupport.emptyWallet();
        server.bindCard("6222020000001234");
        server.setPayPassword("123456");
        BankCardListActivity list = open("meituanpayment://wallet/bankcard", BankCardListActivity.class);
        // Three rows means header, card and add row, so the list has loaded.
        waitUntil(() -> rows(list) == 3);
        return list;
    }

    /**
     * Counts the adapter's rows and returns 0 while the list or its adapter is not yet there, so
     * polling can begin before the load.
     */
    private static int rows(BankCardListActivity list) {
        ListView rows = (ListView) list.findViewById(android.R.id.list);
        return rows == null || rows.getAdapter() == null ? 0 : rows.getAdapter().getCount();
    }

    /**
     * Returns whichever fragment currently fills the pay screen's content container; the add-card
     * steps replace it one after another.
     */
    private static android.support.v4.app.Fragment content(PayActivity pay) {
        return pay.getSupportFragmentManager().findFragmentById(R.id.content);
    }
}
