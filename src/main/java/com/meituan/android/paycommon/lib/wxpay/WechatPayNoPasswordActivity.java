/*
 * Shows whether WeChat password-free payment is on, lets the user switch it, and keeps the
 * checkbox and the description list in step with server replies. A config request (code 119) fills
 * settingInfo and contractCode, and showSettingInfo renders them. A checkbox tap either calls
 * goToWechatToOpenNoPswPay or asks for confirmation and sends a disable request (code 117). If
 * that reply is negative, scheduleRetry polls the status (code 118) up to RETRY_COUNT times, 1.5
 * seconds apart, through handler2, and a one-time message dialog appears once polling runs out.
 * retryCount, retryEnabled and successDialogPending are shared by these callbacks and reset in
 * resetNoPassState, while settingInfo survives recreation through the saved-instance bundle.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.utils.ErrorHandler;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.utils.UserInfoUtils;
import com.meituan.android.paycommon.lib.wxpay.bean.AgreementInfo;
import com.meituan.android.paycommon.lib.wxpay.bean.DisableResult;
import com.meituan.android.paycommon.lib.wxpay.bean.EnterConfigResult;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassDetail;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassStatus;
import com.meituan.android.paycommon.lib.wxpay.request.DisableWxNoPassRequest;
import com.meituan.android.paycommon.lib.wxpay.request.EnterWxNoPassConfigRequest;
import com.meituan.android.paycommon.lib.wxpay.request.QueryWxNoPassRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The activity is its own click listener, so checkbox taps reach onClick. Request results come
 * back through onStart, onSuccess, onFailure and onEnd, keyed by the integer code given to enqueue
 * (117, 118 or 119).
 */
public class WechatPayNoPasswordActivity extends MTWxNoPwdPayBaseActivity implements View.OnClickListener
{
    /**
     * patch code : do not delete !
     */
    static public ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * 查询关闭结果的最大重试次数
     */
    private static final int RETRY_COUNT = 3;
    
    /**
     * 微信免密支付信息容器
     */
    private LinearLayout infoContainer;
    
    /**
     * 微信免密支付复选框
     */
    private CheckBox checkBox;
    
    /**
     * 开通 微信免密支付
     */
    private String contractCode;
    
