/*
 * Shows the card list in two action-bar tabs, credit first and debit second, backed by a
 * ViewPager. The list and amount come either from a PaymentInfo argument or, for the amount-only
 * factory, from a ParamsRequest given through setPendingRequest. onActivityCreated either shows a
 * list that is already known or enqueues that request under code 0; onSuccess then stores the
 * result and calls showBankList. The host must be an ActionBarActivity, since onStart,
 * showBankList and onDestroyView cast to it, and onDestroyView removes the tabs and restores
 * standard navigation.
 */
package com.meituan.android.pay.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.adapter.BankTabPagerAdapter;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.BankListInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.utils.ListUtils;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class CardTypePagerFragment extends BasePayFragment implements RequestCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Optional source of the card list. When one is set, onSuccess takes the list from it rather
     * than from the response object.
     */
    public interface CardListProvider {
        BankListInfo getCardList();
    }

    /**
     * Null until it comes from the PaymentInfo argument or a successful request. While it is null,
     * showBankList only shows a toast.
     */
    private BankListInfo cardList;
    private CardListProvider cardListProvider;
    /**
     * Amount passed to each tab. The PaymentInfo order amount overrides the "payMoney" argument.
     */
    private double payMoney;
    /**
     * Run at most once, in onActivityCreated, when no card list is known yet, and cleared there.
     */
    private ParamsRequest pendingRequest;

    public static CardTypePagerFragment newInstance(double payMoney) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Double(payMoney)}, null, changeQuickRedirect, true, 4637)) {
            return (CardTypePagerFragment) PatchProxy.accessDispatch(new Object[]{new Double(payMoney)}, null, changeQuickRedirect, true, 4637);
        }
        CardTypePagerFragment fragment = new CardTypePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("payMoney", payMoney);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries the whole payment info, so the card list and amount need no request.
     */
    public static CardTypePagerFragment newInstance(PaymentInfo bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankInfo}, null, changeQuickRedirect, true, 4638)) {
            return (CardTypePagerFragment) PatchProxy.accessDispatch(new Object[]{bankInfo}, null, changeQuickRedirect, true, 4638);
        }
        CardTypePagerFragment fragment = new CardTypePagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bankInfo", bankInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4639)) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                // Read first with a default of 0, then replaced by orderMoney when a PaymentInfo
                // is present. Example: built with only 12.5 it keeps 12.5; built from a
                // PaymentInfo it uses that object's orderMoney.
                this.payMoney = getArguments().getDouble("payMoney", 0.0d);
                // Absent for the amount-only factory, so Bundle.get returns null and cardList
                // stays null.
                PaymentInfo bankInfo = (PaymentInfo) getArguments().get("bankInfo");
                if (bankInfo != null) {
                    this.cardList = bankInfo.banklist;
                    this.payMoney = bankInfo.orderMoney;
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4639);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4640)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4640);
        }
        return inflater.inflate(PayResourceIds.layout.mpay__activity_bank_list, container, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4641)) {
            super.onActivityCreated(savedInstanceState);
            // Shows the list at once when it is already known or when there is nothing to fetch;
            // with neither, showBankList only shows the no-banks toast. Otherwise the request is
            // enqueued under code 0, the code onSuccess checks, and cleared so it cannot run
            // twice.
            if (this.pendingRequest == null || this.cardList != null) {
                showBankList(this.cardList);
                return;
            } else {
                this.pendingRequest.enqueue(this, 0);
                this.pendingRequest = null;
                return;
            }
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4641);
    }

    @Override
    public final void onStart() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4642)) {
            super.onStart();
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(PayResourceIds.string.mpay__banklist_title);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4642);
    }

    @Override
    public final void onDestroyView() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4643)) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().removeAllTabs();
            ((ActionBarActivity) getActivity()).getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
            super.onDestroyView();
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4643);
    }

    private void showBankList(BankListInfo info) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4644)) {
            if (info == null) {
                ToastUtils.showToast((Context) getActivity(), (Object) Integer.valueOf(PayResourceIds.string.mpay__no_banks));
            } else if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4645)) {
                ActionBarActivity activity = (ActionBarActivity) getActivity();
                ActionBar actionBar = activity.getSupportActionBar();
                ((ActionBarActivity) getActivity()).getSupportActionBar().removeAllTabs();
                actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
                ViewPager pager = (ViewPager) getView().findViewById(PayResourceIds.id.pager_chasier_banks);
                BankTabPagerAdapter adapter = new BankTabPagerAdapter(activity, getChildFragmentManager(), pager);
                List<BankInfo> credit = info.credit;
                List<BankInfo> debit = info.debit;
                boolean selectCredit;
                boolean selectDebit;
                // Preselects the first tab that has cards: credit if it has any, else debit, else
                // neither. Example: no credit cards and three debit cards selects the debit tab.
                if (!ListUtils.isListEmpty(credit)) {
                    selectDebit = false;
                    selectCredit = true;
                } else if (!ListUtils.isListEmpty(debit)) {
                    selectDebit = true;
                    selectCredit = false;
                } else {
                    selectDebit = false;
                    selectCredit = false;
                }
                // Both tabs are always added, even with an empty list, and each gets the same
                // amount.
                adapter.addTab(actionBar.newTab().setText("信用卡"), credit, this.payMoney, selectCredit);
                adapter.addTab(actionBar.newTab().setText("储蓄卡"), debit, this.payMoney, selectDebit);
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 4645);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 4644);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object object) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode), object}, this, changeQuickRedirect, false, 4646)) {
            // Code 0 matches the enqueue in onActivityCreated. A null result leaves the list and
            // the screen unchanged.
            if (requestCode == 0 && object != null) {
                if (this.cardListProvider != null) {
                    this.cardList = this.cardListProvider.getCardList();
                } else {
                    this.cardList = (BankListInfo) object;
                }
                showBankList(this.cardList);
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), object}, this, changeQuickRedirect, false, 4646);
    }

    @Override
    public final void onFailure(int requestCode, Exception e) {
    }

    @Override
    public final void onEnd(int requestCode) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4647)) {
            hideLoading();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4647);
        }
    }

    @Override
    public final void onStart(int requestCode) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4648)) {
            showLoading();
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4648);
        }
    }

    public final void setPendingRequest(ParamsRequest pendingRequest) {
        // Only takes effect if set before onActivityCreated and the fragment has no card list from
        // its arguments.
        this.pendingRequest = pendingRequest;
    }
}
