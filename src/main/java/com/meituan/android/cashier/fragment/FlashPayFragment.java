/*
 * Hosts the flash-pay step of the cashier. It reads the trade arguments, then shows either a
 * full-screen guide popup of type "a" or "b", or goes straight to the pay dialog. The guide
 * listeners reach guidePopup, logTag, showPayDialog and sendRequest through package access.
 * guideState records which guide is up, so the back key can be intercepted. sendRequest enqueues a
 * close-flash-pay request with this fragment as callback, and only REFRESH_RESULT outcomes are
 * acted on in the callbacks.
 */
package com.meituan.android.cashier.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.base.utils.CashierUtils;
import com.meituan.android.cashier.dialog.PayDialog;
import com.meituan.android.cashier.model.bean.PayPageGuide;
import com.meituan.android.cashier.model.request.CloseFlashPayRequest;
import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;

/**
 * Acts as its own RequestCallback, so each CloseFlashPayRequest enqueued here reports back through
 * onSuccess and onFailure with the code it was given.
 */
public final class FlashPayFragment extends BasePayFragment implements RequestCallback {
    // Request codes passed to sendRequest
    static final int GUIDE_RESULT = 234;
    static final int BACK_BUTTON_RESULT = 12;
    /**
     * Callback code under which a refreshed PayPageGuide is expected in onSuccess; a failure under
     * it hands over to the traditional cashier.
     */
    private static final int REFRESH_RESULT = 56;
    /**
     * Package access lets the guide listeners dismiss it; it stays null when no guide of a known
     * type was built.
     */
    PopupWindow guidePopup;
    /**
     * Which guide is on screen; shouldInterceptBack reads it and showPayDialog resets it to
     * GUIDE_NONE.
     */
    private int guideState = GUIDE_NONE;
    private static final int GUIDE_NONE = 0;
    private static final int GUIDE_A = 1;
    private static final int GUIDE_B = 2;
    private String tradeNumber;
    private String payToken;
    private String callbackUrl;
    private String extraData;
    private PayDialog payDialog;
    private PayPageGuide routeInfo;
    String logTag = "MTCFlashPayFragment";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set, and route_info must be present, since onViewCreated
        // dereferences routeInfo without a check.
        Bundle bundle = getArguments();
        tradeNumber = bundle.getString("trade_number");
        payToken = bundle.getString("pay_token");
        callbackUrl = bundle.getString("callback_url");
        extraData = bundle.getString("extra_data");
        routeInfo = (PayPageGuide) bundle.getSerializable("route_info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(CashierResource.LayoutRes.cashier__layout_content, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A guidePage whose type is neither "a" nor "b" builds no popup, so guidePopup stays null
        // and the pay dialog is shown, the same as with no guidePage.
        if (routeInfo.guidePage != null) {
            final View guide;
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            if ("a".equals(routeInfo.guidePage.type)) {
                EventTracker.logEvent2(getString(CashierResource.StringRes.cashier__mge_cid_gen_order),
                        getString(CashierResource.StringRes.cashier__mge_act_show_guideA));
                EventTracker.logEncodedEvent(logTag, "showGuidePage", getString(CashierResource.StringRes.cashier__mge_act_show_guideA));
                guideState = GUIDE_A;
                guide = inflater.inflate(CashierResource.LayoutRes.cashier__guide_a_dialog, null);
                // Full-screen and not focusable; title, tip and the formatted amount come from the
                // route's guidePage.
                guidePopup = new PopupWindow(guide, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

                ((TextView) guide.findViewById(CashierResource.IdRes.title)).setText(routeInfo.guidePage.title);
                ((TextView) guide.findViewById(CashierResource.IdRes.tip)).setText(routeInfo.guidePage.tip);
                ((TextView) guide.findViewById(CashierResource.IdRes.fee))
                        .setText(getString(CashierResource.StringRes.cashier__text_money, StringHelper.formatDecimal(routeInfo.guidePage.amount)));
                guide.findViewById(CashierResource.IdRes.submit).setOnClickListener(GuideASubmitListener.create(this));
                guide.findViewById(CashierResource.IdRes.close).setOnClickListener(GuideACloseListener.create(this));
            } else if ("b".equals(routeInfo.guidePage.type)) {
                EventTracker.logEvent2(getString(CashierResource.StringRes.cashier__mge_cid_gen_order),
                        getString(CashierResource.StringRes.cashier__mge_act_show_guideB));
                EventTracker.logEncodedEvent(logTag, "showGuidePage", getString(CashierResource.StringRes.cashier__mge_act_show_guideB));
                guideState = GUIDE_B;
                guide = inflater.inflate(CashierResource.LayoutRes.cashier__guide_b_dialog, null);
                guidePopup = new PopupWindow(guide, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);

                ((TextView) guide.findViewById(CashierResource.IdRes.title)).setText(routeInfo.guidePage.title);
                ((TextView) guide.findViewById(CashierResource.IdRes.tip)).setText(routeInfo.guidePage.tip);
                ((TextView) guide.findViewById(CashierResource.IdRes.fee))
                        .setText(getString(CashierResource.StringRes.cashier__text_money, StringHelper.formatDecimal(routeInfo.guidePage.amount)));
                guide.findViewById(CashierResource.IdRes.submit).setOnClickListener(GuideBSubmitListener.create(this));
                guide.findViewById(CashierResource.IdRes.cancel).setOnClickListener(GuideBNotUseListener.create(this));
                guide.findViewById(CashierResource.IdRes.close).setOnClickListener(GuideBCloseListener.create(this));
            }
            if (guidePopup != null) {
                // Centred over the activity's decor view, so the activity window must already
                // exist here.
                guidePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            } else {
                showPayDialog();
            }
        } else {
            showPayDialog();
        }
    }

    /**
     * The close request is only enqueued; navigation happens at once rather than in a callback,
     * and the callbacks ignore GUIDE_RESULT and BACK_BUTTON_RESULT. Any other code only sends the
     * request.
     */
    void sendRequest(int requestCode) {
        new CloseFlashPayRequest(tradeNumber, payToken).enqueue(this, requestCode);
        if (requestCode == GUIDE_RESULT) {
            CashierUtils.jumpToTraditionCashier(getActivity(), tradeNumber, payToken, callbackUrl, extraData, null);
        } else if (requestCode == BACK_BUTTON_RESULT) {
            getActivity().finish();
        }
    }

    void showPayDialog() {
        // Resetting first means the back key is no longer intercepted once the dialog takes over.
        guideState = GUIDE_NONE;
        if (guidePopup != null) {
            guidePopup.dismiss();
        }
        payDialog = new PayDialog(tradeNumber, payToken, callbackUrl, extraData, this, getActivity());
        payDialog.setOwnerActivity(getActivity());
        payDialog.showFlashPay(routeInfo);
    }

    @Override
    public void onSuccess(int finishCode, Object result) {
        switch (finishCode) {
            case REFRESH_RESULT:
                if (isAdded()) {
                    // isAdded keeps the dialog from being updated after the fragment has left its
                    // activity.
                    payDialog.refreshPage((PayPageGuide) result, 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int finishCode, Exception e) {
        switch (finishCode) {
            case REFRESH_RESULT:
                // Only a dialog still showing is replaced: it is dismissed and the traditional
                // cashier opens with the same trade data.
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                    CashierUtils.jumpToTraditionCashier(getActivity(), tradeNumber, payToken, callbackUrl, extraData, null);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart(int finishCode) {

    }

    @Override
    public void onEnd(int finishCode) {

    }

    @Override
    public void onDestroy() {
        // Dismissing before super keeps the dialog's window from outliving the fragment.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean shouldInterceptBack() {
        // Guide A: back closes the popup and sends a close request with BACK_BUTTON_RESULT, but
        // does not finish the activity as sendRequest would. Guide B: back only closes the popup.
        // Both consume the key; with no guide, false returns it.
        if (guideState == GUIDE_A) {
            if (guidePopup != null) {
                guidePopup.dismiss();
            }
            new CloseFlashPayRequest(tradeNumber, payToken).enqueue(this, BACK_BUTTON_RESULT);
            return true;
        } else if (guideState == GUIDE_B) {
            if (guidePopup != null) {
                guidePopup.dismiss();
            }
            return true;
        }
        return false;
    }
}
