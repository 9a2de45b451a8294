/*
 * Sends the user to WeChat to open a no-password pay contract, then on return polls the server for
 * the outcome and shows one success or fail popup. goToWechatToOpenNoPswPay resets the poll state
 * and sets everTryOpenWechat. The next onResume starts polling with request code 31, repeated 1500
 * ms apart. onSuccess and onFailure append each reply to two parallel lists and call
 * showWechatPayResultDialog. The guide, success and fail popups share guidePopup, which must be
 * null before a new one opens.
 */
package com.meituan.android.paycommon.lib.wxpay;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meituan.android.paycommon.lib.R;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.activity.PayBaseActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.paycommon.lib.request.RequestCallback;
import com.meituan.android.paycommon.lib.utils.ToastUtils;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassGuideInfo;
import com.meituan.android.paycommon.lib.wxpay.bean.NoPassStatus;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.List;

public abstract class MTWxNoPwdPayBaseActivity extends PayBaseActivity implements RequestCallback {

    private String logTag = "MTWxNoPwdPayBaseActivity";

    /**
     * Texts and contract link for the guide popup; showWechatGuideDialog does nothing while it is
     * null.
     */
    public NoPassGuideInfo guideInfo;

    public String wxPayToken;

    public String openUrl;
    /**
     * The single popup slot shared by all three popups and the listener classes; each close path
     * dismisses it and sets it to null, and the result popups refuse to open while it is set.
     */
    PopupWindow guidePopup;
    /**
     * 从微信返回的标识，为true才进行请求
     */
    protected boolean everTryOpenWechat = false;

    /**
     * Only decides whether a poll schedules the next one; initResultStatus sets it back to true on
     * each WeChat launch.
     */
    protected boolean needRequest = true;//3次请求成功后或者已经检测到免密支付开通成功，就不再检测

    /**
     * Set by onResume after a WeChat trip and cleared once a result popup opens, so each trip
     * yields at most one result popup.
     */
    private boolean needShowResultDialog;//onResume才需要弹框

    public List<String> resultMessages = new ArrayList<>();

    /**
     * Parallel to resultMessages: index i holds the enabled flag and message of the i-th reply, or
     * false and the default fail text for a failed request.
     */
    public List<Boolean> resultSuccess = new ArrayList<>();//请求是否成功的List

    protected int totalRequest = 0;

    private static final int GET_WX_OPEN_STATUS = 3;

