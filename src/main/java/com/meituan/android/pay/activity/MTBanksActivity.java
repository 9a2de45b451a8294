/*
 * Payment-flow screen for choosing a bank. start() opens it for a result with request code 1,
 * passing a PaymentInfo and an extra map as serializable extras. createContentFragment reads both
 * back into fields and shows a CardTypePagerFragment built from that PaymentInfo. When a bank
 * arrives through the BankSelectedListener callback, the activity shows a toast with the bank
 * name. It then returns result code 2 carrying the original extras plus bank_type and pay_type,
 * and finishes.
 */
package com.meituan.android.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meituan.android.pay.fragment.BankListFragment;
import com.meituan.android.pay.fragment.CardTypePagerFragment;
import com.meituan.android.pay.model.bean.BankInfo;
import com.meituan.android.pay.model.bean.PaymentInfo;
import com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity;
import com.meituan.android.paycommon.lib.fragment.BasePayFragment;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MTBanksActivity extends PayBaseFragmentActivity implements BankListFragment.BankSelectedListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds a PaymentInfo despite its name; it is filled in createContentFragment and sent back
     * unchanged in the result.
     */
    private PaymentInfo bankInfo;
    private Map<Object, Object> extraData;

    public static void start(Activity activity, PaymentInfo paymentInfo, Map<Object, Object> map) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{activity, paymentInfo, map}, null, changeQuickRedirect, true, 4765)) {
            PatchProxy.accessDispatchVoid(new Object[]{activity, paymentInfo, map}, null, changeQuickRedirect, true, 4765);
            return;
        }
        Intent intent = new Intent(activity, MTBanksActivity.class);
        intent.putExtra("bankInfo", paymentInfo);
        // The cast requires the map to be Serializable at runtime, for example a HashMap; another
        // Map type would throw ClassCastException here.
        intent.putExtra("extradata", (Serializable) map);
        activity.startActivityForResult(intent, 1);
    }

    @Override // com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity
    protected void onCreate(Bundle bundle) {
        // Calls super.onCreate unless a patch is installed, in which case the patch takes over the
        // whole method.
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, 4766)) {
            super.onCreate(bundle);
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{bundle}, this, changeQuickRedirect, false, 4766);
        }
    }

    @Override // com.meituan.android.paycommon.lib.activity.PayBaseFragmentActivity
    public final BasePayFragment createContentFragment() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4767)) {
            return (BasePayFragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4767);
        }
        Intent intent = getIntent();
        // Fills the fields that onBankSelected later echoes back, so a selection reported before
        // this runs would return null extras.
        this.bankInfo = (PaymentInfo) intent.getSerializableExtra("bankInfo");
        this.extraData = (Map) intent.getSerializableExtra("extradata");
        return CardTypePagerFragment.newInstance(this.bankInfo);
    }

    @Override // com.meituan.android.pay.fragment.BankListFragment.BankSelectedListener
    public final void onBankSelected(BankInfo bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankInfo}, this, changeQuickRedirect, false, 4768)) {
            PatchProxy.accessDispatchVoid(new Object[]{bankInfo}, this, changeQuickRedirect, false, 4768);
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this, "选择银行：" + bankInfo.bankName, 0).show();
        Intent intent = new Intent();
        intent.putExtra("bankInfo", this.bankInfo);
        intent.putExtra("extradata", (Serializable) this.extraData);
        intent.putExtra("params", (Serializable) getRespParams(bankInfo));
        // Result code 2, not RESULT_OK, so the caller must check for 2 to read bankInfo, extradata
        // and params.
        setResult(2, intent);
        finish();
    }

    private Map<String, Object> getRespParams(BankInfo bankInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{bankInfo}, this, changeQuickRedirect, false, 4769)) {
            return (Map) PatchProxy.accessDispatch(new Object[]{bankInfo}, this, changeQuickRedirect, false, 4769);
        }
        // Only bank_type and pay_type are sent back; a HashMap accepts null values, so null
        // BankInfo fields come through as null entries.
        HashMap hashMap = new HashMap();
        hashMap.put("bank_type", bankInfo.bankType);
        hashMap.put("pay_type", bankInfo.payType);
        return hashMap;
    }
}
