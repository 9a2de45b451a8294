/*
 * Shows the user's bank cards and starts the add-card flow. onActivityCreated calls onRetry, which
 * enqueues the list request with code 1. On success the fragment builds a list of header strings,
 * cards and a trailing append marker for BankCardListAdapter, and opens a full-screen promotion
 * popup when the arguments carry a CampaignInfo. Tapping a card opens its detail screen with the
 * card as JSON. Tapping the append row enqueues a bind-start request with code 2012, whose token
 * goes to the "quickbank" payer, and canRequest blocks repeat taps until the request fails, a
 * one-second delay after success passes, or the fragment starts again.
 */
package com.meituan.android.wallet.bankcard.bankcardlist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.android.cashier.payer.Payer;
import com.meituan.android.cashier.payer.PayerRegistry;
import com.meituan.android.library.R;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.BaseListAdapter;
import com.meituan.android.paycommon.lib.fragment.BaseListFragment;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.wallet.bankcard.append.bean.BindCardStartResponse;
import com.meituan.android.wallet.bankcard.append.bean.CampaignInfo;
import com.meituan.android.wallet.bankcard.append.request.BindCardStartRequest;
import com.meituan.android.wallet.bankcard.detail.BankCardDetail;
import com.meituan.android.wallet.bankcard.detail.BankCardDetailActivity;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public final class BankCardListFragment extends BaseListFragment {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set false when the bind-start request is enqueued; set true in onFailure for 2012, in
     * onStart, and by RequestEnabler one second after success. It is package-visible so
     * RequestEnabler can write it.
     */
    boolean canRequest = true;

    @Override
    public final View createProgressView(final Context context) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 5981)) {
            return (LinearLayout) PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 5981);
        }
        // The cast requires the layout's root to be a LinearLayout, otherwise it throws
        // ClassCastException.
        return (LinearLayout) LayoutInflater.from(context).inflate(R.layout.paycommon__list_progress, null);
    }

    public static BankCardListFragment newInstance(CampaignInfo campaignInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{campaignInfo}, null, patchRedirect, true, 5980)) {
            return (BankCardListFragment) PatchProxy.accessDispatch(new Object[]{campaignInfo}, null, patchRedirect, true, 5980);
        }
        BankCardListFragment fragment = new BankCardListFragment();
        // Arguments are attached only for a non-null campaign, so getArguments can return null,
        // which onSuccess checks before reading the campaign.
        if (campaignInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("campaignInfo", campaignInfo);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public final View createEmptyView() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5982)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5982);
        }
        return LayoutInflater.from(this.getActivity()).inflate(R.layout.wallet__bankcard_list_empty, null);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, 5983)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, patchRedirect, false, 5983);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists; the same onRetry call serves as the retry hook.
        this.onRetry();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 5984)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, patchRedirect, false, 5984);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The list draws no dividers of its own because BankCardListAdapter shows divider views
        // inside each card row.
        this.getListView().setDivider(null);
        this.getListView().setSelector(R.color.cashier__transparent);
    }

    @Override
    public final void onSuccess(final int requestCode, final Object result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, result}, this, patchRedirect, false, 5985)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result}, this, patchRedirect, false, 5985);
            return;
        }
        super.onSuccess(requestCode, result);
        // Code 1 is the list request enqueued by onRetry.
        if (requestCode == 1) {
            this.showBankCards((BankCardListResult) result);
            if (getArguments() == null) {
                return;
            }
            CampaignInfo campaignInfo = (CampaignInfo) getArguments().getSerializable("campaignInfo");
            // Nothing in this class removes the campaign argument, so every successful list load,
            // including one after a retry, shows the popup and logs the event again.
            if (campaignInfo != null) {
                this.showPromotionMessageWindow(campaignInfo);
                EventTracker.logEvent2(getString(R.string.wallet__mge_cid_wallet_bankcard_list)
                        , getString(R.string.wallet__mge_act_show_success_dialog));
            }
        }
        // Code 2012 is the bind-start request enqueued from onListItemClick.
        if (requestCode == 2012) {
            BindCardStartResponse response = (BindCardStartResponse) result;
            this.launchCashier(response.payToken);
            // Allow the append action again after a short delay.
            new Handler().postDelayed(RequestEnabler.create(this), 1000L);
        }
    }

    @Override
    public final void onFailure(final int requestCode, final Exception error) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, error}, this, patchRedirect, false, 5986)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, error}, this, patchRedirect, false, 5986);
            return;
        }
        super.onFailure(requestCode, error);
        // Every failure goes to the shared ErrorHandler with the activity and WalletActivity
        // class; only the bind-start code also re-enables the append action, at once and without
        // the success delay.
        ErrorHandler.handleException(getActivity(), error, WalletActivity.class);
        if (requestCode == 2012) {
            canRequest = true;
        }
    }

    private void launchCashier(String response) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{response}, this, patchRedirect, false, 5987)) {
            PatchProxy.accessDispatchVoid(new Object[]{response}, this, patchRedirect, false, 5987);
            return;
        }
        // The payer is looked up even for an empty token; only a non-empty token starts payment,
        // with null as the middle argument.
        Payer payer = PayerRegistry.getPayer("quickbank");
        if (!TextUtils.isEmpty(response)) {
            payer.pay(getActivity(), null, response);
        }
    }

    @Override
    public final void onListItemClick(final ListView l, final View v, final int position, final long id) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{l, v, Integer.valueOf(position), Long.valueOf(id)}, this, patchRedirect, false, 5989)) {
            PatchProxy.accessDispatchVoid(new Object[]{l, v, Integer.valueOf(position), Long.valueOf(id)}, this, patchRedirect, false, 5989);
            return;
        }
        Object object = this.adapter.getItem(position);
        // A second tap on the append row before the first response arrives does nothing because
        // canRequest is already false; this branch does not return, so the click still reaches
        // super.onListItemClick.
        if (object instanceof BankCardListHelper && this.isAdded() && canRequest) {
            new BindCardStartRequest(104).enqueue(this, 2012);
            canRequest = false;
        }
        if (object instanceof BankCardDetail && this.isAdded()) {
            BankCardDetail detail = (BankCardDetail) object;
            Intent intent = new Intent(this.getActivity(), BankCardDetailActivity.class);
            // The detail screen receives the card serialized as JSON under the "bankcard" extra,
            // and the method returns without calling super.
            String bankcard = (new Gson()).toJson(detail);
            intent.putExtra("bankcard", bankcard);
            this.startActivity(intent);
            return;
        }
        super.onListItemClick(l, v, position, id);
    }

    @Override
    public final BaseListAdapter createAdapter() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5990)) {
            return (BaseListAdapter) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 5990);
        }
        return new BankCardListAdapter(this.getActivity());
    }

    @Override
    public final void onRetry() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5991)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5991);
            return;
        }
        BankCardListRequest request = new BankCardListRequest();
        // Code 1 routes the response to the list branch of onSuccess.
        request.enqueue(this, 1);
    }

    private void showPromotionMessageWindow(CampaignInfo campaignInfo) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{campaignInfo}, this, patchRedirect, false, 5992)) {
            PatchProxy.accessDispatchVoid(new Object[]{campaignInfo}, this, patchRedirect, false, 5992);
            return;
        }
        View view = LayoutInflater.from(this.getActivity()).inflate(R.layout.wallet__bankcard_bind_success_window, null);
        // The popup fills the screen, and the true focusable flag lets it take focus and key
        // events.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.showAtLocation(this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        // Setting a listener, even a null one, makes this inner panel clickable, so taps on it are
        // consumed rather than reaching the root view's dismiss listener.
        view.findViewById(R.id.wallet_bankcard_bind_success_window_view).setOnClickListener(null);
        TextView title = (TextView) view.findViewById(R.id.bankcard_bind_success_content);
        TextView knownView = (TextView) view.findViewById(R.id.bandcard_bind_window_known_container);
        LinearLayout confirmView = (LinearLayout) view.findViewById(R.id.bandcard_bind_window_confirm_container);
        title.setText(campaignInfo.campaignId);
        // All three campaign strings must be non-empty to show the confirm and cancel pair; if any
        // is empty, only the single acknowledge view is shown.
        if (!TextUtils.isEmpty(campaignInfo.campaignDesc) && !TextUtils.isEmpty(campaignInfo.campaignTitle) && !TextUtils.isEmpty(campaignInfo.campaignUrl)) {
            confirmView.setVisibility(View.VISIBLE);
            knownView.setVisibility(View.GONE);
            TextView confirmTextView = (TextView) view.findViewById(R.id.bandcard_bind_success_window_confirm);
            TextView cancelTextView = (TextView) view.findViewById(R.id.bandcard_bind_success_window_cancel);
            confirmTextView.setText(campaignInfo.campaignUrl);
            cancelTextView.setText(campaignInfo.campaignTitle);
            view.setOnClickListener(DismissOnClickListener.create(window));
            // The confirm button opens campaignDesc through openUrl; the cancel button logs
            // campaignTitle through logButtonClicked; both dismiss the window.
            confirmTextView.setOnClickListener(OpenUrlClickListener.create(this, campaignInfo.campaignDesc, window));
            cancelTextView.setOnClickListener(LogAndDismissClickListener.create(this, campaignInfo, window));
        } else {
            confirmView.setVisibility(View.GONE);
            knownView.setVisibility(View.VISIBLE);
            knownView.setOnClickListener(KnownDismissListener.create(window));
        }
        // This replaces any root listener set in the branch above, so in either layout a tap
        // outside the inner panel closes the window.
        view.setOnClickListener(WindowDismissListener.create(window));
    }

    @Override
    public final void onStart() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 5993)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 5993);
            return;
        }
        super.onStart();
        // Coming back to the fragment, for example from the cashier, re-enables the append action
        // even if the one-second delay has not yet run.
        canRequest = true;
    }

    private void showBankCards(final BankCardListResult result) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 5988)) {
            PatchProxy.accessDispatchVoid(new Object[]{result}, this, patchRedirect, false, 5988);
            return;
        }
        // Example: two cards and no invalid cards give [header, card, card, helper]; a null result
        // or two empty lists give just [helper], so the append row is always present.
        final ArrayList<Object> list = new ArrayList<>();
        if (result != null) {
            if (result.cardList != null && result.cardList.size() > 0) {
                // Each non-empty list is preceded by its header string, which the adapter renders
                // as a header row.
                list.add("信用卡");
                list.addAll(result.cardList);
            }
            if (result.invalidCardList != null && result.invalidCardList.size() > 0) {
                list.add("储蓄卡");
                list.addAll(result.invalidCardList);
            }
        }
        list.add(new BankCardListHelper());
        this.setData(list);
    }

    /**
     * Target of DismissOnClickListener, which is set on the popup root in the two-button layout.
     */
    static void dismissOnOverlayClick(final PopupWindow window, final View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{window, view}, null, patchRedirect, true, 5998)) {
            PatchProxy.accessDispatchVoid(new Object[]{window, view}, null, patchRedirect, true, 5998);
            return;
        }
        window.dismiss();
    }

    /**
     * Target of OpenUrlClickListener: an empty url only dismisses, otherwise the press is logged
     * with the url as its value and opened with ACTION_VIEW before the dismiss.
     */
    void openUrl(final String url, final PopupWindow window, final View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{url, window, view}, this, patchRedirect, false, 5997)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, window, view}, this, patchRedirect, false, 5997);
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            // buildUpon().build() returns a Uri equal to the parsed one.
            Uri uri = Uri.parse(url).buildUpon().build();
            EventTracker.logEvent2(this.getActivity().getString(R.string.wallet__mge_cid_append_card_success_dialog),
                    this.getActivity().getString(R.string.wallet__mge_act_press_button), url);
            this.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        window.dismiss();
    }

    /**
     * Target of LogAndDismissClickListener: logs the press with the campaign title as its value,
     * then dismisses.
     */
    void logButtonClicked(final CampaignInfo campaignInfo, final PopupWindow window, final View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{campaignInfo, window, view}, this, patchRedirect, false, 5996)) {
            PatchProxy.accessDispatchVoid(new Object[]{campaignInfo, window, view}, this, patchRedirect, false, 5996);
            return;
        }
        EventTracker.logEvent2(getString(R.string.wallet__mge_cid_append_card_success_dialog),
                getString(R.string.wallet__mge_act_press_button), campaignInfo.campaignTitle);
        window.dismiss();
    }

    /**
     * Target of KnownDismissListener, set on the single acknowledge view.
     */
    static void dismissOnKnownClick(final PopupWindow window, final View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{window, view}, null, patchRedirect, true, 5995)) {
            PatchProxy.accessDispatchVoid(new Object[]{window, view}, null, patchRedirect, true, 5995);
            return;
        }
        window.dismiss();
    }

    /**
     * Target of WindowDismissListener, the last click listener set on the popup root.
     */
    static void dismissOnWindowClick(final PopupWindow window, final View view) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{window, view}, null, patchRedirect, true, 5994)) {
            PatchProxy.accessDispatchVoid(new Object[]{window, view}, null, patchRedirect, true, 5994);
            return;
        }
        window.dismiss();
    }

}
