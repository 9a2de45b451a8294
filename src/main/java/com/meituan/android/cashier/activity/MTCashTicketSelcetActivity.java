/*
 * Hosts CashTicketSelectFragment and turns its selection callbacks into an activity result.
 * createContentFragment reads the trade number, pay token and currently selected CashTicket from
 * the launching intent. The fragment then calls onCashTicketSelected or onNoCashTicketSelected,
 * and both finish with RESULT_OK.
 */
package com.meituan.android.cashier.activity;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.android.cashier.callbacks.CashTicketSelectCallback;
import com.meituan.android.cashier.fragment.CashTicketSelectFragment;
import com.meituan.android.cashier.model.bean.CashTicket;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MTCashTicketSelcetActivity extends PayBaseFragmentActivity implements CashTicketSelectCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 381)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 381);
        } else {
            // Adds nothing beyond the base class apart from the redirect check.
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public final BasePayFragment createContentFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 382)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 382);
        }
        // Absent extras arrive as null and reach newInstance unchanged. The selected-ticket extra
        // uses the same key that the result carries back.
        final String tradeNumber = getIntent().getStringExtra("trade_number");
        final String payToken = getIntent().getStringExtra("pay_token");
        final CashTicket selectedCashticket = (CashTicket) getIntent().getSerializableExtra("cash_ticket_selected_item");
        return CashTicketSelectFragment.newInstance(tradeNumber, payToken, selectedCashticket);
    }

    @Override
    public final void onCashTicketSelected(final CashTicket cashTicket) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cashTicket}, this, changeQuickRedirect, false, 383)) {
            PatchProxy.accessDispatchVoid(new Object[]{cashTicket}, this, changeQuickRedirect, false, 383);
        } else {
            // Returns the chosen ticket under "cash_ticket_selected_item".
            final Intent data = new Intent();
            data.putExtra("cash_ticket_selected_item", cashTicket);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public final void onNoCashTicketSelected() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 384)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 384);
        } else {
            // Also RESULT_OK, but with an empty Intent: the caller tells "no ticket" apart by the
            // missing "cash_ticket_selected_item" extra, not by the result code.
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
