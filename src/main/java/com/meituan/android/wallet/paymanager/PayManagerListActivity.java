/*
 * Shows a settings list with up to two rows, one opening MeituanPayManagerActivity and one opening
 * WechatPayNoPasswordActivity, and keeps their visibility and labels in step with the server.
 * onCreate first lays the rows out from values cached in the SDK SharedPreferences, and onStart
 * asks for the current status with request code 65. onSuccess then redraws the rows from the reply
 * and writes the same choices back to the cache for the next launch. Click listeners are attached
 * only when a row is shown.
 */
package com.meituan.android.wallet.paymanager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.library.R;
import com.meituan.android.pay.utils.SdkPrefs;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.UserInfoUtils;
import com.meituan.android.paycommon.lib.wxpay.WechatPayNoPasswordActivity;
import com.meituan.android.wallet.index.WalletActivity;
import com.meituan.android.wallet.paymanager.bean.NopassStatus;
import com.meituan.android.wallet.paymanager.request.NopassStatusRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PayManagerListActivity extends PayBaseActivity implements View.OnClickListener, RequestCallback {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Preferences from SdkPrefs, read in onCreate and rewritten in onSuccess, so the last server
     * reply decides how the next onCreate lays out the rows.
     */
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5683)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5683);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.wallet__activity_pay_manager_list);
            prefs = SdkPrefs.getSdkPreferences(this);
            // With no cached values the defaults are "" and false, so on a first launch both rows
            // start hidden until the status reply arrives.
            String meituanPay = prefs.getString("if_show_meituan_pay_config_name", "");
            String weixinPay = prefs.getString("if_show_weixin_pay_config_name", "");
            // A row needs both the cached flag and a non-empty cached label; a flag of true with
            // an empty name still hides the row.
            if (prefs.getBoolean("if_show_meituan_pay_config", false) && !TextUtils.isEmpty(meituanPay)) {
                findViewById(R.id.meituan_pay_config).setVisibility(View.VISIBLE);
                findViewById(R.id.meituan_pay_config_divider).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.meituan_pay_config_label)).setText(meituanPay);
                findViewById(R.id.meituan_pay_config).setOnClickListener(this);
            } else {
                findViewById(R.id.meituan_pay_config).setVisibility(View.GONE);
                findViewById(R.id.meituan_pay_config_divider).setVisibility(View.GONE);
            }
            if (prefs.getBoolean("if_show_weixin_pay_config", false) && !TextUtils.isEmpty(weixinPay)) {
                findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.VISIBLE);
                findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.wechat_no_pass_pay_config_label)).setText(weixinPay);
                findViewById(R.id.wechat_no_pass_pay_config).setOnClickListener(this);
            } else {
                findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.GONE);
                findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5684)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 5684);
        } else {
            super.onStart();
            // Sent from onStart rather than onCreate, so the status is fetched again each time the
            // activity becomes visible, for example after coming back from one of the settings
            // screens.
            new NopassStatusRequest(UserInfoUtils.getUserInfo(this)).enqueue(this, 65);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object data) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestCode, data}, this, changeQuickRedirect, false, 5685)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, data}, this, changeQuickRedirect, false, 5685);
        } else {
            // Assumes the reply is a NopassStatus, which holds because code 65 is the only request
            // this activity sends.
            NopassStatus nopassStatus = (NopassStatus) data;

            if (!TextUtils.isEmpty(nopassStatus.message)) {
                setTitle(nopassStatus.message);
            }
            // Labels start empty and are cached only when the server sent non-empty text, so an
            // empty text from the server is stored as "".
            String meituanPay = "";
            String weixinPay = "";
            // A missing first entry is treated the same as a disabled one and hides the row.
            if (nopassStatus.first != null && nopassStatus.first.enabled) {
                findViewById(R.id.meituan_pay_config).setVisibility(View.VISIBLE);
                findViewById(R.id.meituan_pay_config_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.meituan_pay_config).setOnClickListener(this);
                // With enabled true but empty text, the row is shown with its previous label while
                // an empty name is cached. Example: first = {enabled true, text ""} shows the row
                // now and stores true and "". The next onCreate then fails its non-empty name
                // check and hides the row until the reply arrives again.
                if (!TextUtils.isEmpty(nopassStatus.first.text)) {
                    ((TextView) findViewById(R.id.meituan_pay_config_label)).setText(nopassStatus.first.text);
                    meituanPay = nopassStatus.first.text;
                }
            } else {
                findViewById(R.id.meituan_pay_config).setVisibility(View.GONE);
                findViewById(R.id.meituan_pay_config_divider).setVisibility(View.GONE);
            }
            // The second entry is handled the same way for the WeChat row.
            if (nopassStatus.second != null && nopassStatus.second.enabled) {
                findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.VISIBLE);
                findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.VISIBLE);
                findViewById(R.id.wechat_no_pass_pay_config).setOnClickListener(this);
                if (!TextUtils.isEmpty(nopassStatus.second.text)) {
                    ((TextView) findViewById(R.id.wechat_no_pass_pay_config_label)).setText(nopassStatus.second.text);
                    weixinPay = nopassStatus.second.text;
                }
            } else {
                findViewById(R.id.wechat_no_pass_pay_config).setVisibility(View.GONE);
                findViewById(R.id.wechat_no_pass_pay_config_divider).setVisibility(View.GONE);
            }

            boolean isShowMeituan = false;
            boolean isShowWeixin = false;
            // The flags are read back from the views, so each one is true exactly when its entry
            // exists and is enabled.
            if (findViewById(R.id.meituan_pay_config).getVisibility() == View.VISIBLE) {
                isShowMeituan = true;
            }
            if (findViewById(R.id.wechat_no_pass_pay_config).getVisibility() == View.VISIBLE) {
                isShowWeixin = true;
            }

            // The cache write has its own redirect check, separate from the one at the top of
            // onSuccess.
            if (changeQuickRedirect != null
                    && PatchProxy.isSupport(new Object[]{isShowMeituan, meituanPay, isShowWeixin, weixinPay}, this, changeQuickRedirect, false, 5686)) {
                PatchProxy.accessDispatchVoid(new Object[]{isShowMeituan, meituanPay, isShowWeixin, weixinPay}, this, changeQuickRedirect, false, 5686);
            } else {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("if_show_meituan_pay_config", isShowMeituan);
                edit.putBoolean("if_show_weixin_pay_config", isShowWeixin);
                edit.putString("if_show_meituan_pay_config_name", meituanPay);
                edit.putString("if_show_weixin_pay_config_name", weixinPay);
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background without blocking the UI thread.
                edit.apply();
            }
        }
    }

    /**
     * No loading indicator is shown for the status request, and onEnd(int) is empty as well.
     */
    @Override
    public final void onStart(int requestCode) {
    }

    @Override
    public final void onFailure(int requestCode, Exception e) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestCode, e}, this, changeQuickRedirect, false, 5687)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, e}, this, changeQuickRedirect, false, 5687);
        } else {
            // Failures are handed to ErrorHandler.handleException together with
            // WalletActivity.class, and the rows keep the layout drawn from the cache.
            ErrorHandler.handleException(this, e, WalletActivity.class);
        }
    }

    @Override
    public final void onEnd(int requestCode) {
    }

    @Override
    public void onClick(View v) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 5688)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 5688);
        } else {
            // The WeChat screen is started for a result so onActivityResult can react when it
            // closes; the Meituan screen is not.
            if (v.getId() == R.id.meituan_pay_config) {
                startActivity(new Intent(this, MeituanPayManagerActivity.class));
            } else if (v.getId() == R.id.wechat_no_pass_pay_config) {
                startActivityForResult(new Intent(this, WechatPayNoPasswordActivity.class), 1111);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5689)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5689);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            // A result code of 1111 leads back to WalletActivity through
            // ErrorHandler.returnToActivity; any other result leaves this list open.
            if (resultCode == 1111) {
                ErrorHandler.returnToActivity(this, WalletActivity.class);
            }
        }
    }
}
