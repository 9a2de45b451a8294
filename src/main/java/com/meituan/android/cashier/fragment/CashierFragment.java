/*
 * Runs a checkout screen: it reads an order with its pay channels, cash ticket, credit and expiry
 * time from the fragment arguments, builds one row per pay channel, and recomputes the amount due
 * whenever the ticket, the credit box or the chosen channel changes. The fields selectedPayType,
 * useCashTicket, cashTicket and the two deduction ids are shared state. refreshPayMoney derives
 * the due amount and campaign ids from that state, refreshPayTypeSelection replaces a selection
 * that is no longer usable, and payOrder turns the state into a DirectPayParams for the host
 * activity or opens a card-entry fragment. The host activity must implement PayOrderWorker and
 * TimerCallbacks, and a countdown timer reports expiry through the latter. Most methods first
 * check changeQuickRedirect and, when PatchProxy.isSupport accepts the call, forward it to
 * PatchProxy instead of running their own body.
 */
package com.meituan.android.cashier.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.activity.MTCashTicketSelcetActivity;
import com.meituan.android.cashier.activity.MTCashierActivity;
import com.meituan.android.cashier.base.dialog.ChangeBankDialog;
import com.meituan.android.cashier.base.utils.BannerHelper;
import com.meituan.android.cashier.base.utils.ListUtils;
import com.meituan.android.cashier.base.view.BannerView;
import com.meituan.android.cashier.base.view.MtWalletPayTypeView;
import com.meituan.android.cashier.base.view.PaymentView;
import com.meituan.android.cashier.callbacks.PayOrderWorker;
import com.meituan.android.cashier.model.bean.BankListPage;
import com.meituan.android.cashier.model.bean.CampaignDiscount;
import com.meituan.android.cashier.model.bean.CashTicket;
import com.meituan.android.cashier.model.bean.OrderInfo;
import com.meituan.android.cashier.model.bean.PayChannel;
import com.meituan.android.cashier.model.params.DirectPayParams;
import com.meituan.android.cashier.model.request.BankListRequest;
import com.meituan.android.pay.fragment.CardTypePagerFragment;
import com.meituan.android.pay.utils.KeyboardUtils;
import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.utils.DisplayUtils;
import com.meituan.android.paycommon.lib.utils.ImageUrlUtils;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One click handler serves the confirm button, the coupon row, every pay-channel row and the
 * credit row. The same instance is also the cancel listener of the change-bank dialog, which is
 * how a bank picked in that dialog comes back here.
 */
public final class CashierFragment extends BasePayFragment implements DialogInterface.OnCancelListener, View.OnClickListener {
    /**
     * Static and shared by all instances. While it is null, every method that checks it runs its
     * own body; once set, PatchProxy.isSupport decides per method id whether the call is
     * forwarded.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Order read from the "cashier" argument. onCreate dereferences its payInfo at once, so the
     * argument must be present; nearly every other method reads it afterwards.
     */
    private OrderInfo cashierInfo;
    private TimerCallbacks timerCallbacks;
    private String tradeNumber;
    private String payToken;
    /**
     * Campaign id picked by refreshPayMoney for the channel or default bank; payOrder sends it as
     * campaignId. Null means no campaign applies.
     */
    private Long firstDeductionAmount;
    /**
     * Secondary campaign id picked by refreshPayMoney, only for the wallet channel; payOrder sends
     * it as walletCampaignId.
     */
    private Long secondDeductionAmount;
    private TextView headNoticeText;
    private LinearLayout noticeLayout;
    private BannerView bannerView;
    private PayOrderWorker payOrderWorker;
    private com.squareup.picasso.Picasso picasso;
    /**
     * Position of the selected channel counted through visiblePayTypes and then foldedPayTypes, -1
     * when none. It is only used to carry the selection through a saved state.
     */
    private int selectedIndex = -1;
    /**
     * Ticket currently applied. It must be non-null whenever useCashTicket is true, because
     * getPayMoney and refreshCreditText read its amount without a null check.
     */
    CashTicket cashTicket;
    PayChannel selectedPayType;
    PayChannel walletPayType;
    /**
     * Selection as it stood at the end of onCreate. onActivityResult falls back to it when a newly
     * chosen ticket is not accepted by the current channel.
     */
    private PayChannel originalPayType;
    /**
     * True while the folded channels are hidden behind the "more" row; saved and restored so a
     * recreated screen keeps the expanded list.
     */
    boolean isFolded = true;
    boolean useCashTicket = false;
    /**
     * Filled in onCreate with the enabled non-wallet channels, in payInfo order. These are the
     * rows placed behind the "more" row.
     */
    private List<PayChannel> foldedPayTypes = new ArrayList<>();
    /**
     * Filled in onCreate with the non-wallet channels that are not enabled, in payInfo order;
     * these rows are always shown. The wallet channel is kept apart in walletPayType.
     */
    private List<PayChannel> visiblePayTypes = new ArrayList<>();
    /**
     * Null whenever no countdown runs. initRemainingTimeView creates it only while it is null, and
     * onDetach and onRemainingTimeOut cancel it and reset it to null.
     */
    private CountDownTimer countDownTimer;
    String logTag = "MTCashierFragment";

