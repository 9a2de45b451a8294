/*
 * Collects the payment password on a keyboard screen and submits it to a URL chosen from the
 * PaymentInfo passed in the fragment arguments. onCreate reads that PaymentInfo and an extra-data
 * map, then keeps its password-verify and bind-card-verify sections; onViewCreated and
 * onActivityCreated use whichever of those is present to fill the tips and the action bar title.
 * onPasswordEntered stores the password in passwordParams and starts request 0 with this fragment
 * as the callback. onSuccess passes the result and the merged params to the PayCallback found in
 * onAttach, and onFailure turns error codes and levels into dialogs or hands them to
 * PayErrorHandler. Each of the fragment's own methods first offers the call to PatchProxy and
 * returns early if PatchProxy takes it.
 */
package com.meituan.android.pay.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.PasswordVerifyInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.model.bean.VerifyPasswordBindCardInfo;
import com.meituan.android.pay.utils.DialogUtils;
import com.meituan.android.pay.utils.PayCallback;
import com.meituan.android.pay.utils.PayErrorHandler;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.assist.ErrorResponseException;
import com.meituan.android.paycommon.lib.business.PasswordKeyboardFragment;
import com.meituan.android.paycommon.lib.paypassword.retrievepassword.RetrievePasswordActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts as its own RequestCallback, so onStart, onSuccess, onFailure and onEnd for requests started
 * in onPasswordEntered arrive on this instance.
 */
public final class VerifyPswToBindCardFragment extends PasswordKeyboardFragment implements RequestCallback {

