/*
 * Shows a dialog that lists the banks in a PayChannel's bank list page and lets the user pick one
 * for the given amount. A pick is reported through the public selectedItem field, and for non-card
 * rows also through bankInfo.selectedBank, before cancel() fires the cancel listener passed in.
 * The constructor builds the whole view at once. onGlobalLayout then runs once after the first
 * layout to cap the list height at 65% of the display. A tap on the header or on a usable row ends
 * in cancel().
 */
package com.meituan.android.cashier.base.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.adapter.PaymentChannelAdapter;
import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.cashier.model.bean.BankListPage;
import com.meituan.android.cashier.model.bean.PayChannel;
import com.meituan.android.common.performance.ListViewOnScrollerListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

/**
 * 银行列表弹层
 */
public final class ChangeBankDialog extends Dialog implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener, AdapterView.OnItemClickListener {

    /**
     * Channel whose banklistPage fills the dialog and whose selectedBank receives a non-card pick.
     */
    private PayChannel bankInfo;
    /**
     * Order amount; any row for which isUnavailable(amount) is true ignores taps.
     */
    private float amount;
    private ListView bankList;
    /**
     * ListView树容器
     */
    private RelativeLayout container;
    /**
     * 最大高度(单位:像素)
     */
    private int maxListHeight;
    /**
     * the item user selected.
     */
    public PayChannel selectedItem;

    /**
     * When this is set and PatchProxy.isSupport accepts a method's id, that method's body is
     * skipped and the call is handed to PatchProxy; each method here opens with that check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Setup in mtwallelt_changeBankDialog reads both bankInfo and amount, so they must be assigned
     * before it runs.
     */
    public ChangeBankDialog(Context context, boolean cancelable, final DialogInterface.OnCancelListener cancelListener, PayChannel bankChannel, float amount) {
        super(context, true, cancelListener);
        bankInfo = bankChannel;
        this.amount = amount;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 460)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 460);
            return;
        }
        mtwallelt_changeBankDialog();
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 461)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 461);
        } else if (v.getId() == CashierResource.IdRes.header) {
            // A header tap closes the dialog without touching any selection.
            cancel();
        }
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 462)) {
            PatchProxy.accessDispatchVoid(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 462);
        } else {
            PaymentChannelAdapter adapter = (PaymentChannelAdapter) bankList.getAdapter();
            // selectedItem is assigned before the availability check, so it holds the last tapped
            // row even when that row is then ignored.
            selectedItem = adapter.getItem(position);
            // Tapping an unavailable row does nothing and the dialog stays open.
            if (!selectedItem.isUnavailable(amount)) {
                // For these rows the adapter highlight and bankInfo.selectedBank stay as they
                // were; the caller can still read selectedItem after the cancel callback.
                if (TextUtils.equals("cardpay", selectedItem.payType) || (TextUtils.equals("bankselectpay", selectedItem.payType) && !selectedItem.isUnavailable(this.amount))) {
                    // 银行卡类支付只关闭弹层
                    cancel();
                } else {
                    // Every other usable row becomes the highlighted row and is written into
                    // bankInfo.selectedBank before the dialog closes.
                    adapter.selectedItem = selectedItem;
                    adapter.notifyDataSetChanged();
                    bankInfo.selectedBank = selectedItem;
                    cancel();
                }
            }
        }
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 463)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 463);
        } else {
            // Remove CB
            if (Build.VERSION.SDK_INT >= 16) {
                // removeOnGlobalLayoutListener exists from API 16 and older releases only have
                // removeGlobalOnLayoutListener. Removing the listener first makes this a one-shot
                // check, because the height change below triggers another layout pass.
                bankList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                bankList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            // Example: a 1920 px display gives maxListHeight 1248, and a 144 px header sets the
            // list to 1104 px, so header and list fit the cap. A container at or under the cap
            // keeps its size.
            if (container.getHeight() > maxListHeight) {
                // 最大高度
                int maxH = maxListHeight;
                int paddingH = findViewById(CashierResource.IdRes.header).getHeight();
                int listMaxH = maxH - paddingH;
                bankList.getLayoutParams().height = listMaxH;
                bankList.postInvalidate();
            }
        }
    }

    private void mtwallelt_changeBankDialog() {
        // bankInfo and its banklistPage are dereferenced without null checks.
        BankListPage bankListPage = bankInfo.banklistPage;
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.setContentView(CashierResource.LayoutRes.cashier__mtwallelt_change_bank_dialog);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The cap is 65% of the display height in pixels, truncated by the int cast.
        int dialogMaxH = wm.getDefaultDisplay().getHeight();
        maxListHeight = (int) (dialogMaxH * 0.65);
        TextView title = (TextView) findViewById(CashierResource.IdRes.title);
        TextView subTitle = (TextView) findViewById(CashierResource.IdRes.sub_title);
        TextView label = (TextView) findViewById(CashierResource.IdRes.label);
        bankList = (ListView) findViewById(CashierResource.IdRes.bank_list);
        container = (RelativeLayout) findViewById(CashierResource.IdRes.container);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // An empty title keeps the layout's own text.
        if (!TextUtils.isEmpty(bankListPage.pageTitle)) {
            title.setText(bankListPage.pageTitle);
        }
        // The subtitle row is shown only when both subtitle strings are non-empty.
        if (TextUtils.isEmpty(bankListPage.pageSubtitle) || TextUtils.isEmpty(bankListPage.pageSubtitle2)) {
            findViewById(CashierResource.IdRes.subtitle_contianer).setVisibility(View.GONE);
        } else {
            subTitle.setText(bankListPage.pageSubtitle);
            label.setText(bankListPage.pageSubtitle2);
            findViewById(CashierResource.IdRes.subtitle_contianer).setVisibility(View.VISIBLE);
        }
        // With no banks the list gets no adapter and no item listener, but the header and layout
        // listeners below are still attached.
        if (!ListUtils.isEmpty(bankListPage.bankList)) {
            // The initial highlight is the channel's default bank for this amount, and
            // selectedItem keeps it if the dialog closes without a tap.
            selectedItem = bankInfo.getDefaultBank(amount);
            // The adapter gets a new ArrayList, so the adapter's list and bankListPage.bankList
            // are separate lists.
            PaymentChannelAdapter adapter = new PaymentChannelAdapter(getContext(), new ArrayList<PayChannel>(bankListPage.bankList), amount, selectedItem);
            new ListViewOnScrollerListener().setOnScrollerListener(bankList);
            bankList.setAdapter(adapter);
            bankList.setOnItemClickListener(this);
        }
        findViewById(CashierResource.IdRes.header).setOnClickListener(ChangeBankDialog.this);
        // This is registered after the content is set, so onGlobalLayout sees the laid-out
        // container height.
        bankList.getViewTreeObserver().addOnGlobalLayoutListener(ChangeBankDialog.this);
    }
}
