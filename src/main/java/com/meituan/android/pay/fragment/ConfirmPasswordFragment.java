/*
 * Handles the second entry of a new payment password. The entry is compared with the password
 * passed in; a mismatch sends the user back to SetPasswordFragment, and a match submits the
 * password through PayActivity.requestPay with this fragment as the callback. Request IDs route
 * the replies in onSuccess: 1 is the first submission to dualTipInfo.submitUrl, 2 a later
 * submission from the confirm button or the back dialog, and 0 the no-password-pay opt-in.
 * onActivityCreated must run before any entry, since it fills dualTipInfo and cancelAlertInfo from
 * the hosting SetPasswordActivity. passwordMatched and paymentInfo are set as replies arrive and
 * decide what the back key does.
 */
package com.meituan.android.pay.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.pay.R;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.activity.SetPasswordActivity;
import com.meituan.android.pay.model.bean.CancelAlertInfo;
import com.meituan.android.pay.model.bean.DualTipInfo;
import com.meituan.android.pay.model.bean.NoPasswordGuideInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.model.bean.SetPasswordInfo;
import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.android.pay.utils.PayErrorHandler;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.business.PasswordKeyboardFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

/**
 * 第二次输入密码
 */
public final class ConfirmPasswordFragment extends PasswordKeyboardFragment implements RequestCallback {

    /**
     * When this is set and PatchProxy.isSupport agrees, each method below hands its call to
     * PatchProxy and skips its own body; when it is null, every method runs as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tag sent with every EventTracker event from this fragment, including those logged from its
     * anonymous listeners.
     */
    String TAG = "ConfirmPasswordFragment";

    /**
     * Password from the previous entry, read from the arguments in onCreate; the second entry must
     * equal it, and payWithPassword sends it. It stays null without arguments, and then every
     * entry counts as a mismatch because equals(null) is false.
     */
    private String password;

    /**
     * Texts and the first submit URL for this page, taken from SetPasswordInfo.page2Tip; main,
     * vice and submitText drive the header and decide whether a confirm button exists.
     */
    private DualTipInfo dualTipInfo;

    /**
     * Texts of the leave-page dialog shown on back; a request-1 success replaces it with the
     * reply's cancelAlert.
     */
    private CancelAlertInfo cancelAlertInfo;

    /**
     * Inflated from a ViewStub only when submitText is non-empty and null otherwise, which is why
     * onSuccess checks it before use.
     */
    private Button confirmButton = null;

    /**
     * True once both entries matched; while it is true, back shows the leave dialog instead of
     * returning to the first entry. A failed request 1 clears it.
     */
    private boolean passwordMatched = false;

    /**
     * Latest PaymentInfo reply of any request; the back dialog's stay button resubmits to its
     * submitUrl and does nothing while it is null.
     */
    private PaymentInfo paymentInfo;