    public CashierFragment() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 195)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 195);
        } else {
            super.onCreate(savedInstanceState);
            // The arguments bundle must exist; the trade number and pay token read here are echoed
            // into every payment request and into the ticket picker.
            Bundle arguments = this.getArguments();
            this.tradeNumber = arguments.getString("trade_number");
            this.payToken = arguments.getString("pay_token");
            this.cashierInfo = (OrderInfo) arguments.getSerializable("cashier");
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 208)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 208);
            } else {
                // Splits payInfo three ways: a wallet channel goes to walletPayType (the last one
                // wins if there are several), an enabled channel to foldedPayTypes, any other to
                // visiblePayTypes. The lists are rebuilt from the arguments on every create, so a
                // saved index maps back onto them.
                Iterator<PayChannel> iterator = this.cashierInfo.payInfo.iterator();

                while (iterator.hasNext()) {
                    PayChannel payChannel = iterator.next();
                    if (payChannel.isWalletPay()) {
                        this.walletPayType = payChannel;
                    } else if (payChannel.isEnabled) {
                        this.foldedPayTypes.add(payChannel);
                    } else {
                        this.visiblePayTypes.add(payChannel);
                    }
                }
            }

            // Restored state wins over the order's own defaults, so a recreated screen keeps the
            // user's ticket choice, the folding and the channel.
            if (savedInstanceState != null) {
                this.isFolded = savedInstanceState.getBoolean("isFolded");
                this.selectedIndex = savedInstanceState.getInt("index");
                this.useCashTicket = savedInstanceState.getBoolean("useCashTicket");
                this.cashTicket = (CashTicket) savedInstanceState.getSerializable("selectedCashTicket");
                PayChannel restoredPayType;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this.selectedIndex, this.visiblePayTypes, this.foldedPayTypes}, this, changeQuickRedirect, false, 238)) {
                    restoredPayType = (PayChannel) PatchProxy.accessDispatch(new Object[]{this.selectedIndex, this.visiblePayTypes, this.foldedPayTypes}, this, changeQuickRedirect, false, 238);
                } else {
                    restoredPayType = null;
                    int visibleCount;
                    if (this.visiblePayTypes == null) {
                        visibleCount = 0;
                    } else {
                        visibleCount = this.visiblePayTypes.size();
                    }

                    int foldedCount;
                    if (this.foldedPayTypes != null) {
                        foldedCount = this.foldedPayTypes.size();
                    } else {
                        foldedCount = 0;
                    }

                    // The saved index counts the visible pay types first, then the folded ones.
                    if (this.selectedIndex >= 0 && this.selectedIndex < visibleCount + foldedCount) {
                        // Example: with 2 visible and 3 folded channels, a saved index of 1 picks
                        // visiblePayTypes.get(1) and an index of 3 picks foldedPayTypes.get(1). An
                        // index of -1 or of 5 or more leaves the selection null.
                        if (this.selectedIndex < visibleCount) {
                            restoredPayType = this.visiblePayTypes.get(this.selectedIndex);
                        } else {
                            restoredPayType = this.foldedPayTypes.get(this.selectedIndex - visibleCount);
                        }
                    }
                }

                this.selectedPayType = restoredPayType;
            } else {
                // The ticket and useCashTicket must be set before findDefaultPayType runs, because
                // isPayTypeAvailable rejects channels that refuse a ticket while one is in use.
                this.cashTicket = this.cashierInfo.cashTicket;
                this.useCashTicket = this.cashTicket != null;
                this.selectedPayType = this.findDefaultPayType();
            }

            // Taken after both branches, so it holds the restored selection on recreation and the
            // default one on a fresh start.
            this.originalPayType = this.selectedPayType;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 196)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect, false, 196);
        } else {
            outState.putBoolean("isFolded", this.isFolded);
            // Recomputed here instead of kept up to date. A selected wallet channel is in neither
            // list, so it saves -1 and comes back as a null selection.
            this.selectedIndex = this.findSelectedIndex();
            outState.putInt("index", this.selectedIndex);
            outState.putBoolean("useCashTicket", this.useCashTicket);
            outState.putSerializable("selectedCashTicket", this.cashTicket);
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 197)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity}, this, changeQuickRedirect, false, 197);
        } else {
            super.onAttach(activity);
            // The host activity is checked for PayOrderWorker first and for TimerCallbacks second;
            // lacking either throws IllegalStateException and the fragment never attaches.
            if (!(activity instanceof PayOrderWorker)) {
                throw new IllegalStateException("activity must implement IPayOrderWorker");
            } else {
                this.payOrderWorker = (PayOrderWorker) activity;
                if (!(activity instanceof TimerCallbacks)) {
                    throw new IllegalStateException("activity must implement TimerCallbacks");
                } else {
                    this.timerCallbacks = (TimerCallbacks) activity;
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 198)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 198);
        } else {
            // Cancelling here stops the timer from calling back into a detached fragment. Once the
            // worker and callbacks are nulled, nothing that reaches them may run until the next
            // attach.
            if (this.countDownTimer != null) {
                this.countDownTimer.cancel();
                this.countDownTimer = null;
            }

            this.payOrderWorker = null;
            this.timerCallbacks = null;
            super.onDetach();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; the fragment manager adds
        // it.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 199) ? (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 199) : inflater.inflate(R.layout.cashier__activity_mtcashier, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 200)) {
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 200);
        } else {
            // Order matters: picasso must exist before initBusinessInfo loads the header image,
            // bannerView before onStart fills it, and refreshCashTicket must run before
            // refreshPayTypes and refreshPayMoney because it settles useCashTicket, which changes
            // the due amount and which channels are usable.
            super.onViewCreated(view, savedInstanceState);
            this.picasso = com.squareup.picasso.Picasso.with(this.getActivity());
            this.initTitle();
            this.initBusinessInfo();
            this.initRemainingTimeView();
            this.initHeadNoticeView();
            this.bannerView = (BannerView) this.getView().findViewById(R.id.banner);
            this.initCreditPayView();
            view.findViewById(R.id.layout_cashier_coupons).setOnClickListener(this);
            this.refreshCashTicket(this.cashTicket);
            this.refreshPayTypes();
            this.refreshPayMoney();
            this.hideDivider();
            this.initSubmitButton(view);
            view.findViewById(R.id.btn_cashier_pay_confirm).setOnClickListener(this);
        }
    }

    private void hideDivider() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 237)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 237);
        } else if (this.cashierInfo.cashTicketCount <= 0 && !this.hasCredit()) {
            this.getView().findViewById(R.id.credit_and_coupon_divider_down).setVisibility(8);
            this.getView().findViewById(R.id.credit_and_coupon_divider_up).setVisibility(8);
        }
    }

    private void initTitle() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 203)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 203);
        } else {
            View headInfoLayout = this.getView().findViewById(R.id.layout_head_info);
            TextView headInfoText = (TextView) this.getView().findViewById(R.id.head_info);
            // The head-info row is shown only for a non-empty headInfo; 0 and 8 are View.VISIBLE
            // and View.GONE.
            if (!TextUtils.isEmpty(this.cashierInfo.headInfo)) {
                headInfoLayout.setVisibility(0);
                headInfoText.setText(this.cashierInfo.headInfo);
            } else {
                headInfoLayout.setVisibility(8);
            }
        }
    }

    private void initBusinessInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 202)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 202);
        } else {
            EventTracker.logEncodedEvent(this.logTag, "initBusinessInfo", "");
            ImageView headerImage = (ImageView) this.getView().findViewById(R.id.header_image);
            // The background is cleared before Picasso loads the subject image, and the default
            // header image serves both while loading and on a failed load. Without a subjectUrl
            // the layout's own image stays.
            if (!TextUtils.isEmpty(this.cashierInfo.subjectUrl)) {
                headerImage.setBackgroundResource(0);
                this.picasso.load(ImageUrlUtils.getImageUrl(this.cashierInfo.subjectUrl)).placeholder(R.drawable.cashier__header_default_image).error(R.drawable.cashier__header_default_image).into(headerImage);
            }

            if (!TextUtils.isEmpty(this.cashierInfo.subject)) {
                ((TextView) this.getView().findViewById(R.id.header_info_name)).setText(this.cashierInfo.subject);
            }

            ((TextView) this.getView().findViewById(R.id.header_info_money)).setText(this.getString(R.string.cashier__header_money, StringHelper.formatDecimal(this.cashierInfo.totalAmount)));
        }
    }

    private void initRemainingTimeView() {
        // Both times are read from the order, and expireTime minus currentTime gives the seconds
        // left, so they must be in the same unit and clock.
        int expireTime = this.cashierInfo.expireTime;
        int currentTime = this.cashierInfo.currentTime;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{expireTime, currentTime}, this, changeQuickRedirect, false, 213)) {
            PatchProxy.accessDispatchVoid(new Object[]{expireTime, currentTime}, this, changeQuickRedirect, false, 213);
        } else {
            EventTracker.logEncodedEvent(this.logTag, "initRemainingTimeView", EventTracker.joinParams("expireTime:" + expireTime, "currentTime:" + currentTime));
            // An expire time of zero or less means the order has no deadline and the whole
            // countdown row is hidden.
            if (expireTime <= 0) {
                this.getView().findViewById(R.id.layout_cashier_remaining_time).setVisibility(8);
            } else if (this.countDownTimer == null) {
                // Example: expireTime 1000 and currentTime 940 give 60 seconds, so the timer runs
                // 60000 ms with a tick each second. A result of zero or less reports the timeout
                // to the activity at once and starts no timer.
                long remainingSeconds = expireTime - currentTime;
                if (remainingSeconds <= 0L) {
                    this.timerCallbacks.onTimeout();
                } else {
                    this.countDownTimer = new CashierFragment.RemainingTimeTimer(this, remainingSeconds * 1000L, 1000L, new DecimalFormat("00"));
                    this.countDownTimer.start();
                }
            }

        }
    }

    private void initHeadNoticeView() {
        String notice = this.cashierInfo.notice;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{notice}, this, changeQuickRedirect, false, 209)) {
            PatchProxy.accessDispatchVoid(new Object[]{notice}, this, changeQuickRedirect, false, 209);
        } else {
            this.headNoticeText = (TextView) this.getView().findViewById(R.id.head_notice);
            this.noticeLayout = (LinearLayout) this.getView().findViewById(R.id.notice_layout);
            // A non-empty notice shows the notice row with its own dividers and hides payment_up;
            // otherwise the notice parts are hidden and payment_up takes their place.
            // refreshPayMoney applies the same rule again when the due amount changes.
            if (!TextUtils.isEmpty(notice)) {
                this.headNoticeText.setText(notice);
                this.noticeLayout.setVisibility(0);
                this.getView().findViewById(R.id.notice_up).setVisibility(0);
                this.getView().findViewById(R.id.notice_down).setVisibility(0);
                this.getView().findViewById(R.id.payment_up).setVisibility(8);
            } else {
                this.noticeLayout.setVisibility(8);
                this.getView().findViewById(R.id.notice_up).setVisibility(8);
                this.getView().findViewById(R.id.notice_down).setVisibility(8);
                this.getView().findViewById(R.id.payment_up).setVisibility(0);
            }
        }

    }

    private void initCreditPayView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 214)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 214);
        } else {
            View creditLayout = this.getView().findViewById(R.id.layout_cashier_meituan_credit);
            // The click listener is set even when the row ends up hidden, so onClick's credit
            // branch can only fire from a visible row.
            creditLayout.setOnClickListener(this);
            TextView creditTitle = (TextView) this.getView().findViewById(R.id.txt_cashier_credit_title);
            TextView creditText = (TextView) this.getView().findViewById(R.id.txt_cashier_credit);
            if (this.hasCredit()) {
                creditLayout.setVisibility(0);
                // getCreditAmount returns 0 when there is no credit, and the amount is widened to
                // double here only for the comparison below.
                double creditAmount = this.getCreditAmount();
                if (!TextUtils.isEmpty(this.cashierInfo.credit.description)) {
                    this.getView().findViewById(R.id.txt_cashier_credit_desc).setVisibility(0);
                    ((TextView) this.getView().findViewById(R.id.txt_cashier_credit_desc)).setText(this.cashierInfo.credit.description);
                }

                CheckBox useCreditBox = (CheckBox) this.getView().findViewById(R.id.ckb_cashier_use_credit);
                // A negative resource id means no override is configured, and the checkbox keeps
                // its default drawable.
                int checkBoxDrawable = ResourceUtils.getResourceId(CashierConfig.ConfigKey.CASHIER__CBOX_CREDIT);
                if (checkBoxDrawable >= 0) {
                    useCreditBox.setButtonDrawable(checkBoxDrawable);
                }

                // With no positive credit amount the checkbox is hidden and unchecked and the row
                // greys out and stops taking clicks, so isCreditUsed reads false from then on.
                if (creditAmount <= 0.0) {
                    useCreditBox.setVisibility(8);
                    useCreditBox.setChecked(false);
                    creditLayout.setClickable(false);
                    creditTitle.setTextColor(this.getResources().getColor(R.color.cashier__black3));
                    creditText.setTextColor(this.getResources().getColor(R.color.cashier__black3));
                } else {
                    // status 0: credit offered but unchecked, 1: checked, anything else: not selectable
                    if (this.cashierInfo.credit.status == 0) {
                        useCreditBox.setEnabled(true);
                        creditLayout.setClickable(true);
                        useCreditBox.setChecked(false);
                    } else if (this.cashierInfo.credit.status == 1) {
                        useCreditBox.setEnabled(true);
                        creditLayout.setClickable(true);
                        useCreditBox.setChecked(true);
                    } else {
                        useCreditBox.setVisibility(8);
                        useCreditBox.setChecked(false);
                        creditLayout.setClickable(false);
                        creditTitle.setTextColor(this.getResources().getColor(R.color.cashier__black3));
                        creditText.setTextColor(this.getResources().getColor(R.color.cashier__black3));
                    }

                    // The credit text is only filled when there is an amount to show; the
                    // unchecked or checked state just set decides which title and amount it
                    // writes.
                    this.refreshCreditText();
                }
            } else {
                creditLayout.setVisibility(8);
            }
        }
    }

    private void initSubmitButton(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 201)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 201);
        } else {
            View confirmButton = view.findViewById(R.id.btn_cashier_pay_confirm);
            TextView submitText = (TextView) view.findViewById(R.id.cashier__submit);
            TextView needMoreText = (TextView) view.findViewById(R.id.txt_cashier_need_more);
            // Both the background and the text color are configurable; a negative id from
            // ResourceUtils leaves the layout's own value in place.
            int backgroundRes = ResourceUtils.getResourceId(CashierConfig.ConfigKey.CASHIER__SUBBTN_BG);
            if (backgroundRes >= 0) {
                confirmButton.setBackgroundResource(backgroundRes);
            }

            int textColorRes = ResourceUtils.getResourceId(CashierConfig.ConfigKey.CASHIER__SUBBTN_TEXT_COLOR);
            if (textColorRes >= 0) {
                submitText.setTextColor(this.getResources().getColor(textColorRes));
                needMoreText.setTextColor(this.getResources().getColor(textColorRes));
            }

        }
    }

    private void updateRemainingTime(long millisUntilFinished, DecimalFormat timeFormat) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished), timeFormat}, this, changeQuickRedirect, false, 226)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Long(millisUntilFinished), timeFormat}, this, changeQuickRedirect, false, 226);
        } else if (this.getView() != null) {
            // Example: 125000 ms left gives 125 seconds, 2 minutes and 5 seconds, written as the
            // four digits 0, 2, 0 and 5.
            int totalSeconds = (int) millisUntilFinished / 1000;
            int minutes = totalSeconds / 60;
            int seconds = totalSeconds % 60;
            this.getView().findViewById(R.id.cashier_no_remaining_time).setVisibility(8);
            this.getView().findViewById(R.id.cashier_remaining_time_txt).setVisibility(0);
            this.getView().findViewById(R.id.cashier_remaining_time_value).setVisibility(0);
            ((TextView) this.getView().findViewById(R.id.remain_time_min1)).setText(String.valueOf(minutes / 10));
            ((TextView) this.getView().findViewById(R.id.remain_time_min2)).setText(String.valueOf(minutes % 10));
            ((TextView) this.getView().findViewById(R.id.remain_time_sec1)).setText(String.valueOf(seconds / 10));
            ((TextView) this.getView().findViewById(R.id.remain_time_sec2)).setText(String.valueOf(seconds % 10));
        }
    }

    private void onRemainingTimeOut() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 227)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 227);
        } else {
            // The view part is skipped once the view is gone, but the timer is still cleared and
            // the activity is still told about the timeout.
            if (this.getView() != null) {
                this.getView().findViewById(R.id.cashier_no_remaining_time).setVisibility(0);
                this.getView().findViewById(R.id.cashier_remaining_time_txt).setVisibility(8);
                this.getView().findViewById(R.id.cashier_remaining_time_value).setVisibility(8);
            }

            // Resetting the field to null lets initRemainingTimeView create a new timer later.
            this.countDownTimer.cancel();
            this.countDownTimer = null;
            this.timerCallbacks.onTimeout();
        }
    }

    private PayChannel findDefaultPayType() {
        PayChannel defaultPayType;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 204)) {
            defaultPayType = (PayChannel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 204);
        } else {
            // Returns the first channel in payInfo order that the order marks as selected and that
            // isPayTypeAvailable accepts; an empty list or no match gives null.
            if (!ListUtils.isEmpty(this.cashierInfo.payInfo)) {
                Iterator<PayChannel> iterator = this.cashierInfo.payInfo.iterator();

                while (iterator.hasNext()) {
                    PayChannel payChannel = iterator.next();
                    if (payChannel.isSelected && this.isPayTypeAvailable(payChannel)) {
                        defaultPayType = payChannel;
                        return defaultPayType;
                    }
                }
            }

            defaultPayType = null;
        }

        return defaultPayType;
    }

    private boolean isPayTypeAvailable(PayChannel payChannel) {
        // A null channel skips every check and counts as available, so refreshPayTypeSelection
        // keeps a null selection instead of searching for a new one.
        boolean available = true;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, 206)) {
            available = ((Boolean) PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, 206)).booleanValue();
        } else if (payChannel != null) {
            boolean supportsCashTicket = true;
            // While a ticket is applied, a channel is usable only if it accepts tickets; without a
            // ticket that flag is ignored.
            if (this.useCashTicket) {
                supportsCashTicket = payChannel.useCashTicket;
            }

            boolean unavailable;
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, 207)) {
                unavailable = !((Boolean) PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, 207)).booleanValue();
            } else {
                unavailable = payChannel == null || payChannel.activityType == 1 || payChannel.isAmountSufficient(this.getPayMoney());
            }

            // The channel is rejected when either its own state marks it unavailable at the
            // current due amount or it refuses the applied ticket.
            if (unavailable || !supportsCashTicket) {
                available = false;
            }
        }

        return available;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 210)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 210);
        } else {
            // The cast requires the host to be an ActionBarActivity; mode 0 is standard navigation
            // with no tabs or list.
            super.onActivityCreated(savedInstanceState);
            ((ActionBarActivity) this.getActivity()).getSupportActionBar().setNavigationMode(0);
        }
    }

    @Override
    public final void onStart() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 211)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 211);
        } else {
            super.onStart();
            ((ActionBarActivity) this.getActivity()).getSupportActionBar().setTitle(R.string.cashier__payinfo_title);
            // The amount and the selection are recomputed on every start, so the screen reflects
            // any state changed while it was in the background.
            this.refreshPayMoney();
            this.refreshPayTypeSelection();
            // Existing banner pages are removed and scrolling is stopped before setupBanner, so
            // repeated starts do not stack pages or run two scrollers.
            this.bannerView.removeAllViews();
            this.bannerView.stopAutoScroll();
            BannerHelper.setupBanner(this.cashierInfo.banners, this.bannerView, this.picasso, this.getActivity());
        }
    }

    @Override
    public final void onDestroyView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 212)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 212);
        } else {
            // The banner is only stopped here; onStart sets it up again when the view comes back.
            if (this.bannerView != null) {
                this.bannerView.stopAutoScroll();
            }

            super.onDestroyView();
        }
    }

    private void refreshPayTypes() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 215)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 215);
        } else {
            LinearLayout payTypeLayout = (LinearLayout) this.getView().findViewById(R.id.layout_cashier_pay_type);
            // Every row is rebuilt from scratch in a fixed order: the wallet row first, then the
            // visible channels, then either the "more" row or the folded channels.
            payTypeLayout.removeAllViews();
            if (this.walletPayType != null) {
                // The wallet row matches the parent's width, wraps its height, has a layout weight
                // of 60 and keeps a 15 dp gap below it.
                LinearLayout.LayoutParams walletParams = new LinearLayout.LayoutParams(-1, -2, 60.0F);
                walletParams.bottomMargin = DisplayUtils.dip2px(this.getActivity(), 15.0F);
                MtWalletPayTypeView walletView = this.createWalletPayTypeItem(this.walletPayType);
                payTypeLayout.addView(walletView, walletParams);
            }

            if (!ListUtils.isEmpty(this.visiblePayTypes)) {
                for (int i = 0; i < this.visiblePayTypes.size(); ++i) {
                    PayChannel payChannel = this.visiblePayTypes.get(i);
                    // Each channel row is 60 dp high regardless of its content.
                    LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
                    itemParams.height = DisplayUtils.dip2px(this.getActivity().getApplicationContext(), 60.0F);
                    payTypeLayout.addView(this.createPaymentView(payChannel), itemParams);
                }
            }

            // The "more" row appears only when folded channels exist and the list is still folded;
            // in every other case addFoldedPayTypes appends them directly, and an empty folded
            // list adds nothing.
            if (!ListUtils.isEmpty(this.foldedPayTypes) && this.isFolded) {
                View moreView = LayoutInflater.from(this.getActivity()).inflate(R.layout.cashier__more_view_layout, (ViewGroup) null);
                LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(-1, -2);
                moreParams.height = DisplayUtils.dip2px(this.getActivity(), 45.0F);
                moreView.setLayoutParams(moreParams);
                ((LinearLayout) this.getView().findViewById(R.id.layout_cashier_pay_type)).addView(moreView);
                // The lambda captures moreView, so a click hides exactly this row and expands the
                // list once.
                moreView.setOnClickListener(clickedView -> this.onMoreViewClick(moreView, clickedView));
            } else {
                this.addFoldedPayTypes();
            }
        }

    }

    private void onMoreViewClick(View moreView, View clickedView) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{moreView, clickedView}, this, changeQuickRedirect, false, 245)) {
            PatchProxy.accessDispatchVoid(new Object[]{moreView, clickedView}, this, changeQuickRedirect, false, 245);
        } else {
            moreView.setVisibility(8);
            this.addFoldedPayTypes();
            // Recording the expanded state means a saved and restored screen shows all channels
            // without the "more" row.
            this.isFolded = false;
        }
    }

    private float getTotalAmount() {
        // Falls back to 0 when no order is loaded.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 217) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 217)).floatValue() : (this.cashierInfo != null ? this.cashierInfo.totalAmount : 0.0F);
    }

    private float getCreditAmount() {
        // Falls back to 0 when there is no order or no credit block.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 218) ? ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 218)).floatValue() : (this.cashierInfo != null && this.cashierInfo.credit != null ? this.cashierInfo.credit.amount : 0.0F);
    }

    private boolean hasCredit() {
        // Credit counts only when the block exists, is available and has a positive amount; this
        // decides whether the credit row is shown and whether getPayMoney subtracts credit.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 219) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 219)).booleanValue() : this.cashierInfo != null && this.cashierInfo.credit != null && this.cashierInfo.credit.available && this.cashierInfo.credit.amount > 0.0F;
    }

    private boolean isCreditUsed() {
        boolean creditUsed;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 220)) {
            creditUsed = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 220)).booleanValue();
        } else if (this.getView() != null && this.getView().findViewById(R.id.ckb_cashier_use_credit) != null) {
            creditUsed = ((CheckBox) this.getView().findViewById(R.id.ckb_cashier_use_credit)).isChecked();
        } else {
            creditUsed = this.cashierInfo.credit != null && this.cashierInfo.credit.available && this.cashierInfo.credit.amount > 0.0F && this.cashierInfo.credit.status == 1;
        }

        return creditUsed;
    }

    final float getPayMoney() {
        float payMoney;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 221)) {
            payMoney = ((Float) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 221)).floatValue();
        } else {
            // The due amount is the order total minus the ticket, minus the credit when it is
            // offered and checked. Campaign discounts are not part of it; refreshPayMoney applies
            // them only to the shown price.
            payMoney = this.getTotalAmount();
            if (this.useCashTicket) {
                payMoney -= this.cashTicket.amount;
            }

            if (this.hasCredit() && this.isCreditUsed()) {
                payMoney -= this.getCreditAmount();
            }

            // Example: a total of 50 with a ticket of 10 and a used credit of 45 gives -5, which
            // becomes 0.01 because a ticket is applied. A total of 30 with a used credit of 45 and
            // no ticket becomes exactly 0, and payOrder then pays by credit alone.
            if (payMoney <= 0.0F) {
                if (this.useCashTicket) {
                    payMoney = 0.01F;
                } else {
                    payMoney = 0.0F;
                }
            }
        }

        return payMoney;
    }

    final void refreshPayMoney() {
        float discount = 0.0F;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 222)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 222);
        } else {
            // All lookups below need the view, so this may only run while the fragment's view
            // exists.
            float payMoney = this.getPayMoney();
            EventTracker.logEncodedEvent(this.logTag, "refreshPayMoney", "payMoney:" + payMoney);
            View payTypeLayout = this.getView().findViewById(R.id.layout_cashier_pay_type);
            TextView needMoreText = (TextView) this.getView().findViewById(R.id.txt_cashier_need_more);
            View confirmButton = this.getView().findViewById(R.id.btn_cashier_pay_confirm);
            LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) this.getView().findViewById(R.id.btn_cashier_pay_confirm).getLayoutParams();
            // A positive due amount shows the channel list and the notice layout; a due amount of
            // 0 hides the channel list because nothing is left to pay.
            if (payMoney > 0.0F) {
                this.refreshCreditText();
                payTypeLayout.setVisibility(0);
                this.getView().findViewById(R.id.payment_down).setVisibility(0);
                if (!TextUtils.isEmpty(this.cashierInfo.notice)) {
                    this.getView().findViewById(R.id.notice_layout).setVisibility(0);
                    this.getView().findViewById(R.id.notice_up).setVisibility(0);
                    this.getView().findViewById(R.id.notice_down).setVisibility(0);
                    this.getView().findViewById(R.id.payment_up).setVisibility(8);
                } else {
                    this.getView().findViewById(R.id.payment_up).setVisibility(0);
                }

                needMoreText.setVisibility(0);
                if (this.selectedPayType != null) {
                    if (this.selectedPayType.isWalletPay()) {
                        // For the wallet channel, the best campaign of its default bank is applied
                        // first and the secondary campaign is then picked on what remains.
                        // Example: a due amount of 100 with a first discount of 10 looks up the
                        // secondary campaign on 90 and adds its discount to the 10.
                        CampaignDiscount campaign = this.selectedPayType.getDefaultBank(payMoney).getBestCampaign(payMoney);
                        if (campaign != null) {
                            this.firstDeductionAmount = campaign.campaignId;
                            discount = campaign.calculateDiscount(payMoney);
                            CampaignDiscount secondaryCampaign = this.selectedPayType.getDefaultBank(payMoney - discount).getBestSecondaryCampaign(payMoney - discount);
                            if (secondaryCampaign != null) {
                                this.secondDeductionAmount = secondaryCampaign.campaignId;
                                discount += secondaryCampaign.calculateDiscount(payMoney - discount);
                            } else {
                                this.secondDeductionAmount = null;
                            }
                        } else {
                            // With no first campaign, the secondary campaign is looked up on the
                            // full due amount.
                            this.firstDeductionAmount = null;
                            CampaignDiscount secondaryCampaign = this.selectedPayType.getDefaultBank(payMoney).getBestSecondaryCampaign(payMoney);
                            if (secondaryCampaign != null) {
                                this.secondDeductionAmount = secondaryCampaign.campaignId;
                                discount = secondaryCampaign.calculateDiscount(payMoney);
                            } else {
                                this.secondDeductionAmount = null;
                            }
                        }
                    } else {
                        // A non-wallet channel can only carry a first campaign, so the secondary
                        // id is cleared.
                        this.secondDeductionAmount = null;
                        CampaignDiscount campaign = this.selectedPayType.getBestCampaign(payMoney);
                        if (campaign != null) {
                            this.firstDeductionAmount = campaign.campaignId;
                            discount = campaign.calculateDiscount(payMoney);
                        } else {
                            this.firstDeductionAmount = null;
                        }
                    }
                }

                // The shown price subtracts the discount only when at least one campaign id is
                // set; otherwise it is the plain due amount.
                if (this.firstDeductionAmount == null && this.secondDeductionAmount == null) {
                    needMoreText.setText(this.getString(R.string.cashier__text_money, StringHelper.formatDecimal(payMoney)));
                } else {
                    needMoreText.setText(this.getString(R.string.cashier__text_money, StringHelper.formatDecimal(payMoney - discount)));
                }

                // The confirm button's top margin depends on whether a channel list sits above it;
                // its side margins stay the same.
                confirmParams.setMargins(this.getActivity().getResources().getDimensionPixelSize(R.dimen.cashier__submit_button_margin_left_right), this.getActivity().getResources().getDimensionPixelSize(R.dimen.cashier__pay_confirm_margin_top_has_payment), this.getActivity().getResources().getDimensionPixelSize(R.dimen.cashier__submit_button_margin_left_right), 0);
                confirmButton.setLayoutParams(confirmParams);
                confirmButton.invalidate();
            } else {
                payTypeLayout.setVisibility(8);
                this.getView().findViewById(R.id.payment_up).setVisibility(8);
                this.getView().findViewById(R.id.payment_down).setVisibility(8);
                confirmParams.setMargins(this.getActivity().getResources().getDimensionPixelSize(R.dimen.cashier__submit_button_margin_left_right), this.getActivity().getResources().getDimensionPixelSize(R.dimen.cashier__pay_confirm_margin_top_has_not_payment), this.getActivity().getResources().getDimensionPixelSize(R.dimen.cashier__submit_button_margin_left_right), 0);
                confirmButton.setLayoutParams(confirmParams);
                confirmButton.invalidate();
                // The credit text is refreshed in both branches because the amount it shows
                // depends on the ticket and on the checkbox.
                this.refreshCreditText();
                if (!TextUtils.isEmpty(this.cashierInfo.notice)) {
                    this.getView().findViewById(R.id.notice_layout).setVisibility(8);
                    this.getView().findViewById(R.id.notice_up).setVisibility(8);
                    this.getView().findViewById(R.id.notice_down).setVisibility(8);
                }

                // With nothing left to pay, no first campaign applies, and the price line is
                // hidden.
                this.firstDeductionAmount = null;
                needMoreText.setVisibility(8);
            }

        }
    }

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 223)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 223);
        } else {
            // Payment only starts once the host activity reports cashierReady; before that it
            // shows a tip instead.
            if (view.getId() == R.id.btn_cashier_pay_confirm) {
                if (((MTCashierActivity) this.getActivity()).cashierReady) {
                    EventTracker.logEvent2(this.getString(R.string.cashier__mge_cid_homepage), this.getString(R.string.cashier__mge_act_confirm_pay));
                    // Example: a used credit of 30 on a total of 30 with no ticket would pay the
                    // whole order by credit, so a confirmation dialog comes first; any other case
                    // pays at once with the current selection.
                    if (this.isCreditUsed() && !this.useCashTicket && this.getCreditAmount() >= this.getTotalAmount()) {
                        this.showUseCreditDialog();
                    } else {
                        this.payOrder(this.selectedPayType);
                    }
                } else {
                    ((MTCashierActivity) this.getActivity()).showTip(this.getActivity());
                }
            }

            // Opens the ticket picker with request code 101, passing the current ticket so it can
            // be marked as chosen; the answer comes back in onActivityResult.
            if (view.getId() == R.id.layout_cashier_coupons && this.isAdded()) {
                Intent intent = new Intent(this.getActivity(), MTCashTicketSelcetActivity.class);
                intent.putExtra("trade_number", this.tradeNumber);
                intent.putExtra("pay_token", this.payToken);
                if (this.cashTicket != null) {
                    intent.putExtra("cash_ticket_selected_item", this.cashTicket);
                }

                this.startActivityForResult(intent, 101);
            }

            if (view.getId() == R.id.layout_cashier_pay_item) {
                // The tag is the PayChannel set by createPaymentView or createWalletPayTypeItem,
                // so every row with this id must carry one.
                PayChannel payChannel = (PayChannel) view.getTag();
                if (payChannel != this.selectedPayType) {
                    EventTracker.logEncodedEvent(this.logTag, "onClick_切换支付方式", EventTracker.joinParams("payType:" + payChannel.subtitle, "status:" + payChannel.activityType, "statusInfo:" + payChannel.statusInfo));
                    // Switching to a channel that refuses tickets while a ticket is applied asks
                    // first; confirming drops the ticket in onSwitchPayTypeConfirmed, and
                    // cancelling only closes the dialog.
                    if (this.useCashTicket && !payChannel.useCashTicket) {
                        ToastUtils.showDialog(this.getActivity(), this.getString(R.string.cashier__checkout_payment_title), this.getString(R.string.cashier__checkout_payment_msg), 0, this.getString(R.string.cashier__ok), this.getString(R.string.cashier__cancel), (dialog, which) -> this.onSwitchPayTypeConfirmed(payChannel, dialog, which), (dialog, which) -> dismissDialog(dialog, which));
                    } else {
                        this.selectedPayType = payChannel;
                        this.refreshPayMoney();
                        this.refreshPayTypeSelection();
                    }
                }
            }

            if (view.getId() == R.id.layout_cashier_meituan_credit) {
                // Tapping the row toggles the checkbox by hand, since the row and not the box
                // takes the click.
                if (this.isCreditUsed()) {
                    ((CheckBox) this.getView().findViewById(R.id.ckb_cashier_use_credit)).setChecked(false);
                } else {
                    ((CheckBox) this.getView().findViewById(R.id.ckb_cashier_use_credit)).setChecked(true);
                }

                // The amount is recomputed before the selection is checked, because whether a
                // channel is usable depends on the new due amount.
                this.refreshPayMoney();
                this.refreshPayTypeSelection();
            }

        }
    }

    private void onSwitchPayTypeConfirmed(PayChannel payChannel, DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payChannel, dialog, new Integer(which)}, this, changeQuickRedirect, false, 244)) {
            PatchProxy.accessDispatchVoid(new Object[]{payChannel, dialog, new Integer(which)}, this, changeQuickRedirect, false, 244);
        } else {
            dialog.dismiss();
            // The ticket is dropped before the recomputation, so the due amount rises by the
            // ticket and the new channel no longer fails the ticket check.
            this.useCashTicket = false;
            this.selectedPayType = payChannel;
            this.cashTicket = null;
            this.refreshCashTicket((CashTicket) null);
            this.refreshPayMoney();
            this.refreshPayTypeSelection();
        }
    }

    /**
     * Static because it needs nothing from the fragment; the cancel button only closes the dialog
     * and changes no state.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 243)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 243);
        } else {
            dialog.dismiss();
        }
    }

    final void payOrder(PayChannel payChannel) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, 225)) {
            PatchProxy.accessDispatchVoid(new Object[]{payChannel}, this, changeQuickRedirect, false, 225);
        } else {
            EventTracker.logEncodedEvent(this.logTag, "payOrder", "");
            DirectPayParams params = new DirectPayParams();
            params.tradeNo = this.tradeNumber;
            params.payToken = this.payToken;
            // The credit choice is read once and used both for payMethod and for the credit-only
            // path below.
            boolean creditUsed = this.isCreditUsed();
            if (creditUsed) {
                params.payMethod = "use-credit";
            } else {
                params.payMethod = "no-credit";
            }

            // The amount sent is the due amount before campaign discounts; the campaign ids travel
            // separately so the receiving side can apply them.
            params.amount = this.getPayMoney();
            params.campaignId = this.firstDeductionAmount;
            params.walletCampaignId = this.secondDeductionAmount;
            if (this.useCashTicket) {
                params.cashticketCode = this.cashTicket.startTime;
            }

            // When the credit covers everything, the channel is ignored and the order is paid by
            // credit; this path runs even with no channel selected.
            if (creditUsed && this.getPayMoney() <= 0.0F) {
                params.payType = "credit";
                this.payOrderWorker.submitPayParams(params.copy());
            } else if (payChannel == null) {
                ToastUtils.showToast(this.getActivity(), Integer.valueOf(R.string.cashier__choose_pay_type));
            } else {
                boolean hasWalletPay;
                // The labelled block sets hasWalletPay to whether any channel in payInfo is a
                // wallet channel; the break leaves the block with false once the list runs out.
                findWalletPay: {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 240)) {
                        hasWalletPay = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 240)).booleanValue();
                    } else {
                        Iterator<PayChannel> iterator = this.cashierInfo.payInfo.iterator();

                        do {
                            if (!iterator.hasNext()) {
                                hasWalletPay = false;
                                break findWalletPay;
                            }
                        } while (!iterator.next().isWalletPay());

                        hasWalletPay = true;
                    }
                }

                // When the order offers a wallet, every channel goes through payWithType with
                // fromWalletPay 1, and a selected wallet channel is replaced by one of its banks.
                if (hasWalletPay) {
                    if (payChannel.isWalletPay()) {
                        if (payChannel.getDefaultBank(this.getPayMoney()).isUnavailable(this.getPayMoney())) {
                            // The default bank cannot pay, fall back to the last bank of the list.
                            BankListPage bankListPage = payChannel.banklistPage;
                            PayChannel lastBank;
                            if (BankListPage.patchRedirect != null && PatchProxy.isSupport(new Object[0], bankListPage, BankListPage.patchRedirect, false, 106)) {
                                lastBank = (PayChannel) PatchProxy.accessDispatch(new Object[0], bankListPage, BankListPage.patchRedirect, false, 106);
                            } else if (!com.meituan.android.pay.utils.ListUtils.isListEmpty(bankListPage.bankList)) {
                                // Example: a bank list of three entries picks the entry at index
                                // 2; an empty list gives null.
                                int size = bankListPage.bankList.size();
                                lastBank = bankListPage.bankList.get(size - 1);
                            } else {
                                lastBank = null;
                            }

                            this.payWithType(params, lastBank, 1);
                        } else {
                            this.payWithType(params, payChannel.getDefaultBank(this.getPayMoney()), 1);
                        }
                    } else {
                        this.payWithType(params, payChannel, 1);
                    }
                } else if ("bankpay".equals(payChannel.payType)) {
                    KeyboardUtils.hideKeyboard(this.getActivity());
                    params.payType = payChannel.payType;
                    CardTypePagerFragment cardTypeFragment = CardTypePagerFragment.newInstance(params.amount);
                    cardTypeFragment.setPendingRequest(new BankListRequest(params.tradeNo, params.payToken));
                    this.getFragmentManager().beginTransaction().replace(R.id.content, cardTypeFragment).addToBackStack(null).commit();
                } else if ("cardpay".equals(payChannel.payType)) {
                    KeyboardUtils.hideKeyboard(this.getActivity());
                    params.payType = payChannel.payType;
                    this.getFragmentManager().beginTransaction().replace(R.id.content, CardNumberFragment.newInstance(params.copy())).addToBackStack(null).commit();
                } else {
                    // Any other channel type is submitted directly with fromWalletPay 0.
                    this.payWithType(params, payChannel, 0);
                }

            }
        }
    }

    private void payWithType(DirectPayParams params, PayChannel payChannel, int fromWalletPay) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{params, payChannel, fromWalletPay}, this, changeQuickRedirect, false, 241)) {
            PatchProxy.accessDispatchVoid(new Object[]{params, payChannel, fromWalletPay}, this, changeQuickRedirect, false, 241);
        } else {
            // The channel supplies the pay type, bank type and card; a channel without cardInfo
            // sends a null card.
            params.fromWalletPay = fromWalletPay;
            params.payType = payChannel.payType;
            params.bankType = payChannel.bankType;
            if (payChannel.cardInfo != null) {
                params.bankCard = payChannel.cardInfo.bankCard;
            } else {
                params.bankCard = null;
            }

            this.payOrderWorker.submitPayParams(params.copy());
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 228)) {
            PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 228);
        } else {
            // The cast assumes the dialog is a ChangeBankDialog, which is the dialog that
            // showChangeBankDialog registers this listener on; any other dialog would throw
            // ClassCastException.
            PayChannel selectedItem = ((ChangeBankDialog) dialog).selectedItem;
            // Only a usable cardpay or bankselectpay pick pays at once. Any other pick refreshes
            // the selection and then the amount, so a new bank's campaigns are shown before
            // paying.
            if (!TextUtils.equals("cardpay", selectedItem.payType) && !TextUtils.equals("bankselectpay", selectedItem.payType) || selectedItem.isUnavailable(this.getPayMoney())) {
                this.refreshPayTypeSelection();
                this.refreshPayMoney();
            } else {
                this.payOrder(selectedItem);
            }

        }
    }

    private void refreshCashTicket(CashTicket ticket) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{ticket}, this, changeQuickRedirect, false, 229)) {
            PatchProxy.accessDispatchVoid(new Object[]{ticket}, this, changeQuickRedirect, false, 229);
        } else {
            // Skipped while the fragment is not added, since it writes to the view.
            if (this.isAdded()) {
                // With no tickets on offer the row is hidden and useCashTicket is forced to false.
                // This method is where useCashTicket is brought in line with what the row shows.
                if (this.cashierInfo.cashTicketCount > 0) {
                    this.getView().findViewById(R.id.layout_cashier_coupons).setVisibility(0);
                    // A chosen ticket shows its value and optional description instead of the
                    // count of available tickets.
                    if (ticket != null) {
                        this.getView().findViewById(R.id.txt_cashier_coupons_value).setVisibility(0);
                        ((TextView) this.getView().findViewById(R.id.txt_cashier_coupons_value)).setText(this.getString(R.string.cashier__meituan_coupon_value) + StringHelper.formatDecimal(ticket.amount));
                        if (!TextUtils.isEmpty(this.cashierInfo.cashTicketDesc)) {
                            this.getView().findViewById(R.id.txt_cashier_coupons_desc).setVisibility(0);
                            ((TextView) this.getView().findViewById(R.id.txt_cashier_coupons_desc)).setText(this.cashierInfo.cashTicketDesc);
                        }

                        this.getView().findViewById(R.id.txt_cashier_coupons_count).setVisibility(8);
                        this.useCashTicket = true;
                    } else {
                        this.getView().findViewById(R.id.txt_cashier_coupons_count).setVisibility(0);
                        this.getView().findViewById(R.id.txt_cashier_coupons_value).setVisibility(8);
                        this.getView().findViewById(R.id.txt_cashier_coupons_desc).setVisibility(8);
                        ((TextView) this.getView().findViewById(R.id.txt_cashier_coupons_count)).setText(this.getString(R.string.cashier__meituan_coupon_count, Integer.valueOf(this.cashierInfo.cashTicketCount)));
                        this.useCashTicket = false;
                    }
                } else {
                    this.getView().findViewById(R.id.layout_cashier_coupons).setVisibility(8);
                    this.useCashTicket = false;
                }
            }

        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 230)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 230);
        } else {
            // Only the ticket picker's request code is handled here; super still sees every
            // result.
            if (requestCode == 101) {
                this.getActivity();
                // resultCode -1 is Activity.RESULT_OK; a cancelled picker or a missing intent
                // leaves the ticket unchanged.
                if (resultCode == -1 && data != null) {
                    // A null extra means the user cleared the ticket, which turns the ticket off.
                    this.cashTicket = (CashTicket) data.getSerializableExtra("cash_ticket_selected_item");
                    if (this.cashTicket != null) {
                        this.useCashTicket = true;
                        // If the current channel refuses tickets, the selection goes back to the
                        // one from onCreate; refreshPayTypeSelection below still checks that it is
                        // usable.
                        if (this.selectedPayType != null && !this.selectedPayType.useCashTicket) {
                            this.selectedPayType = this.originalPayType;
                        }
                    } else {
                        this.useCashTicket = false;
                    }

                    this.refreshCashTicket(this.cashTicket);
                    this.refreshPayMoney();
                    this.refreshPayTypeSelection();
                }
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    final void addFoldedPayTypes() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 231)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 231);
        } else {
            LinearLayout payTypeLayout = (LinearLayout) this.getView().findViewById(R.id.layout_cashier_pay_type);

            // Appends one 60 dp row per folded channel after the rows already in the list; it adds
            // rather than rebuilds, so each call adds a full set.
            for (int i = 0; i < this.foldedPayTypes.size(); ++i) {
                PayChannel payChannel = this.foldedPayTypes.get(i);
                LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(-1, -2);
                itemParams.height = DisplayUtils.dip2px(this.getActivity().getApplicationContext(), 60.0F);
                payTypeLayout.addView(this.createPaymentView(payChannel), itemParams);
            }

        }
    }

    private PaymentView createPaymentView(PayChannel payChannel) {
        PaymentView paymentView;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, 232)) {
            paymentView = (PaymentView) PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, 232);
        } else {
            paymentView = (PaymentView) LayoutInflater.from(this.getActivity()).inflate(R.layout.cashier__pay_type_item, (ViewGroup) null);
            // The tag is how onClick finds the channel, and initView gets the current selection
            // and due amount to draw the row's checked and usable state.
            paymentView.setTag(payChannel);
            paymentView.initView(this.getActivity(), payChannel, this.selectedPayType, this.getPayMoney());
            paymentView.setOnClickListener(this);
        }

        return paymentView;
    }

    private MtWalletPayTypeView createWalletPayTypeItem(PayChannel payChannel) {
        MtWalletPayTypeView walletView;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payChannel}, this, changeQuickRedirect, false, 233)) {
            walletView = (MtWalletPayTypeView) PatchProxy.accessDispatch(new Object[]{payChannel}, this, changeQuickRedirect, false, 233);
        } else {
            // The view is built from the walletPayType field, while the tag comes from the
            // parameter; the only caller passes that same field.
            walletView = new MtWalletPayTypeView(this.getActivity(), this.walletPayType, this.getPayMoney(), this.selectedPayType);
            walletView.setTag(payChannel);
            walletView.setOnClickListener(this);
            // Setting this id sends taps on the wallet row through onClick's pay-row branch like
            // any other channel.
            walletView.setId(R.id.layout_cashier_pay_item);
            walletView.setOnClickChangingBankListener(clickedView -> this.onChangeBankClick(clickedView));
        }

        return walletView;
    }

    private void onChangeBankClick(View view) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 242)) {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 242);
        } else if (!this.walletPayType.isUnavailable(this.getPayMoney()) && !this.walletPayType.banklistPage.noUsableQuickBank(this.getPayMoney())) {
            // Picking a bank implies paying by wallet, so a different selection is switched to the
            // wallet before the dialog opens. A null selection is left as it is.
            if (this.selectedPayType != null && !this.selectedPayType.isWalletPay()) {
                this.selectedPayType = this.walletPayType;
                this.refreshPayMoney();
                this.refreshPayTypeSelection();
            }

            this.showChangeBankDialog();
        }
    }

    private void showChangeBankDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 216)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 216);
        } else {
            // Passing this fragment as the listener means closing the dialog ends in onCancel,
            // which either pays or refreshes.
            new ChangeBankDialog(this.getActivity(), true, this, this.walletPayType, this.getPayMoney()).show();
        }
    }

    @Override
    public final boolean shouldInterceptBack() {
        boolean intercepted;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 234)) {
            intercepted = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 234)).booleanValue();
        } else {
            EventTracker.logEvent2(this.getString(R.string.cashier__mge_cid_homepage), this.getString(R.string.cashier__mge_act_press_back));
            // Only logs the back press; the decision to intercept is left to the base class.
            intercepted = super.shouldInterceptBack();
        }

        return intercepted;
    }

    final void refreshPayTypeSelection() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 235)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 235);
        } else {
            // An unusable selection is replaced by the first usable channel in payInfo order,
            // which can be null when none qualifies.
            if (!this.isPayTypeAvailable(this.selectedPayType)) {
                this.selectedPayType = this.findAvailablePayType();
            }

            LinearLayout payTypeLayout = (LinearLayout) this.getView().findViewById(R.id.layout_cashier_pay_type);

            // Each row redraws itself for the current due amount and selection; the list has
            // channel rows, a wallet row and possibly a "more" row, which is neither and is
            // skipped.
            for (int i = 0; i < payTypeLayout.getChildCount(); ++i) {
                if (payTypeLayout.getChildAt(i) instanceof PaymentView) {
                    ((PaymentView) payTypeLayout.getChildAt(i)).updateSelection(this.getPayMoney(), this.selectedPayType);
                } else if (payTypeLayout.getChildAt(i) instanceof MtWalletPayTypeView) {
                    MtWalletPayTypeView walletView = (MtWalletPayTypeView) payTypeLayout.getChildAt(i);
                    boolean refreshed = walletView.refresh(this.getPayMoney(), this.selectedPayType);
                    if (this.selectedPayType != null && this.selectedPayType.isWalletPay()) {
                        // If the wallet row reports it cannot show the selection, the selection is
                        // cleared and the amount recomputed, so the campaign ids no longer belong
                        // to the wallet.
                        if (!refreshed) {
                            this.selectedPayType = null;
                            this.refreshPayMoney();
                        } else if (this.selectedPayType.bankcardAddon && this.selectedPayType.getDefaultBank(this.getPayMoney()).isUnavailable(this.getPayMoney()) && this.selectedPayType.getDefaultBank(this.getPayMoney()).isUnavailable(this.getPayMoney())) {
                            // The default bank can no longer pay, switch to another usable bank.
                            PayChannel availableBank = this.walletPayType.banklistPage.findBank(this.getPayMoney());
                            // The bank is switched only when findBank returns a different usable
                            // bank. It is written both to walletPayType and to the row's data, the
                            // user is told by a toast, and the row is redrawn.
                            if (availableBank != null && availableBank != this.selectedPayType.getDefaultBank(this.getPayMoney())) {
                                this.walletPayType.selectedBank = availableBank;
                                walletView.getData().selectedBank = availableBank;
                                ToastUtils.showToast(this.getActivity(), Integer.valueOf(R.string.cashier__mtwallet_change_bank_toast));
                                walletView.refresh(this.getPayMoney(), this.selectedPayType);
                            }
                        }
                    }
                }
            }
        }

    }

    private PayChannel findAvailablePayType() {
        PayChannel availablePayType;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 205)) {
            availablePayType = (PayChannel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 205);
        } else {
            // Walks payInfo in order, the wallet channel included, and returns the first channel
            // usable under the current ticket and due amount; an empty list or no match gives
            // null.
            if (!ListUtils.isEmpty(this.cashierInfo.payInfo)) {
                Iterator<PayChannel> iterator = this.cashierInfo.payInfo.iterator();

                while (iterator.hasNext()) {
                    PayChannel payChannel = iterator.next();
                    if (this.isPayTypeAvailable(payChannel)) {
                        availablePayType = payChannel;
                        return availablePayType;
                    }
                }
            }

            availablePayType = null;
        }

        return availablePayType;
    }

    private void refreshCreditText() {
        float remainingAmount;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 236)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 236);
        } else if (this.cashierInfo != null && this.cashierInfo.credit != null) {
            // The credit text needs the checkbox in the view, so this may only run while the view
            // exists.
            remainingAmount = this.cashierInfo.totalAmount;
            // Unchecked credit shows its normal title and its full amount.
            if (!((CheckBox) this.getView().findViewById(R.id.ckb_cashier_use_credit)).isChecked()) {
                if (!TextUtils.isEmpty(this.cashierInfo.credit.title)) {
                    ((TextView) this.getView().findViewById(R.id.txt_cashier_credit_title)).setText(this.cashierInfo.credit.title);
                }

                ((TextView) this.getView().findViewById(R.id.txt_cashier_credit)).setText(this.getString(R.string.cashier__text_money, StringHelper.formatDecimal(this.cashierInfo.credit.amount)));
            } else {
                if (!TextUtils.isEmpty(this.cashierInfo.credit.usedTitle)) {
                    ((TextView) this.getView().findViewById(R.id.txt_cashier_credit_title)).setText(this.cashierInfo.credit.usedTitle);
                }

                // Checked credit shows only what it really covers: the smaller of the credit and
                // the total minus the ticket. Example: a total of 50, a ticket of 10 and a credit
                // of 60 show 40; a ticket of 60 on a total of 50 shows 0.
                if (this.useCashTicket) {
                    remainingAmount = this.cashierInfo.totalAmount - this.cashTicket.amount;
                }

                if (remainingAmount > 0.0F) {
                    if (remainingAmount >= this.cashierInfo.credit.amount) {
                        ((TextView) this.getView().findViewById(R.id.txt_cashier_credit)).setText(this.getString(R.string.cashier__text_money, StringHelper.formatDecimal(this.cashierInfo.credit.amount)));
                    } else {
                        ((TextView) this.getView().findViewById(R.id.txt_cashier_credit)).setText(this.getString(R.string.cashier__text_money, StringHelper.formatDecimal(remainingAmount)));
                    }
                } else {
                    ((TextView) this.getView().findViewById(R.id.txt_cashier_credit)).setText(this.getString(R.string.cashier__text_money, StringHelper.formatDecimal(0.0)));
                }
            }
        }

    }

    // Index counts the visible pay types first, then continues through the folded ones; -1 if not found.
    private int findSelectedIndex() {
        int index;
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{this.visiblePayTypes, this.foldedPayTypes}, this, changeQuickRedirect, false, 239)) {
            index = ((Integer) PatchProxy.accessDispatch(new Object[]{this.visiblePayTypes, this.foldedPayTypes}, this, changeQuickRedirect, false, 239)).intValue();
        } else {
            // Example: visible channels A and B and folded channels C and D with D selected give
            // 3. A wallet or null selection matches nothing and gives -1.
            index = -1;
            if (!ListUtils.isEmpty(this.visiblePayTypes)) {
                Iterator<PayChannel> visibleIterator = this.visiblePayTypes.iterator();

                while (visibleIterator.hasNext()) {
                    PayChannel payChannel = visibleIterator.next();
                    ++index;
                    if (payChannel == this.selectedPayType) {
                        return index;
                    }
                }
            }

            if (!ListUtils.isEmpty(this.foldedPayTypes)) {
                Iterator<PayChannel> foldedIterator = this.foldedPayTypes.iterator();

                while (foldedIterator.hasNext()) {
                    PayChannel payChannel = foldedIterator.next();
                    ++index;
                    if (payChannel == this.selectedPayType) {
                        return index;
                    }
                }
            }

            index = -1;
        }

        return index;
    }

    private void showUseCreditDialog() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 224)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 224);
        } else {
            // The message shows the order total; only OK has a listener, and cancel just closes
            // the dialog without paying.
            ToastUtils.showDialog(this.getActivity(), this.getString(R.string.cashier__pay_comfirm_dialog_title), this.getString(R.string.cashier__pay_tips, Float.valueOf(this.getTotalAmount())), 0, this.getString(R.string.cashier__ok), this.getString(R.string.cashier__cancel), new ConfirmUseCreditListener(this), null);
        }
    }

    /**
     * Handles the OK button of the credit confirmation dialog and holds a direct reference to the
     * fragment that opened it.
     */
    public static final class ConfirmUseCreditListener implements DialogInterface.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        final CashierFragment fragment;

        ConfirmUseCreditListener(CashierFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 128)) {
                PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 128);
            } else {
                // Pays with the selection current at the time of the click, then logs the choice.
                this.fragment.payOrder(this.fragment.selectedPayType);
                EventTracker.logEncodedEvent(this.fragment.logTag, "showUseCreditDialog", "onClick");
            }
        }
    }

    /**
     * Implemented by the host activity, as onAttach enforces. onTimeout is called once the order's
     * time is up, either at once from initRemainingTimeView or from the countdown's finish.
     */
    public interface TimerCallbacks {
        void onTimeout();
    }

    /**
     * Drives the countdown row; it holds the fragment weakly and forwards each tick and the finish
     * to it.
     */
    public static final class RemainingTimeTimer extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;
        DecimalFormat timeFormat;
        /**
         * A weak reference keeps the running timer from holding a destroyed fragment in memory.
         */
        WeakReference<CashierFragment> fragmentRef;

        public RemainingTimeTimer(CashierFragment fragment, long millisInFuture, long countDownInterval, DecimalFormat timeFormat) {
            super(millisInFuture, 1000L);
            this.timeFormat = timeFormat;
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 282)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Long(millisUntilFinished)}, this, changeQuickRedirect, false, 282);
            } else {
                // Once the fragment has been collected, the tick is dropped.
                CashierFragment fragment = this.fragmentRef.get();
                if (fragment != null) {
                    fragment.updateRemainingTime(millisUntilFinished, this.timeFormat);
                }

            }
        }

        @Override
        public final void onFinish() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 283)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 283);
            } else {
                CashierFragment fragment = this.fragmentRef.get();
                // The finish is dropped if the fragment is gone; otherwise onRemainingTimeOut
                // clears the timer and reports the timeout.
                if (fragment != null) {
                    fragment.onRemainingTimeOut();
                }

            }
        }
    }
}