    /**
     * Built on the thread that constructs the activity; a GET_WX_OPEN_STATUS message runs the next
     * poll.
     */
    protected Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == GET_WX_OPEN_STATUS) {
                requestOpenWechatPayWithoutPswResult();
            }
        }

    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Restores the flag so that an activity recreated while the user was in WeChat still polls
        // in onResume.
        if (bundle != null) {
            everTryOpenWechat = bundle.getBoolean("everTryOpenWechat");
        }
    }

    /**
     * The success layout must contain wx_nopass_tip_text and wx_nopass_btn_known; both are used
     * without a null check.
     */
    public abstract int getSuccessDialogLayoutId();

    /**
     * The fail layout must contain the title, close and retry views; wx_nopass_tip_text is
     * optional.
     */
    public abstract int getFailDialogLayoutId();

    protected final void goToWechatToOpenNoPswPay() {
        OpenWebview.Req req = new OpenWebview.Req();
        if (!TextUtils.isEmpty(getOpenWebviewUrl())) {
            req.url = getOpenWebviewUrl();
        }
        IWXAPI iwxapi = WxApiHolder.getApi(getApplicationContext());
        if (iwxapi.isWXAppInstalled()) {
            // Flag and reset come before sendReq so the onResume on return polls with cleared
            // counters and lists; without WeChat only a toast shows and no state changes.
            everTryOpenWechat = true;
            initResultStatus();//打开微信唤起免密条约时将状态归0
            iwxapi.sendReq(req);
        } else {
            ToastUtils.showToast((Context) this, (Object) getString(R.string.paycommon__wechat__not_installed));
        }
        EventTracker.logEncodedEvent(logTag, "goToWechatToOpenNoPswPay", "isWXAppInstalled:" + iwxapi.isWXAppInstalled());
    }

    private void initResultStatus() {
        needRequest = true;
        totalRequest = 0;
        resultSuccess.clear();
        resultMessages.clear();
    }

    public abstract String getOpenWebviewUrl();

    @Override
    public void onStop() {
        super.onStop();
        dismissProgress();
    }

    public final void showWechatGuideDialog() {
        if (guideInfo == null) {
            return;
        }
        // Inflated on every call but shown only when no popup is open; otherwise the call has no
        // visible effect.
        View view = LayoutInflater.from(this).inflate(R.layout.paycommon__open_wechatpaywithoutpsw_guide_layout, null);
        if (guidePopup == null) {
            guidePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            guidePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            ((TextView) view.findViewById(R.id.wx_nopass_tip_text)).setText(guideInfo.npMsg);
            ((TextView) view.findViewById(R.id.limit_text)).setText(guideInfo.npLimit);
            ((TextView) view.findViewById(R.id.agreement_prefix)).setText(guideInfo.contractPrefix);
            ((TextView) view.findViewById(R.id.agreement_name)).setText(guideInfo.contractName);
            // Opens the contract page only when contractUrl is non-empty; the guide popup stays
            // open.
            view.findViewById(R.id.agreement_name).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!TextUtils.isEmpty(guideInfo.contractUrl)) {
                        WebViewActivity.launch(MTWxNoPwdPayBaseActivity.this, guideInfo.contractUrl);
                    }
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    guidePopup.dismiss();
                    guidePopup = null;
                    onWechatGuideCancel();
                }
            });
            // Dismisses the guide, launches WeChat, which arms polling for the next onResume, then
            // calls the subclass hook.
            view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    guidePopup.dismiss();
                    guidePopup = null;
                    goToWechatToOpenNoPswPay();
                    onWechatGuideConfirm();
                }
            });
            EventTracker.logEncodedEvent(logTag, "showWechatGuideDialog", "");
        }
    }

    public void onWechatGuideCancel() {

    }

    public void onWechatGuideConfirm() {

    }

    //轮询微信回调状态
    public final void requestOpenWechatPayWithoutPswResult() {
        EventTracker.logEncodedEvent(logTag, "requestForOpenWehatPayWithoutPswResult"
                , EventTracker.joinParams("needRequest:" + needRequest, "totalRequest:" + totalRequest));
        // Counting comes before the check: the onResume call makes 1 and schedules, the 1500 ms
        // call makes 2 and schedules, the 3000 ms call makes 3 and stops, so at most three queries
        // per trip.
        totalRequest++;
        getPayRequester().enqueue(this, 31);
        if (needRequest && totalRequest <= 2) {
            handler.sendEmptyMessageDelayed(GET_WX_OPEN_STATUS, 1500);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (requestCode == 31) {
            NoPassStatus status = (NoPassStatus) result;
            resultSuccess.add(status.enabled);
            resultMessages.add(status.message);
            // Example: replies false then true give size two with an enabled entry, so polling
            // stops and the popup shows the second reply's message.
            if (resultSuccess.size() == 3 || status.enabled) {//3次请求或者enabled=true才弹框
                needRequest = false;
                showWechatPayResultDialog();
            }
        }
    }

    @Override
    public void onFailure(int requestCode, Exception e) {
        if (requestCode == 31) {
            resultSuccess.add(false);
            resultMessages.add(getOpenFailDefaultText());
            // Failures count toward the three replies; after polling has stopped, a late failure
            // also reaches the dialog method, where the cleared needShowResultDialog blocks a
            // second popup.
            if (resultSuccess.size() == 3 || !needRequest) {
                showWechatPayResultDialog();
            }
        }
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onEnd(int requestCode) {

    }

    @Override
    public void onResume() {
        // Only the first resume after a WeChat launch polls; clearing the flag keeps later resumes
        // from repeating it.
        if (everTryOpenWechat) {
            showProgressDialog(getString(R.string.paycommon__wechat_get_result), false);
            requestOpenWechatPayWithoutPswResult();
            everTryOpenWechat = false;
            needShowResultDialog = true;//需要弹出结果框
        }
        super.onResume();
    }

    /**
     * Uses the first enabled reply's message; otherwise the first failed reply's message, or the
     * fail title when that is empty. Example: flags [false,false,false] with messages ["", "a",
     * "b"] give index 0, empty, so the title is used. Both callers append first, so the lists are
     * never empty here.
     */
    private void showWechatPayResultDialog() {
        dismissProgress();//删除掉progress框
        if (resultSuccess.contains(true)) {
            onWxPayResultReceived();
            String successMessage = null;
            successMessage = resultMessages.get(resultSuccess.indexOf(true));
            showOpenSuccessDialog(successMessage);
        } else {
            String errorMessage = null;
            if (!TextUtils.isEmpty(resultMessages.get(resultSuccess.indexOf(false)))) {
                errorMessage = resultMessages.get(resultSuccess.indexOf(false));
            } else {
                errorMessage = getString(R.string.paycommon__wechat_fail_title);
            }
            showOpenFailDialog(errorMessage);
        }
    }

    /**
     * 收到微信回传的免密支付开通信息返回
     */
    protected void onWxPayResultReceived() {

    }

    public String getOpenFailDefaultText() {
        return getString(R.string.paycommon__wechat__open_fail_default_text);
    }

    protected void showOpenFailDialog(String message) {
        // Returns while another popup is open or no WeChat trip awaits a result.
        if (guidePopup != null || !needShowResultDialog) {
            return;
        }
        View failContent = LayoutInflater.from(this).inflate(getFailDialogLayoutId(), null);
        guidePopup = new PopupWindow(failContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        guidePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        ((TextView) failContent.findViewById(R.id.wx_nopass_title_text)).setText(R.string.paycommon__wechat_fail_title);
        // The tip view may be absent from a subclass layout, and is hidden when the message is
        // empty.
        if (failContent.findViewById(R.id.wx_nopass_tip_text) != null) {
            if (!TextUtils.isEmpty(message)) {
                failContent.findViewById(R.id.wx_nopass_tip_text).setVisibility(View.VISIBLE);
                ((TextView) failContent.findViewById(R.id.wx_nopass_tip_text)).setText(message);
            } else {
                failContent.findViewById(R.id.wx_nopass_tip_text).setVisibility(View.GONE);
            }
        }
        ((Button) failContent.findViewById(R.id.wx_nopass_btn_close)).setText(R.string.paycommon__close);
        ((Button) failContent.findViewById(R.id.wx_nopass_btn_retry)).setText(R.string.paycommon__retry);
        failContent.findViewById(R.id.wx_nopass_btn_close).setOnClickListener(new DialogCloseClickListener(this));
        failContent.findViewById(R.id.wx_nopass_btn_retry).setOnClickListener(new DialogRetryClickListener(this));
        // Cleared so later replies from the same trip open no second popup.
        needShowResultDialog = false;
        EventTracker.logEncodedEvent(logTag, "showOpenWechatPayWithoutPswFailDialog", "");
    }

    /**
     * 失败弹框点击关闭
     */
    public void onFailDialogClose() {

    }

    /**
     * 失败弹框点击重试
     */
    public void onFailDialogRetry() {

    }

    protected void showOpenSuccessDialog(String message) {
        if (guidePopup != null || !needShowResultDialog
                ) {
            return;
        }
        View successContent = LayoutInflater.from(this).inflate(getSuccessDialogLayoutId(), null);
        guidePopup = new PopupWindow(successContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        guidePopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        if (!TextUtils.isEmpty(message)) {
            successContent.findViewById(R.id.wx_nopass_tip_text).setVisibility(View.VISIBLE);
            ((TextView) successContent.findViewById(R.id.wx_nopass_tip_text)).setText(message);
        } else {
            successContent.findViewById(R.id.wx_nopass_tip_text).setVisibility(View.GONE);
        }
        successContent.findViewById(R.id.wx_nopass_btn_known).setOnClickListener(new DialogKnownClickListener(this));
        needShowResultDialog = false;
        EventTracker.logEncodedEvent(logTag, "showOpenWechatPayWithoutPswSuccessDialog", "");
    }

    /**
     * 成功弹框知道了
     */
    public void onSuccessDialogKnown() {

    }

    @Override
    public void onDestroy() {
        handler.removeMessages(GET_WX_OPEN_STATUS);
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved so a recreated activity still knows the user went to WeChat; read back in
        // onCreate.
        outState.putBoolean("everTryOpenWechat", everTryOpenWechat);
        super.onSaveInstanceState(outState);
    }

    /**
     * Its enqueue with code 31 must report back to this activity, with a NoPassStatus in
     * onSuccess.
     */
    public abstract ParamsRequest getPayRequester();
}