    /**
     * Used only as the tag of the event logged in onPasswordEntered.
     */
    private String TAG = "VerifyPswToBindCardFragment";
    private PaymentInfo paymentInfo;
    private PasswordVerifyInfo verifyPasswordInfo;
    private VerifyPasswordBindCardInfo verifyPasswordBindCardInfo;
    private PayCallback payCallbacks;
    /**
     * Built up over the flow: onPasswordEntered writes the password under pay_password, and
     * onSuccess adds every extraData entry before handing this same map to the callback.
     */
    private Map<Object, Object> passwordParams = new HashMap<>();
    /**
     * Read from the arguments and may be null; onSuccess checks for null before merging it, but
     * requestPay receives it unchanged.
     */
    private Map<Object, Object> extraData;
    /**
     * When non-null, each method first asks PatchProxy.isSupport with its own fixed number. If
     * PatchProxy reports support, the call is dispatched there and the body below does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onAttach(Activity activity) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{activity},this,changeQuickRedirect,false,4649)){
            PatchProxy.accessDispatchVoid(new Object[]{activity},this,changeQuickRedirect,false,4649);
            return;
        }
        super.onAttach(activity);
        // The target fragment is checked before the host activity, so a target that implements
        // PayCallback receives results even when the activity implements it too; if neither does,
        // attaching fails with IllegalStateException.
        if(getTargetFragment() instanceof PayCallback) {
            payCallbacks = (PayCallback) getTargetFragment();
        }
        else if(activity instanceof  PayCallback) {
            payCallbacks = (PayCallback) activity;
        }
        else {
            throw new IllegalStateException("must implements PayCallbacks");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState){
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4650)){
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4650);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the retrieve-password entry handled
        // in onOptionsItemSelected never appears.
        setHasOptionsMenu(true);
        // With no arguments every info field stays null: no tips or title are set, and
        // onPasswordEntered calls requestPay with no URL at all.
        if(getArguments() != null){
            paymentInfo = (PaymentInfo) getArguments().getSerializable("bankInfo");
            extraData = (Map<Object, Object>) getArguments().getSerializable("extraData");
            // Both sections come from the same PaymentInfo, and either or both may be null; later
            // methods try verifyPasswordInfo first.
            verifyPasswordInfo = paymentInfo.verifyPayPassword;
            verifyPasswordBindCardInfo = paymentInfo.verifyPasswordBindcard;
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{view, savedInstanceState},this,changeQuickRedirect,false,4651)){
            PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState},this,changeQuickRedirect,false,4651);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The password-verify section wins as soon as it is non-null, even if both its tips are
        // empty. In that case the bind-card tip is not used. Only this section can show the sub
        // tip.
        if (null != verifyPasswordInfo) {
            if (!TextUtils.isEmpty(verifyPasswordInfo.pageTip)) {
                topMessage.setText(verifyPasswordInfo.pageTip);
            }
            if (!TextUtils.isEmpty(verifyPasswordInfo.pageSubtip)) {
                subMessage.setText(verifyPasswordInfo.pageSubtip);
                subMessage.setVisibility(View.VISIBLE);
            }
        } else if (null != verifyPasswordBindCardInfo) {
            if (!TextUtils.isEmpty(verifyPasswordBindCardInfo.pageTip)) {
                topMessage.setText(verifyPasswordBindCardInfo.pageTip);
            }

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4652)){
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState},this,changeQuickRedirect,false,4652);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        ((ActionBarActivity) getActivity()).getSupportActionBar().show();
        // Unlike onViewCreated, each condition here also tests the title for emptiness. So a
        // password-verify section with an empty title falls through to the bind-card title. If
        // neither has a title, the bar stays visible with its existing title.
        if (null != verifyPasswordInfo && !TextUtils.isEmpty(verifyPasswordInfo.pageTitle)) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(verifyPasswordInfo.pageTitle);
        } else if (null != verifyPasswordBindCardInfo && !TextUtils.isEmpty(verifyPasswordBindCardInfo.pageTitle)) {
            ((ActionBarActivity) getActivity()).getSupportActionBar().setTitle(verifyPasswordBindCardInfo.pageTitle);
        }
    }

    @Override
    protected void onPasswordEntered(final String inputtedPassword) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{inputtedPassword},this,changeQuickRedirect,false,4653)){
            PatchProxy.accessDispatchVoid(new Object[]{inputtedPassword},this,changeQuickRedirect,false,4653);
            return;
        }
        EventTracker.logEncodedEvent(TAG, "onPasswordInserted", "输入六位密码后验证");
        // Overwrites any earlier entry, so a retry after clearPassword sends only the latest
        // password.
        passwordParams.put("pay_password", inputtedPassword);
        // The URL comes from the first source that has a non-empty one: the password-verify
        // section, then the bind-card section, then the PaymentInfo itself. For example, a
        // password-verify section with an empty submitUrl and a bind-card URL sends to the
        // bind-card URL. If all three are empty, requestPay is not called.
        if (null != verifyPasswordInfo && !TextUtils.isEmpty(verifyPasswordInfo.submitUrl)) {
            // Request code 0 is the only code onSuccess acts on.
            PayActivity.requestPay(verifyPasswordInfo.submitUrl,passwordParams,extraData,0,this);
        }else if (null != verifyPasswordBindCardInfo && !TextUtils.isEmpty(verifyPasswordBindCardInfo.submitUrl)) {
            PayActivity.requestPay(verifyPasswordBindCardInfo.submitUrl,passwordParams,extraData,0,this);
        }else if (null != paymentInfo && !TextUtils.isEmpty(paymentInfo.submitUrl)) {
            PayActivity.requestPay(paymentInfo.submitUrl,passwordParams,extraData,0,this);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{requestCode, result},this,changeQuickRedirect,false,4654)){
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, result},this,changeQuickRedirect,false,4654);
            return;
        }
        // Results for any request code other than 0 are ignored.
        switch (requestCode) {
            case 0: {
                if(extraData!=null){
                    // Because putAll overwrites, an extraData key equal to one already present,
                    // such as pay_password, replaces the value in passwordParams.
                    passwordParams.putAll(extraData);
                }
                // The result is cast to PaymentInfo; the callback decides what happens after a
                // successful check.
                payCallbacks.onPayResult((PaymentInfo) result,passwordParams);
            }
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, Exception error) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{requestCode, error},this,changeQuickRedirect,false,4655)){
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, error},this,changeQuickRedirect,false,4655);
            return;
        }
        // The keyboard is cleared before any branch, so every failure leaves an empty entry.
        clearPassword();
        // Only ErrorResponseException carries a code and a level. Any other exception, and an
        // ErrorResponseException that matches none of the branches, reaches the generic handling
        // at the end.
        if(error instanceof ErrorResponseException) {
            ErrorResponseException exception = (ErrorResponseException) error;
            // Code 120020 shows retrieve-password and cancel buttons. Retrieve starts
            // RetrievePasswordActivity with 303; cancel calls PayActivity.startForSuccess.
            if(exception.code == 120020) {
                ToastUtils.showDialog(getActivity(), null, error.getMessage(), 0,
                        getString(PayResourceIds.StringRes.mpay__password_retrieve), getString(PayResourceIds.StringRes.mpay__btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{dialog,which},this,changeQuickRedirect,false,4607)){
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog,which},this,changeQuickRedirect,false,4607);
                                    return;
                                }
                                // While the fragment is not added, getActivity can return null, so
                                // the activity is not started.
                                if(isAdded()) {
                                    RetrievePasswordActivity.start(getActivity(), 303);
                                }
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{dialog,which},this,changeQuickRedirect,false,4606)){
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog,which},this,changeQuickRedirect,false,4606);
                                    return;
                                }
                                PayActivity.startForSuccess(getActivity());
                            }
                        });
                // Each handled branch returns so that the generic PayErrorHandler call below is
                // skipped.
                return;
            }
            else if(exception.code == 120021){
                ToastUtils.showDialog(getActivity()
                        , null, error.getMessage(), 0,
                        getString(PayResourceIds.StringRes.mpay__btn_retry),
                        getString(PayResourceIds.StringRes.mpay__password_forget),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{dialog,which},this,changeQuickRedirect,false,4634)){
                                    PatchProxy.accessDispatchVoid(new Object[]{dialog,which},this,changeQuickRedirect,false,4634);
                                    return;
                                }
                                if(isAdded()) {
                                    RetrievePasswordActivity.start(getActivity(), 303);
                                }
                            }
                        });
                return;
            }
            else if(exception.level == 2) {
                if(paymentInfo.isPayed) {
                    PayErrorHandler.showErrorDialog(getActivity(), exception.getMessage(), exception, 1);
                } else {
                    PayErrorHandler.showErrorDialog(getActivity(), exception.getMessage(), exception, 3);
                }
                return;
            }
            else if(exception.level == 3) {
                ToastUtils.showDialog(getActivity(), "", exception.getMessage(), 0,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                return;
            }
        }
        // The mode passed to PayErrorHandler depends only on paymentInfo.isPayed: 1 if paid, 3 if
        // not.
        if(paymentInfo.isPayed) {
            PayErrorHandler.handleError(getActivity(), error, 1);
        } else {
            PayErrorHandler.handleError(getActivity(), error, 3);
        }
    }

    @Override
    public void onEnd(int requestCode) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{requestCode},this,changeQuickRedirect,false,4656)){
            PatchProxy.accessDispatchVoid(new Object[]{requestCode},this,changeQuickRedirect,false,4656);
            return;
        }
        // Pairs with showLoading in onStart.
        hideLoading();
    }

    @Override
    public void onStart(int requestCode) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{requestCode},this,changeQuickRedirect,false,4657)){
            PatchProxy.accessDispatchVoid(new Object[]{requestCode},this,changeQuickRedirect,false,4657);
            return;
        }
        showLoading();
    }

    @Override
    public boolean shouldInterceptBack() {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,4658)){
            return (boolean) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,4658);
        }
        // Back is intercepted only when the bind-card section exists, and its cancelText is shown.
        // Confirming dismisses the dialog, then opens the success entry if paid or finishes the
        // activity otherwise; the cancel button gets no listener. Without that section, the parent
        // class decides.
        if(verifyPasswordBindCardInfo!=null) {
            DialogUtils.showDialog(getActivity(), null, verifyPasswordBindCardInfo.cancelText,
                    getString(PayResourceIds.StringRes.mpay__btn_ok), getString(PayResourceIds.StringRes.mpay__btn_cancel),new DialogUtils.OnButtonClickListener(){
                        @Override
                        public void onClick(Dialog dialog) {
                            if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{dialog},this,changeQuickRedirect,false,4604)){
                                PatchProxy.accessDispatchVoid(new Object[]{dialog},this,changeQuickRedirect,false,4604);
                                return;
                            }
                            dialog.dismiss();
                            if(paymentInfo.isPayed) {
                                PayActivity.startForSuccess(getActivity());
                            } else {
                                getActivity().finish();
                            }

                        }
                    }, null, true, true);
            // Returns true whatever the user later chooses in the dialog.
            return true;
        } else {
            return super.shouldInterceptBack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{item},this,changeQuickRedirect,false,4659)){
            return (boolean) PatchProxy.accessDispatch(new Object[]{item},this,changeQuickRedirect,false,4659);
        }
        // isAdded keeps getActivity non-null for the Intent. The partial password is cleared
        // before leaving.
        if (item.getItemId() == PayResourceIds.IdRes.retrieve_password && isAdded()) {
            Intent i = new Intent(getActivity(), RetrievePasswordActivity.class);
            i.putExtra("scene", 107);
            clearPassword();
            startActivity(i);
        }
        // The parent is still called for every item, including the one handled above.
        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if(changeQuickRedirect!=null&& PatchProxy.isSupport(new Object[]{menu, inflater},this,changeQuickRedirect,false,4660)){
            PatchProxy.accessDispatchVoid(new Object[]{menu, inflater},this,changeQuickRedirect,false,4660);
            return;
        }
        // Runs only because onCreate called setHasOptionsMenu(true); the menu is inflated before
        // the parent adds its own items.
        inflater.inflate(PayResourceIds.MenuRes.paycommon__menu_password_retrieve, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

}
