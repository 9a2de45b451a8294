/*
 * Settings screen for WeChat no-password pay in the barcode cashier. onCreate shows the status
 * text cached under the preference key IfWxpayWithoutPswIsOpen, and each onResume sends a
 * SettingRequest with request code 0. onStart and onEnd wrap that request in a loading indicator,
 * and onSuccess replaces the title, status and row visibility from the server config, then caches
 * the new status for the next onCreate. Tapping the row opens WechatPayNoPasswordActivity, and
 * coming back resumes this screen, which sends the request again.
 */
package com.meituan.android.barcodecashier.barcodemanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.barcodecashier.R;
import com.meituan.android.barcodecashier.barcode.BarCodeActivity;
import com.meituan.android.barcodecashier.setting.SettingInfo;
import com.meituan.android.barcodecashier.setting.SettingRequest;
import com.meituan.android.barcodecashier.setting.SwitchSetting;
import com.meituan.android.pay.utils.SdkPrefs;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BarcodePayManagerActivity extends PayBaseActivity implements RequestCallback {

    /**
     * Set in onCreate from SdkPrefs and used later by writeSharedPreference; it carries the cached
     * status text between launches.
     */
    private SharedPreferences prefs;
    private TextView tipsView;
    private TextView titleView;
    /**
     * Config from the last successful reply; writeSharedPreference reads it, so that method must
     * only run after onSuccess has checked it for null.
     */
    private SwitchSetting settingInfo;

    /**
     * Patch hook shared by all instances; while it is null every method runs its own body, and
     * when it is set and PatchProxy supports the call, the arguments go to PatchProxy and the body
     * is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                    false, 6640)) {
                PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this,
                        changeQuickRedirect, false, 6640);
                return;
            }
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.barcode__pay_manager);
        getSupportActionBar().setTitle(R.string.barcode__pay_setting_title);
        prefs = SdkPrefs.getSdkPreferences(this);
        // 微信免密付
        titleView = (TextView) findViewById(R.id.barcode_wxnopass_title);
        // 免密支付状态提示
        tipsView = (TextView) findViewById(R.id.barcode_wxnopass_tips);
        // The default "" leaves the tips blank on a first launch until a server reply is cached.
        String status = prefs.getString("IfWxpayWithoutPswIsOpen", "");
        tipsView.setText(status);
        // 微信免密付
        findViewById(R.id.wechat_pay_without_password).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void onClick(View v) {
                if (changeQuickRedirect != null) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false,
                            6639)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect,
                                false, 6639);
                        return;
                    }
                }
                // Request code 0 is used here; when the user comes back, onResume fetches the
                // config again and refreshes the status.
                startActivityForResult(new Intent(BarcodePayManagerActivity.this,
                                WechatPayNoPasswordActivity.class),
                        0);
            }
        });
    }

    @Override
    protected void onResume() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6641)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        6641);
                return;
            }
        }
        super.onResume();
        // Fetching on every resume, not only in onCreate, picks up a status that was changed on
        // the no-password screen.
        initSettingInfo();

    }

    private void initSettingInfo() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6645)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        6645);
                return;
            }
        }

        SettingRequest request = new SettingRequest();
        // Code 0 is passed back to onStart, onSuccess and onEnd, and onSuccess ignores replies
        // with any other code.
        request.enqueue(this, 0);

    }

    @Override
    public final void onSuccess(int requestCode, Object response) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), response}, this,
                    changeQuickRedirect, false, 6642)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode), response},
                        this, changeQuickRedirect, false, 6642);
                return;
            }
        }
        if (requestCode != 0) {
            return;
        }

        // The cast assumes the reply is a SettingInfo; a null config stops here and leaves the
        // views and the cache unchanged.
        settingInfo = ((SettingInfo) response).config;

        if (settingInfo == null) {
            return;
        }

        // An empty name or value keeps the text already shown, which is the layout's title or the
        // status cached in onCreate.
        if (!TextUtils.isEmpty(settingInfo.switchName)) {
            titleView.setText(settingInfo.switchName);
        }

        if (!TextUtils.isEmpty(settingInfo.switchValue)) {
            tipsView.setText(settingInfo.switchValue);
        }

        // When enabled is false, GONE hides the whole no-password row so it takes no space, and
        // with it the only control here that opens the no-password screen.
        if (settingInfo.enabled) {
            findViewById(R.id.wechat_pay_without_password).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.wechat_pay_without_password).setVisibility(View.GONE);
        }

        // This runs only after the null check above, because it reads settingInfo.switchValue.
        writeSharedPreference();
    }

    @Override
    public final void onFailure(int requestCode, Exception exception) {

    }

    @Override
    public final void onEnd(int requestCode) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this,
                    changeQuickRedirect, false, 6643)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this,
                        changeQuickRedirect, false, 6643);
                return;
            }
        }
        // Pairs with showLoading in onStart, so the indicator is removed when the request ends.
        dismissProgress();
    }

    @Override
    public final void onStart(int requestCode) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode)}, this,
                    changeQuickRedirect, false, 6644)) {
                PatchProxy.accessDispatchVoid(new Object[]{new Integer(requestCode)}, this,
                        changeQuickRedirect, false, 6644);
                return;
            }
        }
        showLoading();
    }

    private void writeSharedPreference() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6646)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        6646);
                return;
            }
        }

        SharedPreferences.Editor editor = prefs.edit();
        // switchValue is stored even when it is empty, so an empty reply also replaces the status
        // that onCreate reads next time.
        editor.putString("IfWxpayWithoutPswIsOpen", settingInfo.switchValue);
        // apply saves in the background without blocking the UI thread, unlike commit.
        editor.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode),
                    data
            }, this, changeQuickRedirect, false, 6647)) {
                PatchProxy.accessDispatchVoid(
                        new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this,
                        changeQuickRedirect, false, 6647);
                return;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1111 sends the user back to BarCodeActivity through ErrorHandler; any
        // other result goes no further than the superclass.
        if (requestCode == 1111) {
            ErrorHandler.returnToActivity(BarcodePayManagerActivity.this, BarCodeActivity.class);
        }
    }
}