    /**
     * 微信免密支付设置信息
     */
    private EnterConfigResult settingInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // When a patch redirect is installed and claims this method (id 1845), the call is
        // forwarded to it and the body below is skipped; most methods here open with the same
        // guard, each with its own id.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1845)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1845);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.paycommon__wechat_no_password);
            getSupportActionBar().setTitle(getString(R.string.paycommon__wechat_title));
            checkBox = (CheckBox) findViewById(R.id.wechat_checkbox);
            infoContainer = (LinearLayout) findViewById(R.id.wechat_no_password_info);
            // The error panel starts hidden and is only shown again by a failed config request.
            this.findViewById(R.id.wechat_data_load_error).setVisibility(View.GONE);
            checkBox.setOnClickListener(this);
            // A fresh start fetches the config from the server, while a recreated activity reuses
            // the settingInfo saved in onSaveInstanceState instead of fetching again.
            if (savedInstanceState == null)
            {
                showWechatPayResultDialog();
            }
            else
            {
                settingInfo = (EnterConfigResult) savedInstanceState.getSerializable("wx_no_pass_setting_info");
                // If settingInfo was still null when the state was saved (the config request had
                // not succeeded), nothing is rendered here and no new request is sent.
                if (settingInfo != null)
                {
                    // contractCode mirrors settingInfo.message in both load paths; while it is
                    // empty, checkbox taps do nothing, and it is also what getOpenWebviewUrl
                    // returns.
                    contractCode = settingInfo.message;
                    findViewById(R.id.wechat_data_load_error).setVisibility(View.GONE);
                    findViewById(R.id.wechat_nopass_container).setVisibility(View.VISIBLE);
                    showSettingInfo(settingInfo);
                }
            }
        }
    }



    /**
     * 获取微信免密支付设置信息
     */
    protected final void showWechatPayResultDialog()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1846)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1846);
        } else {
            // The user info string goes with the config request; the reply arrives in onSuccess or
            // onFailure under code 119, and onStart shows the loading indicator meanwhile.
            String data = UserInfoUtils.getUserInfo(this);
            new EnterWxNoPassConfigRequest(data).enqueue(this, 119);
        }

    }



    @Override
    public final void onSuccess(int requestCode, Object object) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, object}, this, changeQuickRedirect, false, 1847)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, object}, this, changeQuickRedirect, false, 1847);
        } else {
            super.onSuccess(requestCode, object);
            // Each case matches the code passed to enqueue: 119 is the config load, 118 a status
            // poll and 117 the disable request.
            switch (requestCode)
            {
                case 119:
                    dismissProgress();
                    // The cast assumes code 119 always carries an EnterConfigResult; its message
                    // becomes the contract code used by onClick and getOpenWebviewUrl.
                    settingInfo = (EnterConfigResult) object;
                    contractCode = settingInfo.message;
                    findViewById(R.id.wechat_data_load_error).setVisibility(View.GONE);
                    findViewById(R.id.wechat_nopass_container).setVisibility(View.VISIBLE);
                    showSettingInfo(settingInfo);
                    break;

                case 118:
                    NoPassStatus payResult = (NoPassStatus) object;
                    // A poll reply with enabled set is handled like a successful disable:
                    // resetNoPassState clears retryEnabled, so the next handler2 tick sends
                    // nothing, and the checkbox is redrawn unchecked with the off-state texts.
                    if (payResult.enabled)
                    {
                        dismissProgress();
                        // The toast appears only if the screen still showed the feature as on.
                        // This check must come before resetNoPassState, which clears that flag.
                        if (settingInfo.enabled)
                        {
                            ToastUtils.showToast((Context) this, (Object) payResult.message, false);
                        }
                        resetNoPassState();
                        showSettingInfo(settingInfo);
                    }
                    else if (retryCount >= RETRY_COUNT)
                    {
                        dismissProgress();
                        // 重试次数用完后弹窗提示用户
                        showOpenSuccessDialog(TextUtils.isEmpty(payResult.message) ? getString(R.string.paycommon__close_wxnopasspay_fail_tip) : payResult.message);
                    }
                    break;

                case 117:
                    DisableResult disableResult = (DisableResult) object;
                    // A true result switches the screen to off at once, the same way a positive
                    // poll reply does.
                    if (disableResult.result)
                    {
                        dismissProgress();
                        if (settingInfo.enabled)
                        {
                            ToastUtils.showToast((Context) this, (Object) disableResult.message, false);
                        }
                        resetNoPassState();
                        showSettingInfo(settingInfo);
                    }
                    else
                    {
                        // Otherwise polling starts. The flags are re-armed so a later disable
                        // attempt polls again, and successDialogPending lets the final dialog show
                        // once. Example: retryCount 0, so scheduleRetry sends poll 1 at 0 s, then
                        // handler2 sends polls 2 and 3 at 1.5 s and 3 s, and the tick at 4.5 s
                        // finds retryCount 3 and stops.
                        retryEnabled = true;
                        retryCount = 0;
                        successDialogPending = true;
                        scheduleRetry();
                    }
                    break;
                default:
                    break;
            }
        }

    }


    @Override
    protected final void onWxPayResultReceived() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1848)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1848);
        } else {
            // The feature is marked on locally and redrawn without asking the server, so
            // settingInfo must already be loaded when this runs.
            settingInfo.enabled = true;
            showSettingInfo(settingInfo);
        }

    }



    @Override
    public void finishAndRemoveTask() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1849)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1849);
        } else {
            super.finishAndRemoveTask();
        }
    }

    @Override
    public final void onFailure(int requestCode, Exception exception) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{requestCode, exception}, this, changeQuickRedirect, false, 1850)) {
            PatchProxy.accessDispatchVoid(new Object[]{requestCode, exception}, this, changeQuickRedirect, false, 1850);
        } else {
            super.onFailure(requestCode, exception);
            // A failed config load swaps the content for the error panel. Tapping the panel
            // re-sends the config request, and a later success hides it again.
            if (requestCode == 119)
            {
                dismissProgress();
                findViewById(R.id.wechat_data_load_error).setVisibility(View.VISIBLE);
                findViewById(R.id.wechat_data_load_error).setOnClickListener(new View.OnClickListener()
                {
                    /**
                     * patch code : do not delete !
                     */
                    static public ChangeQuickRedirect changeQuickRedirect;
                    
                    @Override
                    public final void onClick(View v) {
                        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {v},this,changeQuickRedirect,false,1862)){
                            PatchProxy.accessDispatchVoid(new Object[] {v},this,changeQuickRedirect,false,1862);
                        }else{
                            showWechatPayResultDialog();
                        }
                    }
                    
                });
                findViewById(R.id.wechat_nopass_container).setVisibility(View.GONE);
                ErrorHandler.handleException(this, exception, null);
            }
            else if (requestCode == 117)
            {
                dismissProgress();
                ErrorHandler.handleException(this, exception, null);
            }
            else if (requestCode == 118 && retryCount >= RETRY_COUNT)
            {
                dismissProgress();
                showOpenSuccessDialog(TextUtils.isEmpty(exception.getMessage()) ? getString(R.string.paycommon__close_wxnopasspay_fail_tip) : exception.getMessage());
            }
        }
    }

    /**
     * Nothing happens when a request ends; the branches of onSuccess and onFailure dismiss
     * progress themselves where needed.
     */
    @Override
    public final void onEnd(int requestCode)
    {
    }

    /**
     * The checkbox and the description list are both driven by result.enabled, so they always
     * change together.
     */
    private void showSettingInfo(EnterConfigResult result)
    {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {result},this,changeQuickRedirect,false,1851)){
            PatchProxy.accessDispatchVoid(new Object[] {result},this,changeQuickRedirect,false,1851);
        }else{
            checkBox.setChecked(result.enabled);
            showWxNoPassInfo(result);
        }
    }

    /**
     * Runs once the feature is confirmed off: it stops the polling loop, records the off state in
     * settingInfo, and keeps any later poll result from opening the dialog.
     */
    private void resetNoPassState()
    {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,1852)){
            PatchProxy.accessDispatchVoid(new Object[0],this,changeQuickRedirect,false,1852);
        }else {
            retryEnabled = false;
            settingInfo.enabled = false;
            successDialogPending = false;
        }

    }

    @Override
    public final void onStart(int requestCode)
    {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {requestCode},this,changeQuickRedirect,false,1854)){
            PatchProxy.accessDispatchVoid(new Object[] {requestCode},this,changeQuickRedirect,false,1854);
        }else {
            // Every request code except 31 shows the loading indicator, so all three codes sent
            // from this class do.
            if (requestCode != 31) {
                showLoading();
            }
        }
    }

    @Override
    public final String getOpenWebviewUrl()
    {
        // This is the message from the config result, or null before the config has loaded.
        return contractCode;
    }

    @Override
    public final ParamsRequest getPayRequester()
    {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[0],this,changeQuickRedirect,false,1855)){
            return (ParamsRequest) PatchProxy.accessDispatch(new Object[0],this,changeQuickRedirect,false,1855);
        }else {
            // The close-polling loop in scheduleRetry builds the same request type with argument 0
            // instead of 1.
            return new QueryWxNoPassRequest(1);
        }
    }

    @Override
    public final String getOpenFailDefaultText()
    {
        return "";
    }

    /**
     * 返回两个按钮弹窗的布局ID
     */
    @Override
    public final int getFailDialogLayoutId()
    {
        // The two-button layout also serves the close confirmation, where showCloseConfirmDialog
        // relabels its buttons to cancel and OK.
        return R.layout.paycommon__wechat_nopass_two_button_window;
    }

    /**
     * 返回开通成功弹窗的布局ID
     */
    @Override
    public final int getSuccessDialogLayoutId()
    {
        // showOpenSuccessDialog also uses this layout for the close-failure message, with its icon
        // and tip text hidden.
        return R.layout.paycommon__wechat_nopass_open_success_window;
    }

    @Override
    public void onClick(View v)
    {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {v},this,changeQuickRedirect,false,1856)){
            PatchProxy.accessDispatchVoid(new Object[] {v},this,changeQuickRedirect,false,1856);
        }else {
            if (v.getId() == R.id.wechat_checkbox)
            {
                // A CheckBox toggles itself before its click listener runs, so this flips it back.
                // The visible state then changes only when a server reply calls showSettingInfo,
                // and isChecked below reads the state from before the tap.
                checkBox.setChecked(!checkBox.isChecked());

                // Taps are ignored until the config has supplied a non-empty contract code.
                if (!TextUtils.isEmpty(contractCode))
                {
                    // If it was checked before the tap, the feature is on, so the user is asked to
                    // close it; otherwise the open flow starts.
                    if (checkBox.isChecked())
                    {
                        String message = getString(R.string.paycommon__close_wxnopasspay_tip);
                        showCloseConfirmDialog(message);
                    }
                    else
                    {
                        // 跳转到微信开通免密支付的界面
                        goToWechatToOpenNoPswPay();
                    }
                }
            }
        }
    }

    /**
     * 显示微信免密支付的信息
     */
    private void showWxNoPassInfo(EnterConfigResult result)
    {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {result},this,changeQuickRedirect,false,1853)){
            PatchProxy.accessDispatchVoid(new Object[] {result},this,changeQuickRedirect,false,1853);
        }else {
            // A null result leaves the current rows as they are.
            if (result != null)
            {
                // The container is cleared first so that redrawing after each state change does
                // not stack rows.
                infoContainer.removeAllViews();
                // The enabled flag picks the on or off texts; the chosen detail and its
                // descriptions list must be present.
                NoPassDetail detail = result.enabled ? result.onInfo : result.offInfo;
                int descriptionSize = detail.descriptions.size();
                // One row is inflated per description, in list order.
                for (int index = 0; index < descriptionSize; ++index)
                {
                    final View infoItem = View.inflate(this, R.layout.paycommon__wechat_nopass_info_item, null);
                    TextView textView = (TextView) infoItem.findViewById(R.id.wechat_no_password_info_text);
                    textView.setText(detail.descriptions.get(index));
                    infoContainer.addView(infoItem);
                }
                // The agreement row is optional and comes after the descriptions.
                final AgreementInfo agreement = detail.agreement;
                if (agreement != null)
                {
                    final View agreementItem = View.inflate(this, R.layout.paycommon__wechat_nopass_agreement_item, null);
                    TextView textView = (TextView) agreementItem.findViewById(R.id.wechat_no_password_agreement_text);
                    String title = agreement.title;
                    // The url field is shown as coloured text after the title, while a tap opens
                    // the content field. For example, title "Read " and url "Terms" render as
                    // "Read Terms", with "Terms" in #5a8bb0.
                    String url = String.format("<font color='%s'>%s</font>", "#5a8bb0", agreement.url);
                    textView.setText(Html.fromHtml(title + url));
                    textView.setOnClickListener(new View.OnClickListener()
                    {
                        /**
                         * patch code : do not delete !
                         */
                        static public ChangeQuickRedirect changeQuickRedirect;
                        
                        @Override
                        public final void onClick(View v) {
                            if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {v},this,changeQuickRedirect,false,1843)){
                                PatchProxy.accessDispatchVoid(new Object[] {v},this,changeQuickRedirect,false,1843);
                            }else{
                                WebViewActivity.launch(WechatPayNoPasswordActivity.this, agreement.content);
                            }
                        }
                        
                    });
                    infoContainer.addView(agreementItem);
                }
            }
        }

    }

    /**
     * 弹出Dialog显示提示信息
     */
    protected void showOpenSuccessDialog(String message)
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 1857)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 1857);
        } else {
            // successDialogPending makes this one-shot. It is set true when a disable reply starts
            // polling and cleared here or in resetNoPassState, so several late poll replies after
            // the last attempt produce at most one dialog.
            if (successDialogPending)
            {
                View dialogView = LayoutInflater.from(this).inflate(getSuccessDialogLayoutId(), null);
                // -1 by -1 is MATCH_PARENT on both sides, so the popup covers the window; the last
                // argument makes it focusable.
                final PopupWindow dialog = new PopupWindow(dialogView, -1, -1, true);
                //设置显示在当前view上
                dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                // The success layout is reused for a failure message: its icon and tip text are
                // hidden and the message goes in the title.
                dialogView.findViewById(R.id.napass_open_success_window_icon).setVisibility(View.GONE);
                TextView titleText = (TextView) dialogView.findViewById(R.id.wechat_nopass_open_success_title);
                TextView contentText = (TextView) dialogView.findViewById(R.id.wx_nopass_tip_text);
                TextView confirmText = (TextView) dialogView.findViewById(R.id.wx_nopass_btn_known);
                titleText.setText(message);
                contentText.setVisibility(View.GONE);
                confirmText.setOnClickListener(new View.OnClickListener()
                {
                    /**
                     * patch code : do not delete !
                     */
                    static public ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onClick(View v) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1840)) {
                            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1840);
                        } else {
                            dialog.dismiss();
                        }
                    }

                });
                successDialogPending = false;
            }

        }
    }

    /**
     * 重试查询关闭微信免密支付的状态
     */
    private void scheduleRetry()
    {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1859)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 1859);
        } else {
            // resetNoPassState clears retryEnabled when the feature is confirmed off, which ends
            // the loop early. retryCount is raised before the poll is sent, so a reply can compare
            // it with RETRY_COUNT to tell that the last attempt has gone out.
            if (retryEnabled && retryCount < RETRY_COUNT)
            {
                retryCount++;

                // 查询关闭结果，最多重试RETRY_COUNT次
                new QueryWxNoPassRequest(0).enqueue(this, 118);
                // Each tick re-enters scheduleRetry through handler2, so at most RETRY_COUNT polls
                // are sent, 1.5 seconds apart, and the tick after the last one sends nothing.
                handler2.sendEmptyMessageDelayed(113, 1500L);
            }

        }
    }

    /**
     * 弹出Dialog提示用户是否关闭微信免密支付
     */
    private void showCloseConfirmDialog(String message)
    {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {message},this,changeQuickRedirect,false,1858)){
            PatchProxy.accessDispatchVoid(new Object[] {message},this,changeQuickRedirect,false,1858);
        }else {
            // The failure dialog layout is reused here, with its close and retry buttons
            // relabelled cancel and OK.
            View dialogView = LayoutInflater.from(this).inflate(getFailDialogLayoutId(), null);
            final PopupWindow dialog = new PopupWindow(dialogView, -1, -1, true);
            //设置显示在当前view上
            dialog.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            TextView titleText = (TextView) dialogView.findViewById(R.id.wx_nopass_title_text);
            Button leftButton = (Button) dialogView.findViewById(R.id.wx_nopass_btn_close);
            Button rightButton = (Button) dialogView.findViewById(R.id.wx_nopass_btn_retry);
            leftButton.setText(R.string.paycommon__btn_cancel);
            rightButton.setText(R.string.paycommon__btn_ok);
            titleText.setText(message);
            leftButton.setOnClickListener(new View.OnClickListener()
            {
                /**
                 * patch code : do not delete !
                 */
                static public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[] {v},this,changeQuickRedirect,false,1844)){
                        PatchProxy.accessDispatchVoid(new Object[] {v},this,changeQuickRedirect,false,1844);
                    }else{
                        dialog.dismiss();
                    }
                }
                
            });
            rightButton.setOnClickListener(new View.OnClickListener()
            {
                /**
                 * patch code : do not delete !
                 */
                static public ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 1864)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 1864);
                    } else {
                        // Confirming dismisses the popup and sends the disable request; its reply
                        // under code 117 either switches the screen to off or starts status
                        // polling.
                        dialog.dismiss();
                        new DisableWxNoPassRequest().enqueue(WechatPayNoPasswordActivity.this, 117);
                    }
                }
                
            });
        }

    }

    /**
     * 重试查询关闭微信免密支付的Handler
     */
    protected Handler handler2 = new Handler()
    {
        /**
         * patch code : do not delete !
         */
        static public ChangeQuickRedirect changeQuickRedirect;
        
        @Override
        public final void handleMessage(Message msg) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 1841)) {
                PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false, 1841);
            } else {
                super.handleMessage(msg);
                // Only message 113, posted by scheduleRetry, drives the polling loop.
                if (msg.what == 113)
                {
                    scheduleRetry();
                }
            }
        }

    };

    /**
     * Counts the status polls sent in the current disable attempt. It is set back to 0 when a
     * disable reply starts polling and is compared with RETRY_COUNT by the poll handlers.
     */
    private int retryCount = 0;
    /**
     * While true, scheduleRetry keeps polling; resetNoPassState clears it and a negative disable
     * reply sets it again.
     */
    private boolean retryEnabled = true;

    /**
     * 提示弹窗是否还可以显示，显示一次后置为false
     */
    private boolean successDialogPending = true;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, 1860)) {
            PatchProxy.accessDispatchVoid(new Object[]{outState}, this, changeQuickRedirect, false, 1860);
        } else {
            super.onSaveInstanceState(outState);
            // The key matches the one onCreate reads back, so the loaded config, including any
            // local change to enabled, survives recreation.
            outState.putSerializable("wx_no_pass_setting_info", settingInfo);
        }
    }
}
