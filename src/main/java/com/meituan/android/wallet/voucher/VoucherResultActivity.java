/*
 * Shows the outcome of a wallet charge. It reads the trade number, order id and out number from
 * the launching Intent, shows a loading state and, 2.5 seconds later, sends a VoucherResultRequest
 * through messageHandler. The reply comes back through the RequestCallback methods: onSuccess
 * draws the icon, title, failure text, item rows and their summed total, while onFailure passes
 * the exception to ErrorHandler. A failed result reveals a refresh menu item that schedules the
 * same delayed query again. The confirm button opens BalanceDetailActivity.
 */
package com.meituan.android.wallet.voucher;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.library.R;
import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ActivityUtils;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.android.wallet.balancelist.BalanceDetailActivity;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.voucher.request.VoucherItem;
import com.meituan.android.wallet.voucher.request.VoucherResult;
import com.meituan.android.wallet.voucher.request.VoucherResultRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class VoucherResultActivity extends PayBaseActivity implements View.OnClickListener, RequestCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Intent extra keys a launching caller must use for the three identifiers; they are static but
     * not final, so reassigning them changes what onCreate reads.
     */
    public static String tradeNoKey = "tradeNo";
    public static String orderIdKey = "orderId";
    public static String outNoKey = "outNo";
    /**
     * Read from the Intent in onCreate and passed unchanged to every VoucherResultRequest;
     * getStringExtra leaves them null if the caller omitted an extra.
     */
    String orderId;
    String outNo;
    String tradeNo;
    private Button confirmButton;
    private TextView totalValueView;
    private TextView failDescView;
    private TextView titleView;
    private ImageView iconView;
    private LinearLayout itemContainer;
    /**
     * Set in onCreateOptionsMenu and null until the menu is built, which is why showResult checks
     * it before toggling visibility.
     */
    private MenuItem refreshMenuItem;
    /**
     * Created during activity construction with no explicit looper, so message 19 is handled on
     * the main thread; onCreate and the refresh item both post it with a 2500 ms delay, and each
     * delivery enqueues one new result request.
     */
    protected Handler messageHandler = new Handler() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public final void handleMessage(Message message) {
            // When a redirect is installed and reports support, the whole call is delegated and
            // nothing below runs; most methods in this file open with this same guard under their
            // own id.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 5957)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 5957);
                return;
            }
            super.handleMessage(message);
            if (message.what == 19) {
                // A second guard with its own id can take over just the request-sending step; when
                // it does, no request is sent from here.
                if (VoucherResultActivity.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], VoucherResultActivity.this, VoucherResultActivity.changeQuickRedirect, false, 5950)) {
                    PatchProxy.accessDispatchVoid(new Object[0], VoucherResultActivity.this, VoucherResultActivity.changeQuickRedirect, false, 5950);
                    return;
                }
                // This activity is the callback, so the reply arrives in onSuccess or onFailure.
                new VoucherResultRequest(tradeNo, orderId, outNo).enqueue(VoucherResultActivity.this, 15);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 5948)) {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 5948);
            return;
        }
        super.onCreate(bundle);
        setContentView(R.layout.wallet__voucher_result_activty);
        ActivityUtils.setupActionBar(this);
        // The identifiers are read before any view work so the first delayed query already has
        // them.
        tradeNo = getIntent().getStringExtra(tradeNoKey);
        orderId = getIntent().getStringExtra(orderIdKey);
        outNo = getIntent().getStringExtra(outNoKey);
        // View binding can be redirected as a unit; if that happens, the view fields and the
        // confirm click listener are not set here.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5949)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5949);
        } else {
            failDescView = (TextView) findViewById(R.id.wallet_voucher_failDesc);
            iconView = (ImageView) findViewById(R.id.wallet_voucher_result_icon);
            totalValueView = (TextView) findViewById(R.id.wallet_voucher_total_value);
            confirmButton = (Button) findViewById(R.id.wallet_voucher_confirm_button);
            ResourceUtils.applyButtonStyle(this, confirmButton);
            titleView = (TextView) findViewById(R.id.wallet_voucher_title);
            itemContainer = (LinearLayout) findViewById(R.id.wallet_voucher_item_container);
            confirmButton.setOnClickListener(this);
        }
        // The loading indicator stays up until onSuccess or onFailure calls dismissProgress.
        showLoading();
        // Query the charge result after a short delay
        messageHandler.sendEmptyMessageDelayed(19, 2500);
    }

    /**
     * Expects a non-null result. Success shows the success icon and hides the failure text and the
     * refresh item; failure shows failDesc, the failure icon and the refresh item so the user can
     * poll again.
     */
    private void showResult(VoucherResult voucherResult) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{voucherResult}, this, changeQuickRedirect, false, 5951)) {
            PatchProxy.accessDispatchVoid(new Object[]{voucherResult}, this, changeQuickRedirect, false, 5951);
            return;
        }
        if (voucherResult.success) {
            iconView.setImageResource(R.drawable.wallet__voucher_success);
            failDescView.setVisibility(View.GONE);
            if (refreshMenuItem != null) {
                refreshMenuItem.setVisible(false);
            }
        } else {
            failDescView.setVisibility(View.VISIBLE);
            failDescView.setText(voucherResult.failDesc);
            iconView.setImageResource(R.drawable.wallet__voucher_failure);
            if (refreshMenuItem != null) {
                refreshMenuItem.setVisible(true);
            }
        }
        titleView.setText(voucherResult.title);
        List<VoucherItem> list = voucherResult.items;
        // The container is cleared first so a repeated query replaces the rows instead of adding
        // to them.
        itemContainer.removeAllViews();
        View dividerLine = findViewById(R.id.wallet_voucher_top_devider_line);
        // Running total of item amounts, widened from float to double per item; it stays 0.0 when
        // there are no items, so the total line still shows a zero amount.
        double d = 0.0;
        if (ListUtils.isEmpty(list)) {
            dividerLine.setVisibility(View.GONE);
        } else {
            dividerLine.setVisibility(View.VISIBLE);
            int size = list.size();
            for (int i = 0; i < size; i++) {
                VoucherItem voucherItem = list.get(i);
                View inflate = View.inflate(this, R.layout.wallet__voucher_result_value_item, null);
                TextView textView = (TextView) inflate.findViewById(R.id.wallet_voucher_result_item_desc);
                TextView valueView = (TextView) inflate.findViewById(R.id.wallet_voucher_result_item_value);
                textView.setText(voucherItem.description);
                valueView.setText(getString(R.string.wallet__text_money, StringHelper.formatFixed(voucherItem.amount)));
                itemContainer.addView(inflate);
                // Example: items of 10.5 and 20 add up to 30.5, which the total text then formats
                // the same way as each row.
                d += (double) voucherItem.amount;
            }
        }
        totalValueView.setText(getResources().getString(R.string.wallet__voucher_total_text) + getString(R.string.wallet__text_money, StringHelper.formatFixed(d)));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, 5952)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, 5952)).booleanValue();
        }
        // The refresh item starts hidden; only a failed showResult makes it visible.
        getMenuInflater().inflate(R.menu.wallet__menu_vouchre_result_refresh, menu);
        refreshMenuItem = menu.findItem(R.id.wallet_voucher_result_refresh);
        if (refreshMenuItem != null) {
            refreshMenuItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{menuItem}, this, changeQuickRedirect, false, 5953)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menuItem}, this, changeQuickRedirect, false, 5953)).booleanValue();
        }
        // Other items, and any tap while the activity is finishing, fall through to the default
        // handling.
        if (menuItem.getItemId() != R.id.wallet_voucher_result_refresh || isFinishing()) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Repeats the onCreate sequence: loading state first, then the query after 2500 ms.
        showLoading();
        messageHandler.sendEmptyMessageDelayed(19, 2500);
        return true;
    }

    @Override
    public final void onStart(int i) {
    }

    @Override
    public final void onSuccess(int i, Object obj) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 5954)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), obj}, this, changeQuickRedirect, false, 5954);
            return;
        }
        dismissProgress();
        // The cast relies on every request reporting here yielding a VoucherResult, which holds
        // for the only request this class enqueues.
        showResult((VoucherResult) obj);
    }

    @Override
    public final void onFailure(int i, Exception exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), exception}, this, changeQuickRedirect, false, 5955)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i), exception}, this, changeQuickRedirect, false, 5955);
            return;
        }
        dismissProgress();
        // The result views keep whatever they showed before; only the loading state is cleared.
        ErrorHandler.handleException(this, exception, WalletActivity.class);
    }

    @Override
    public final void onEnd(int i) {
    }

    @Override
    public void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 5956)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 5956);
        } else if (view.getId() == R.id.wallet_voucher_confirm_button) {
            // Opens the balance detail screen with no extras in the Intent.
            Intent intent = new Intent(this, BalanceDetailActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
            intent.setFlags(603979776);
            startActivity(intent);
        }
    }
}
