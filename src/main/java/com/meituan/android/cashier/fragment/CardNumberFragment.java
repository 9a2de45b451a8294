/*
 * Card-number entry page of the cashier. newInstance stores the pay params and onAttach picks a
 * PayOrderWorker from the activity or the target fragment. On first activity creation the
 * page-info request (code 0) is sent while the view stays hidden, and its success renders title,
 * notice or banner, tip, read-only rows and input rows built by BankItemCreator. While the user
 * types, CardNumberTextWatcher sends a bank lookup (code 1) whose success or failure shows the
 * bank name and icon or an unknown-bank message. The watcher shares bankInfoRequested,
 * cannotKnowBank and nextButton with this class. Next submits the params with the typed number,
 * and a camera scan result opens ConfirmCardNumberFragment instead.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.base.utils.BannerHelper;
import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.cashier.callbacks.PayOrderWorker;
import com.meituan.android.cashier.model.bean.CashierPageInfo;
import com.meituan.android.cashier.model.bean.PayTextPair;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.cashier.model.request.CardBinPageInfoRequest;
import com.meituan.android.pay.model.bean.FactorInfo;
import com.meituan.android.pay.utils.BankInfoViewHelper;
import com.meituan.android.pay.utils.KeyboardUtils;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class CardNumberFragment extends BasePayFragment implements View.OnClickListener, RequestCallback {

    public static ChangeQuickRedirect changeQuickRedirect;
    Button nextButton;
    /**
     * True once a lookup has been sent for the current six-digit prefix; the watcher clears it
     * when the input drops below six characters.
     */
    boolean bankInfoRequested = false;
    /**
     * Set by a code-1 failure with code 118050 and cleared by any code-1 success; while a lookup
     * is flagged, it keeps the next button disabled.
     */
    boolean cannotKnowBank = false;
    com.squareup.picasso.Picasso imageLoader;
    private TextView headNoticeView;
    private LinearLayout cardNoticeLayout;
    private String tag = "MTCCardNumberFragment";
    private BannerView bannerView;
    private PayOrderWorker payOrderWorker;
    /**
     * Stays true until the first page-info request is sent. If the view is rebuilt on this same
     * instance, onActivityCreated re-renders the kept cardBinInfo instead of requesting again.
     */
    private boolean initialLoad = true;
    CashierPageInfo cardBinInfo; // 卡信息从请求载入，或者界面创建时还原
    DirectPayParams payParams;
    private List<FactorInfo> bankInfoItems;

    /** A card number page for the given pay params (kept under "payParams"). */
    public static CardNumberFragment newInstance(DirectPayParams payParams) {
        CardNumberFragment fragment = new CardNumberFragment();
        Bundle args = new Bundle();
        args.putSerializable("payParams", payParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 152)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 152);
            return;
        }
        super.onAttach(activity);
        // The host activity wins; the target fragment is only consulted when the activity is not a
        // PayOrderWorker, and having neither is an error.
        if (activity instanceof PayOrderWorker) {
            payOrderWorker = (PayOrderWorker) activity;

        } else {
            if (!(getTargetFragment() instanceof PayOrderWorker)) {
                throw new IllegalStateException("need a implementation of IPayOrderWorker");
            }
            payOrderWorker = (PayOrderWorker) getTargetFragment();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 153)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 153);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments payParams stays null, and later reads of its fields assume the
        // fragment came from newInstance.
        if (getArguments() != null) {
            payParams = (DirectPayParams) getArguments().getSerializable("payParams");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 154) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 154) : inflater.inflate(CashierResource.LayoutRes.cashier__fragment_card_number, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 155)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 155);
            return;
        }
        // On first load the page stays hidden until showCardBinInfo makes it visible once the
        // response arrives.
        if (initialLoad) {
            getView().setVisibility(View.GONE);
        }
        super.onViewCreated(view, savedInstanceState);
        nextButton = (Button) view.findViewById(CashierResource.IdRes.button);
        ResourceUtils.applyButtonStyle(getActivity(), nextButton);
        nextButton.setOnClickListener(this);
        headNoticeView = (TextView) view.findViewById(CashierResource.IdRes.head_notice);
        cardNoticeLayout = (LinearLayout) view.findViewById(CashierResource.IdRes.card_notice_layout);
        imageLoader = com.squareup.picasso.Picasso.with(getActivity());
        bannerView = (BannerView) getView().findViewById(CashierResource.IdRes.banner);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 156)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 156);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        ((ActionBarActivity) getActivity()).getSupportActionBar().setNavigationMode(0);
        if (initialLoad) {
            // Request code 0 routes the response to showCardBinInfo through onSuccess, and only
            // this code shows and hides the loading indicator in onStart and onEnd.
            new CardBinPageInfoRequest(payParams.tradeNo, payParams.payToken, payParams.amount).enqueue(this, 0);
            initialLoad = false;
        } else {
            // cardBinInfo can still be null here if the first request failed; showCardBinInfo then
            // only makes the view visible.
            showCardBinInfo(cardBinInfo);
        }
    }

    @Override
    public final void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 157)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 157);
            return;
        }
        if (v.getId() == CashierResource.IdRes.button ) {
            // When the activity reports it cannot pay, it handles that itself and nothing is
            // submitted.
            if (((MTCashierActivity) getActivity()).canPay) {
                EventTracker.logEvent2(getString(CashierResource.StringRes.cashier__mge_cid_input_card_number), getString(CashierResource.StringRes.cashier__mge_act_next_step));
                EventTracker.logEncodedEvent(tag, "onClick" + getString(CashierResource.StringRes.cashier__mge_act_next_step));
                // A patch for this inner step alone (id 158) replaces the submit, keyboard hide
                // and all.
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 158)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 158);
                } else {
                    // The number is read from the rendered input rows; the result map must contain
                    // a bankcard_no entry, or toString fails.
                    payParams.bankcardNo = BankInfoViewHelper.getBankInfoValues(getView()).get("bankcard_no").toString();
                    // The worker gets the value returned by copy(), not the field itself.
                    payOrderWorker.submitPayParams(payParams.copy());
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            } else {
                ((MTCashierActivity) getActivity()).handleCannotPay(getActivity());
            }
        }
    }


    /**
     * 根据返回的cardBinInfo填充界面，包括pageTitle, banner, bankInfoItems等
     */
    private void showCardBinInfo(CashierPageInfo cardBinInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cardBinInfo}, this, changeQuickRedirect, false, 159)) {
            PatchProxy.accessDispatchVoid(new Object[]{cardBinInfo}, this, changeQuickRedirect, false, 159);
            return;
        }

        EventTracker.logEncodedEvent(tag, "refreshView", "刷新 cardBinInfo 信息");
        // The view is shown even for a null result, so the page never stays hidden once a response
        // is handled.
        getView().setVisibility(View.VISIBLE);
        // A null argument leaves the previously kept cardBinInfo and the current UI as they are.
        if (cardBinInfo != null) {
            this.cardBinInfo = cardBinInfo;
            if (!TextUtils.isEmpty(cardBinInfo.pageTitle)) {
                ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(cardBinInfo.pageTitle);
            }
            // The head notice takes precedence: the banner is only set up when there is no notice,
            // and with neither the divider above the page tip is hidden.
            if (!TextUtils.isEmpty(cardBinInfo.headNotice)) {
                cardNoticeLayout.setVisibility(View.VISIBLE);
                headNoticeView.setText(cardBinInfo.headNotice);
            } else {
                cardNoticeLayout.setVisibility(View.GONE);
                if (!ListUtils.isEmpty(cardBinInfo.banner)) {
                    BannerHelper.setupBanner(cardBinInfo.banner, bannerView, imageLoader, getActivity());
                } else {
                    getView().findViewById(CashierResource.IdRes.page_tip_up_divider).setVisibility(View.GONE);
                }
            }

            // Without tip text the tip view's margins are reset from dimension resources, with the
            // right margin fixed at 0; its visibility is left unchanged.
            if (!TextUtils.isEmpty(cardBinInfo.pageTip)) {
                ((TextView) getView().findViewById(CashierResource.IdRes.page_tip)).setText(cardBinInfo.pageTip);
                getView().findViewById(CashierResource.IdRes.page_tip).setVisibility(View.VISIBLE);
            } else {
                LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) getView()
                        .findViewById(CashierResource.IdRes.page_tip).getLayoutParams());
                params.setMargins(getResources().getDimensionPixelOffset(CashierResource.DimenRes.cashier__page_tip_margin_left),
                        getResources().getDimensionPixelOffset(CashierResource.DimenRes.cashier__page_tip_margin_top_without_context),
                        0, getResources().getDimensionPixelOffset(CashierResource.DimenRes.cashier__page_tip_margin_bottom));
                getView().findViewById(CashierResource.IdRes.page_tip).setLayoutParams(params);
                getView().invalidate();
            }

            // The visible factors are first drawn as read-only rows and kept in bankInfoItems.
            bankInfoItems = BankInfoViewHelper.getVisibleBankInfos(cardBinInfo.pageGroups);
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankInfoItems}, this, changeQuickRedirect, false, 169)) {
                PatchProxy.accessDispatchVoid(new Object[]{bankInfoItems}, this, changeQuickRedirect, false, 169);
            } else {
                BankInfoViewHelper.renderReadOnlyBankInfo(getView(), bankInfoItems, getActivity());
            }

            // The factory is registered through a static setter before renderBankInfo, so the
            // input rows it renders are built by BankItemCreator, which reads this.cardBinInfo set
            // above.
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cardBinInfo.pageGroups}, this, changeQuickRedirect, false, 160)) {
                PatchProxy.accessDispatchVoid(new Object[]{cardBinInfo.pageGroups}, this, changeQuickRedirect, false, 160);
            } else if (!ListUtils.isEmpty(cardBinInfo.pageGroups)) {
                BankInfoViewHelper.setItemFactory(new BankItemCreator(this));
                BankInfoViewHelper.renderBankInfo(getView(),
                        getActivity(), cardBinInfo.pageGroups);
            }
        }
    }

    @Override
    public final void onDestroyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 161)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 161);
            return;
        }
        // Auto-scroll is stopped before the view goes away; bannerView is only set once
        // onViewCreated has bound the view.
        if (bannerView != null) {
            bannerView.stopAutoScroll();
        }
        super.onDestroyView();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 162)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 162);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 here is the activity-result channel used by CameraIconClickListener, separate
        // from request code 0 of the page-info callback.
        if (requestCode == 0 && resultCode == getActivity().RESULT_OK && data != null) {
            Bitmap bitmap = data.getParcelableExtra("photo");
            String cardNum = data.getStringExtra("cardNum");
            ConfirmCardNumberFragment fragment = ConfirmCardNumberFragment.newInstance(bitmap, cardNum, payParams.copy());
            // The confirm page replaces the content container and is added to the back stack, so
            // Back returns here, and initialLoad being false makes onActivityCreated redraw the
            // cached page.
            getFragmentManager().beginTransaction().replace(CashierResource.IdRes.content, fragment).addToBackStack(null).commit();
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, 163)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), result}, this, changeQuickRedirect, false, 163);
            return;
        }
        // Code 0 is the page-info response; a null result is ignored, and the view stays hidden
        // until some later call shows it.
        if (requestCode == 0 && result != null) {
            showCardBinInfo((CashierPageInfo) result);
        }
        if (requestCode == 1 && result != null) {
            // A successful lookup clears the unknown-bank state, so the next button can be enabled
            // again at 12 or more characters.
            cannotKnowBank = false;
            PayTextPair payTextPair = (PayTextPair) result;
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payTextPair}, this, changeQuickRedirect, false, 167)) {
                PatchProxy.accessDispatchVoid(new Object[]{payTextPair}, this, changeQuickRedirect, false, 167);
                return;
            }
            getView().findViewById(CashierResource.IdRes.bank_tips).setVisibility(View.VISIBLE);
            getView().findViewById(CashierResource.IdRes.bank_icon).setVisibility(View.VISIBLE);
            // secondaryText is loaded as an image into the bank icon through the application
            // context, so the load is not tied to this activity.
            if (!TextUtils.isEmpty(payTextPair.secondaryText)) {
                com.squareup.picasso.Picasso.with(getActivity().getApplicationContext())
                        .load(payTextPair.secondaryText)
                        .into(((ImageView) getView().findViewById(CashierResource.IdRes.bank_icon)));
            }
            // An empty primaryText leaves the bank name text and color as they were from any
            // earlier lookup.
            if (!TextUtils.isEmpty(payTextPair.primaryText)) {
                ((TextView) getView().findViewById(CashierResource.IdRes.bank_name)).setTextColor(getResources().getColor(CashierResource.CashierDrawableRes.cashier__bank_name));
                ((TextView) getView().findViewById(CashierResource.IdRes.bank_name)).setText(payTextPair.primaryText);
            }
        }
    }

    @Override
    public final void onFailure(int requestCode, Exception exception) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode), exception}, this, changeQuickRedirect, false, 164)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode), exception}, this, changeQuickRedirect, false, 164);
            return;
        }
        // For lookups, only ErrorResponseException codes 118050 and 118051 change the UI; any
        // other failure of code 1 is ignored.
        if (requestCode == 1) {
            if (exception instanceof ErrorResponseException) {
                if (((ErrorResponseException) exception).code == 118050) {
                    // This state shows the exception's message in the unknown-bank color with no
                    // icon, and through cannotKnowBank keeps next disabled.
                    cannotKnowBank = true;
                    getView().findViewById(CashierResource.IdRes.bank_tips).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(CashierResource.IdRes.bank_name)).setTextColor(getResources().getColor(CashierResource.CashierDrawableRes.cashier__cannot_know_bank));
                    ((TextView) getView().findViewById(CashierResource.IdRes.bank_name)).setText(((ErrorResponseException) exception).getMessage());
                    getView().findViewById(CashierResource.IdRes.bank_icon).setVisibility(View.GONE);
                } else if (((ErrorResponseException) exception).code == 118051) {
                    hideBankTips();
                }
            }
        } else {
            // Failures of every other request code, including the page-info request, go to the
            // shared error handler with MTCashierActivity as the target class.
            ErrorHandler.handleException(getActivity(), exception, MTCashierActivity.class);
        }

    }

    @Override
    public final void onEnd(int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 165)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 165);
            return;
        }
        // Only the page-info request has a loading indicator; bank lookups sent while typing show
        // none.
        if (requestCode == 0) {
            hideLoading();
        }
    }

    @Override
    public final void onStart(int requestCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 166)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(requestCode)}, this, changeQuickRedirect, false, 166);
            return;
        }
        if (requestCode == 0) {
            showLoading();
        }
    }

    final void hideBankTips() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 168)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 168);
            return;
        }
        // INVISIBLE rather than GONE keeps the tip row's space, so the layout does not shift as
        // tips come and go.
        getView().findViewById(CashierResource.IdRes.bank_tips).setVisibility(View.INVISIBLE);
    }
}
