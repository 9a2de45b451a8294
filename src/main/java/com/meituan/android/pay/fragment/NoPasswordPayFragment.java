/*
 * Shows the offer in the nopasswordpay part of a PaymentInfo argument and sends the user's answer.
 * onViewCreated fills the title, tip, confirm button and checkbox from that part. Confirm enqueues
 * a NoPasswordPayRequest to submitUrl under code -1, with the checkbox state as its last argument.
 * A successful response marked isPayed opens the success flow through PayActivity, a failure goes
 * to PayErrorHandler, and cancel ends the activity with result 0.
 */
package com.meituan.android.pay.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds;
import com.meituan.android.pay.activity.PayActivity;
import com.meituan.android.pay.model.bean.NoPasswordPayInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.pay.model.request.NoPasswordPayRequest;
import com.meituan.android.pay.utils.PayErrorHandler;
import com.meituan.android.paycommon.lib.config.CashierConfig;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ResourceUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public final class NoPasswordPayFragment extends BasePayFragment implements View.OnClickListener, RequestCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the "info" argument and read without a null check in onViewCreated and onClick.
     * The fragment must therefore be built through newInstance with a non-null PaymentInfo.
     */
    private PaymentInfo bankInfo;
    /**
     * Set up only when nopasswordpay is present. Otherwise confirm never gets a click listener, so
     * the confirm branch of onClick cannot run.
     */
    private Button confirmButton;
    private CheckBox ignoreCheckBox;

    public static NoPasswordPayFragment newInstance(PaymentInfo payS) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{payS}, null, changeQuickRedirect, true, 4661)) {
            return (NoPasswordPayFragment) PatchProxy.accessDispatch(new Object[]{payS}, null, changeQuickRedirect, true, 4661);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", payS);
        NoPasswordPayFragment fragment = new NoPasswordPayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4662)) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                Serializable bankInfo = getArguments().getSerializable("info");
                if (bankInfo != null) {
                    this.bankInfo = (PaymentInfo) bankInfo;
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4662);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4663)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 4663);
        }
        return inflater.inflate(PayResourceIds.layout.mpay__fragment_no_password_pay, null, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4664)) {
            super.onViewCreated(view, savedInstanceState);
            NoPasswordPayInfo nopasswordpay = this.bankInfo.nopasswordpay;
            // Without nopasswordpay, only the cancel button is wired up.
            if (nopasswordpay != null) {
                ((TextView) view.findViewById(PayResourceIds.id.title)).setText(nopasswordpay.payTitle);
                ((TextView) view.findViewById(PayResourceIds.id.description)).setText(nopasswordpay.payTip);
                this.confirmButton = (Button) view.findViewById(PayResourceIds.id.confirm);
                this.confirmButton.setText(nopasswordpay.confirmButton);
                this.confirmButton.setTag(this.bankInfo.submitUrl);
                this.confirmButton.setOnClickListener(this);
                ResourceUtils.applyButtonStyle(getActivity(), this.confirmButton);
                this.ignoreCheckBox = (CheckBox) view.findViewById(PayResourceIds.id.ckb_ignore);
                this.ignoreCheckBox.setText(nopasswordpay.checkboxTip);
                int drawable = ResourceUtils.getResourceId(CashierConfig.ConfigKey.CASHIER__CBOX_CREDIT);
                // A negative id leaves the checkbox with its default button drawable.
                if (drawable >= 0) {
                    this.ignoreCheckBox.setButtonDrawable(drawable);
                }
            }
            view.findViewById(PayResourceIds.id.cancel).setOnClickListener(this);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 4664);
    }

    @Override
    public final void onClick(View view) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 4665)) {
            int i = view.getId();
            // Checkbox flag for the request: it stays 1 when the box is checked and becomes 0 when
            // it is not.
            int i2 = 1;
            if (i == PayResourceIds.id.confirm) {
                String submitUrl = this.bankInfo.submitUrl;
                if (!this.ignoreCheckBox.isChecked()) {
                    i2 = 0;
                }
                // Code -1 is the one onSuccess checks.
                new NoPasswordPayRequest(submitUrl, 1, i2).enqueue(this, -1);
            } else if (i == PayResourceIds.id.cancel) {
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4666)) {
                    // Result code 0 is Activity.RESULT_CANCELED.
                    getActivity().setResult(0);
                    getActivity().finish();
                    return;
                }
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 4666);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{view}, this, changeQuickRedirect, false, 4665);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object object) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode), object}, this, changeQuickRedirect, false, 4667)) {
            // The response is cast to PaymentInfo. When isPayed is false nothing happens and the
            // user stays on this screen.
            if (requestCode == -1 && ((PaymentInfo) object).isPayed) {
                PayActivity.startForSuccess(getActivity());
                return;
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), object}, this, changeQuickRedirect, false, 4667);
    }

    @Override
    public final void onFailure(int requestCode, Exception exception) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, 4668)) {
            PayErrorHandler.handleError(getActivity(), exception, 3);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), exception}, this, changeQuickRedirect, false, 4668);
        }
    }

    @Override
    public final void onEnd(int requestCode) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4669)) {
            hideLoading();
            this.confirmButton.setEnabled(true);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4669);
    }

    @Override
    public final void onStart(int requestCode) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4670)) {
            showLoading();
            // Disabled while the request runs so repeated taps cannot enqueue duplicates; onEnd
            // enables it again.
            this.confirmButton.setEnabled(false);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this, changeQuickRedirect, false, 4670);
    }
}