    /**
     * Set when dualTipInfo.submitText is empty; a request-1 reply then ends the flow at once with
     * a bind-card toast instead of waiting for a button tap.
     */
    private boolean noConfirmButton = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4613)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4613);
            return;
        }
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.password = getArguments().getString("password");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4614)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4614);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // Assumes the host is SetPasswordActivity, and a cast to any other host throws
        // ClassCastException. The returned content must be non-null, since page2Tip is read from
        // it directly.
        SetPasswordInfo setPasswordInfo = ((SetPasswordActivity) this.getActivity()).getContentFragment();
        this.dualTipInfo = setPasswordInfo.page2Tip;
        this.cancelAlertInfo = setPasswordInfo.cancelAlert;
        // Defaults: missing objects are created and empty texts fall back to string resources, so
        // later code can read main, cancelTip and both button labels without null checks. This
        // block is skipped when the call goes to PatchProxy.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4630)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4630);
        } else {
            if (this.dualTipInfo == null) {
                this.dualTipInfo = new DualTipInfo();
            }
            if (this.cancelAlertInfo == null) {
                this.cancelAlertInfo = new CancelAlertInfo();
            }

            if (TextUtils.isEmpty(this.dualTipInfo.main)) {
                this.dualTipInfo.main = getString(R.string.mpay__comfirm_password_top_message);
            }
            if (TextUtils.isEmpty(this.cancelAlertInfo.cancelTip)) {
                this.cancelAlertInfo.cancelTip = getString(R.string.mpay__cancel_setting_password_tips);
            }
            if (TextUtils.isEmpty(this.cancelAlertInfo.leftButton)) {
                this.cancelAlertInfo.leftButton = getString(R.string.mpay__btn_ok);
            }
            if (TextUtils.isEmpty(this.cancelAlertInfo.rightButton)) {
                this.cancelAlertInfo.rightButton = getString(R.string.mpay__btn_cancel);
            }
        }
        this.topMessage.setText(this.dualTipInfo.main);
        // The sub message is made visible only when the server sends vice text; otherwise the view
        // keeps the visibility its layout gives it.
        if (!TextUtils.isEmpty(this.dualTipInfo.vice)) {
            this.subMessage.setText(this.dualTipInfo.vice);
            this.subMessage.setVisibility(View.VISIBLE);
        }
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4625)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4625);
        } else {
            // An empty submitText means there is no confirm button, and noConfirmButton then
            // changes how onSuccess handles request 1.
            if (TextUtils.isEmpty(this.dualTipInfo.submitText)) {
                this.noConfirmButton = true;
            } else {
                ViewStub stub = (ViewStub) this.getActivity().findViewById(R.id.confirm_btn);
                stub.setLayoutResource(R.layout.mpay__password_orange_btn);
                confirmButton = (Button) stub.inflate();
                this.confirmButton.setText(this.dualTipInfo.submitText);
                // Stays disabled until a request-1 reply supplies its text and URL in onSuccess.
                this.confirmButton.setEnabled(false);
                // Clicks reach this fragment's onClick, which acts only on a view with id btn that
                // carries a URL tag.
                this.confirmButton.setOnClickListener(this);
                EventTracker.logEncodedEvent(TAG, "initConfirmButton"
                        , "comfirmBtn 是否为空:" + (null == confirmButton));
            }
        }

    }

    @Override
    protected void onPasswordEntered(String password) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{password}, this, changeQuickRedirect, false, 4615)) {
            PatchProxy.accessDispatchVoid(new Object[]{password}, this, changeQuickRedirect, false, 4615);
            return;
        }
        // A mismatch shows a toast and returns to SetPasswordFragment for a fresh first entry. A
        // match submits to dualTipInfo.submitUrl as request 1, handled in onSuccess case 1. For
        // example, 123456 then 123465 gives the toast, while 123456 twice sends the request.
        if (!password.equals(this.password)) {
            final String message = getString(R.string.mpay__password_not_match);
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 4618)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 4618);
            } else {
                ToastUtils.showToast(getActivity(), message);
                goToSetPassword();
            }
        } else {
            // Set before the reply arrives, so back already shows the leave dialog while the
            // request runs.
            passwordMatched = true;
            payWithPassword(this.dualTipInfo.submitUrl, 1);
        }
        EventTracker.logEncodedEvent(TAG, "onPasswordInserted",
                "两次输入密码是否一致:" + (!password.equals(this.password)));
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestId, data}, this, changeQuickRedirect, false, 4616)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestId, data}, this, changeQuickRedirect, false, 4616);
            return;
        }
        // Any PaymentInfo reply is kept so the back dialog's stay button can reuse its submitUrl.
        if (data instanceof PaymentInfo) {
            this.paymentInfo = (PaymentInfo) data;
        }
        // A case that breaks reaches startForSuccess after the switch; a case that returns has
        // already chosen its own next step.
        switch (requestId) {
            case 1: {
                // Already paid: the break leads straight to the success screen.
                if (((PaymentInfo) data).isPayed) {
                    break;
                }
                //没有确认按钮时，直接提示绑卡结果
                if (noConfirmButton) {
                    // Binding failed: a failure toast, then PayActivity with an empty message
                    // instead of the success screen.
                    if (!paymentInfo.isBinded) {
                        ToastUtils.showToast((Context) getActivity(), (Object) getResources().getString(R.string.mpay__bind_card_failed_toast));
                        PayActivity.startWithMessage(getActivity(), "");
                        return;
                    } else {
                        ToastUtils.showToast((Context) getActivity(), (Object) getResources().getString(R.string.mpay__bind_card_success_toast));
                    }
                    PayActivity.startForSuccess(getActivity());
                    return;
                }
                PaymentInfo paymentInfo = (PaymentInfo) data;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{paymentInfo}, this, changeQuickRedirect, false, 4629)) {
                    PatchProxy.accessDispatchVoid(new Object[]{paymentInfo}, this, changeQuickRedirect, false, 4629);
                    return;
                }
                // Hides the secure keyboard. The confirm button then takes the server's next step:
                // its text and its URL tag come from the reply, and a tap submits to that URL as
                // request 2.
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4626)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4626);
                } else {
                    getActivity().findViewById(R.id.safe_keyboard).setVisibility(View.INVISIBLE);
                }
                if (confirmButton != null) {
                    confirmButton.setEnabled(true);
                    confirmButton.setText(paymentInfo.submitText);
                    confirmButton.setTag(paymentInfo.submitUrl);
                }
                // Title, header text and leave-dialog texts now follow the reply; passwordMatched
                // stays true, so back keeps showing that dialog.
                getActivity().setTitle(paymentInfo.pageTitle);
                topMessage.setText(paymentInfo.pageTip);
                cancelAlertInfo = paymentInfo.cancelAlert;
                passwordMatched = true;
                return;
            }
            // Request 2 reply: with a no-password-pay guide, a full-screen popup offers to enable
            // it; without one the flow ends on the success screen.
            case 2:
                PaymentInfo paymentInfo = (PaymentInfo) data;
                if (!(paymentInfo.nopasswordguide == null)) {
                    NoPasswordGuideInfo noPasswordGuideInfo = paymentInfo.nopasswordguide;
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{noPasswordGuideInfo, null}, this, changeQuickRedirect, false, 4624)) {
                        PatchProxy.accessDispatchVoid(new Object[]{noPasswordGuideInfo, null}, this, changeQuickRedirect, false, 4624);
                        return;
                    }
                    View contentView = LayoutInflater.from(this.getActivity()).inflate(R.layout.mpay__dialog_no_password_guide, null);
                    // Focusable and filling the window, so the popup takes all touches until one
                    // of its buttons dismisses it.
                    final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                    ((TextView) contentView.findViewById(R.id.title)).setText(noPasswordGuideInfo.guideTitle);
                    ((TextView) contentView.findViewById(R.id.description)).setText(noPasswordGuideInfo.description);
                    ((TextView) contentView.findViewById(R.id.agreement_tip)).setText(noPasswordGuideInfo.agreementTip);
                    TextView agreementName = (TextView) contentView.findViewById(R.id.agreement_name);
                    agreementName.setText(noPasswordGuideInfo.agreementName);
                    agreementName.setTag(noPasswordGuideInfo.agreementUrl);
                    // Opens the agreement URL in a web view without dismissing the popup.
                    agreementName.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4633)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4633);
                            } else {
                                WebViewActivity.launch(ConfirmPasswordFragment.this.getActivity(), noPasswordGuideInfo.agreementUrl);
                            }
                        }
                    });

                    TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
                    confirm.setText(noPasswordGuideInfo.openButton);
                    confirm.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4635)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4635);
                            } else {
                                window.dismiss();
                                // Sends the guide's credit as nopasswordpay_credit to the guide's
                                // submitUrl as request 0. Its reply is handled in onSuccess case
                                // 0, and a failure still leads to the success screen in onFailure.
                                Map<Object, Object> params = new Hashtable<>();
                                params.put("nopasswordpay_credit", noPasswordGuideInfo.credit);
                                PayActivity.requestPay(noPasswordGuideInfo.submitUrl, params, null, 0,
                                        ConfirmPasswordFragment.this);
                                EventTracker.logEncodedEvent(TAG, "showNoPswGuideWindow", "click confirm button");
                            }
                        }
                    });

                    TextView cancel = (TextView) contentView.findViewById(R.id.cancel);
                    cancel.setText(noPasswordGuideInfo.cancelButton);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4631)) {
                                PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4631);
                            } else {
                                // Declining skips the opt-in request and goes straight to the
                                // success screen.
                                window.dismiss();
                                EventTracker.logEncodedEvent(TAG, "showNoPswGuideWindow", "cacel confirm button");
                                PayActivity.startForSuccess(getActivity());
                            }
                        }
                    });
                    return;
                }
                else {
                    PayActivity.startForSuccess(this.getActivity());
                    return;
                }
            // Request 0 reply: shows pageMessage as a toast when present, then either a bind-card
            // popup or, when bindcardMessage is empty, the break to startForSuccess.
            case 0:
                PaymentInfo paymentInfo1 = (PaymentInfo) data;
                if (!TextUtils.isEmpty(paymentInfo1.pageMessage)) {
                    ToastUtils.showToast((Context) getActivity(), (Object) paymentInfo1.pageMessage);
                }
                if (TextUtils.isEmpty(paymentInfo1.bindcardMessage)) {
                    break;
                }

                String bindcardMessage = paymentInfo1.bindcardMessage;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bindcardMessage}, this, changeQuickRedirect, false, 4623)) {
                    PatchProxy.accessDispatchVoid(new Object[]{bindcardMessage}, this, changeQuickRedirect, false, 4623);
                    return;
                }
                // The success screen opens only from this popup's button, so the user must
                // acknowledge the bind-card message first.
                View contentView = LayoutInflater.from(ConfirmPasswordFragment.this.getActivity()).inflate(R.layout.mpay__bind_card_success_dialog, null);
                final PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                window.showAtLocation(ConfirmPasswordFragment.this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);

                ((TextView) contentView.findViewById(R.id.bind_card_tip_text)).setText(bindcardMessage);
                contentView.findViewById(R.id.btn_i_have_known).setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4632)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4632);
                        } else {
                            window.dismiss();
                            PayActivity.startForSuccess(ConfirmPasswordFragment.this.getActivity());
                        }
                    }
                });
                EventTracker.logEncodedEvent(TAG, "showBindCardSuccessDialog", "");
                return;
            // Unknown request IDs are ignored.
            default:
                return;
        }
        PayActivity.startForSuccess(this.getActivity());
    }

    @Override
    public void onFailure(int requestId, Exception error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestId, error}, this, changeQuickRedirect, false, 4617)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestId, error}, this, changeQuickRedirect, false, 4617);
            return;
        }
        // A failed request 1 is reported through PayErrorHandler and clears passwordMatched, so
        // back returns to the first entry. Only an ErrorResponseException whose level is not 2
        // also sends the user back to SetPasswordFragment; level 2 and other exception types keep
        // this page.
        if (1 == requestId) {
            PayErrorHandler.handleError(getActivity(), error, 1);

            if (error instanceof ErrorResponseException && 2 != ((ErrorResponseException) error).level) {
                goToSetPassword();
            }
            passwordMatched = false;
        } else if (requestId == 0) {
            PayActivity.startForSuccess(this.getActivity());
        }
    }

    /**
     * Replaces this page with a new SetPasswordFragment, so the user enters the password from
     * scratch; the host must be a PayBaseFragmentActivity.
     */
    private void goToSetPassword() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4619)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4619);
        } else {
            ((PayBaseFragmentActivity) getActivity()).showFragment(new SetPasswordFragment(), false);
        }
    }

    /**
     * The body always consumes back and returns true. Before a match it returns to the first
     * entry; after one it shows the leave dialog with the cancelAlertInfo texts.
     */
    @Override
    public boolean shouldInterceptBack() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4620)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4620);
        }
        if (this.passwordMatched) {
            DialogUtils.showDialog(getActivity(), "", cancelAlertInfo.cancelTip
                    , cancelAlertInfo.leftButton, cancelAlertInfo.rightButton
                    , new DialogUtils.OnButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(Dialog dialog) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 4712)) {
                                PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 4712);
                            } else {
                                // The left button keeps the user on the page and resubmits the
                                // password to the latest reply's submitUrl as request 2; with no
                                // reply yet, it only closes the dialog.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    if (paymentInfo != null) {
                                        payWithPassword(paymentInfo.submitUrl, 2);
                                        EventTracker.logEncodedEvent(TAG, "onBackPressed", "用户选择不退出页面");
                                    }
                                }
                            }
                        }
                    }

                    , new DialogUtils.OnButtonClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(Dialog dialog) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 4636)) {
                                PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 4636);
                            } else {
                                // The right button leaves the flow by opening PayActivity with an
                                // empty message.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                PayActivity.startWithMessage(ConfirmPasswordFragment.this.getActivity(), "");
                                EventTracker.logEncodedEvent(TAG, "onBackPressed", "用户选择退出页面");
                            }
                        }
                    }
                    , false, true);
        } else {
            goToSetPassword();
        }
        return true;
    }

    /**
     * Called when a request made with this fragment as callback ends, whether it succeeded or
     * failed, to hide the loading view shown in onStart.
     */
    @Override
    public void onEnd(int flag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 4621)) {
            PatchProxy.accessDispatchVoid(new Object[]{flag}, this, changeQuickRedirect, false, 4621);
        } else {
            hideLoading();
        }
    }

    /**
     * Shows the loading view for the duration of each request made with this fragment as callback.
     */
    @Override
    public void onStart(int flag) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{flag}, this, changeQuickRedirect, false, 4622)) {
            PatchProxy.accessDispatchVoid(new Object[]{flag}, this, changeQuickRedirect, false, 4622);
        } else {
            showLoading();
        }
    }

    /**
     * Both password fields carry the stored first entry, which is sent only after the second entry
     * has equalled it. requestId selects the onSuccess and onFailure branch, and this fragment
     * receives the callbacks.
     */
    private void payWithPassword(String url, int requestId) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, requestId}, this, changeQuickRedirect, false, 4627)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, requestId}, this, changeQuickRedirect, false, 4627);
        } else {
            Map<Object, Object> params = new HashMap<>();
            params.put("pay_password1", this.password);
            params.put("pay_password2", this.password);
            PayActivity.requestPay(url, params, null, requestId, this);
        }
    }

    /**
     * The parent's click handling runs first. A view with id btn and a non-null tag then submits
     * to the tag's URL as request 2; other views, or btn before its tag is set, trigger nothing
     * more here.
     */
    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4628)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 4628);
            return;
        }
        super.onClick(v);
        if (v.getId() == R.id.btn && v.getTag() != null) {
            payWithPassword((String) v.getTag(), 2);
        }
    }
}
