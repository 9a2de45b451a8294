/*
 * Drives a modal flash-pay progress dialog as a small state machine on a Handler. refreshPage
 * fills the title, tip, message and option labels from a PayPageGuide, then schedules the next
 * step as a delayed Message whose what field is a command code. FlashPayHandler turns each message
 * back into a refreshPage call or a terminal action. Codes used here: 0 shows the next page, 7
 * queries pay status with a FlashPayRequest, 3 shows a timeout page, 5 finishes a paid order, and
 * 6 falls back to the regular cashier. A 20-second timeout message is re-armed each time a message
 * is handled while the dialog shows.
 */
package com.meituan.android.cashier.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.CashierResource;
import com.meituan.android.cashier.base.utils.CashierUtils;
import com.meituan.android.cashier.base.view.LoadingAnimView;
import com.meituan.android.cashier.model.bean.PageDescriptor;
import com.meituan.android.cashier.model.bean.PayPageGuide;
import com.meituan.android.cashier.model.request.FlashPayRequest;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.request.RequestCallback;

import java.lang.ref.WeakReference;

/**
 * jumpToResultPage dereferences getOwnerActivity(), so an owner activity must be set before a paid
 * flow ends.
 */
public final class PayDialog extends Dialog{

    private FlashPayRequest request;

    private TextView titleView;

    private LoadingAnimView loadingView;

    private TextView tipView;

    private TextView msgView;

    private LinearLayout labelContainer;

    /**
     * Order identifiers and return data, passed on to FlashPayRequest, TransGuideDialog, the
     * regular cashier and the result intent.
     */
    private String orderId;

    private String payToken;

    private String callbackUrl;

    private String extraData;

    /**
     * Page type of the last next page shown by command 0, sent as the status in the command 7
     * query. It keeps its previous value, initially null, when that page is null.
     */
    private String status;

    /**
     * Receives the outcome of each command 7 pay-status query.
     */
    private RequestCallback requestListener;

    /**
     * Created in onCreate, so it is null until the dialog has been created; every scheduling
     * method uses it.
     */
    public FlashPayHandler handler;

    private String logTag = "FlashPayDialog";

    /**
     * Only stores its arguments; the views and the handler are built later in onCreate.
     */
    public PayDialog(String orderId, String payToken,String callbackUrl,String extraData,RequestCallback requestListener, Context context) {
        super(context, CashierResource.StyleRes.cashier__transparent_dialog);
        request = new FlashPayRequest("","","");
        this.orderId = orderId;
        this.payToken = payToken;
        this.callbackUrl=callbackUrl;
        this.extraData=extraData;
        this.requestListener = requestListener;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(CashierResource.LayoutRes.cashier__dialog_flash_pay);
        handler = new FlashPayHandler(this);
        titleView = (TextView) findViewById(CashierResource.IdRes.flash_pay_title);
        loadingView = (LoadingAnimView) findViewById(CashierResource.IdRes.flash_pay_loading);
        tipView = (TextView) findViewById(CashierResource.IdRes.flash_pay_tip);
        msgView = (TextView) findViewById(CashierResource.IdRes.flash_pay_msg_text);
        labelContainer = (LinearLayout) findViewById(CashierResource.IdRes.flash_pay_label_container);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Re-applied on each start so a tap outside never cancels the dialog mid-flow.
        setCanceledOnTouchOutside(false);
    }

    /**
     * 修改闪惠支付弹框中的文本内容
     */
    public final void showFlashPay(PayPageGuide guide) {

        // show() must come first: on first use it triggers onCreate, which builds the views and
        // the handler that refreshPage and the timeout need.
        super.show();
        // Command 2 starts the flow. A 20-second timeout message 3 is armed right after, and
        // FlashPayHandler re-arms it each time it handles a message while the dialog shows.
        refreshPage(guide, 2);
        // time-out message
        handler.sendEmptyMessageDelayed(3, 20*1000);

    }

    /**
     * Renders one step and schedules the next, chosen by currentCMD: 2 is the first render, 3 is
     * the timeout render, and other codes go through the paid check, where 1 and 0 advance pages.
     * Does nothing once the dialog is hidden, so late messages have no effect.
     */
    public void refreshPage(PayPageGuide guide, int currentCMD) {

        if (isShowing()){

            if (guide==null){
                // With no guide at all, the dialog falls back to the regular cashier after 2 s via
                // message 6.
                sendPageMessage(null, 6, 2000);
            } else {

                // Effectively final copy so the paid-state listener below can read the guide.
                final PayPageGuide current=guide;
                // restart the loading animation
                if (loadingView.successAnimator.isRunning()) {
                    // A success animation left over from an earlier step is cancelled so the
                    // spinner shows for the new step.
                    loadingView.successAnimator.cancel();
                }
                if (!loadingView.spinAnimator.isRunning()) {
                    loadingView.spinAnimator.start();
                }

                PageDescriptor currentPage = guide.currentPage;
                PageDescriptor nextPage = guide.nextPage;

                // Example with both pages: the current page shows now, message 0 shows the next
                // page 1 s later, and 3 s after that message 7 queries the status.
                if (currentCMD== 2){

                    if (currentPage !=null){

                        fillContent(currentPage);
                        if (nextPage !=null){

                            sendPageMessage(guide, 0, 1000);
                        } else {

                            sendPageMessage(null, 6, 3000);
                        }
                    } else {

                        // With no current page, the flow skips straight to showing the next page
                        // with no delay.
                        sendPageMessage(guide, 0, 0);
                    }

                } else if (currentCMD== 3){

                    // Command 3 renders the timeout page built by FlashPayHandler, then leaves for
                    // the regular cashier 3 s later.
                    fillContent(guide.currentPage);
                    sendPageMessage(null, 6, 3000);

                } else {

                    // A paid guide overrides commands 1 and 0 and any other code.
                    if (guide.isPayed){

                        // When invoked, shows the guide's current page and schedules message 5 two
                        // seconds later, which closes the dialog and finishes the flow.
                        LoadingAnimView.OnStartListener startListener = new LoadingAnimView.OnStartListener() {
                            @Override
                            public void onStart() {
                                fillContent(current.currentPage);
                                sendPageMessage(current, 5, 2000);
                            }
                        };
                        // Hands the finish step to loadingView; on the paid path this method
                        // itself schedules nothing.
                        loadingView.completed = true;
                        loadingView.startListener = startListener;

                    } else {

                        // Command 1 mirrors command 2, except that the next page follows after 3 s
                        // instead of 1 s.
                        if (currentCMD== 1){

                            if (currentPage !=null){

                                fillContent(currentPage);
                                if (nextPage !=null){

                                    refreshAfterDelay(guide, 0);
                                } else {

                                    sendPageMessage(null, 6, 3000);
                                }
                            } else {

                                sendPageMessage(guide, 0, 0);
                            }
                        } else if (currentCMD== 0){

                            // Command 0 shows the next page, not the current one; a null next page
                            // leaves the texts unchanged because fillContent ignores null.
                            fillContent(nextPage);
                            if (nextPage !=null){
                                status = String.valueOf(nextPage.pageType);
                            }
                            // The status query runs 3 s later with no guide attached.
                            refreshAfterDelay(null, 7);
                        } else {

                            // Any other code gives up and goes to the regular cashier after 3 s.
                            sendPageMessage(null, 6, 3000);
                        }
                    }

                    // Logged only for codes other than 2 and 3, paid or not.
                    EventTracker.logEncodedEvent(logTag, "refreshPage", "mode:"+currentCMD);

                }
            }
        }
    }

    /**
     * A null page is ignored and the previous content stays on screen. For a real page, an empty
     * title, subtitle or description clears its view, so no text from the previous step remains.
     */
    private void fillContent(PageDescriptor page) {

        if (page != null) {
            if (!TextUtils.isEmpty(page.title)) {
                titleView.setText(page.title);
            } else {
                titleView.setText("");
            }

            if (!TextUtils.isEmpty(page.subtitle)) {
                tipView.setText(page.subtitle);
            } else {
                tipView.setText("");
            }

            if (!TextUtils.isEmpty(page.description)) {
                msgView.setText(page.description);
            } else {
                msgView.setText("");
            }
            // Labels are rebuilt from scratch. For example, options {"A", "", "B"} yield two
            // labels and a visible container, while null or all-empty options hide it.
            labelContainer.removeAllViews();
            String[] options=page.options;
            if (options != null && options.length != 0) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                for (String name : options) {
                    if (!TextUtils.isEmpty(name)) {
                        final TextView pageLabel = (TextView) inflater.inflate(CashierResource.LayoutRes.cashier__flash_pay_label_item, null);
                        pageLabel.setText(name);
                        labelContainer.addView(pageLabel);
                    }
                }
            }
            if (labelContainer.getChildCount() > 0) {
                labelContainer.setVisibility(View.VISIBLE);
            } else {
                labelContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fixed 3-second variant of sendPageMessage.
     */
    private void refreshAfterDelay(PayPageGuide guide, int cmd) {

        sendPageMessage(guide,cmd,3000);

    }


    /**
     * Each message carries the command code in what and the guide, or null, in obj.
     * FlashPayHandler passes a non-null obj back to refreshPage with the same code.
     */
    private void sendPageMessage(PayPageGuide guide, int cmd, int delay) {

        Message message = new Message();
        message.what = cmd;
        message.obj = guide;

        handler.sendMessageDelayed(message, delay);

    }

    /**
     * Holds the dialog weakly so messages delayed by up to 20 s do not keep a closed dialog alive;
     * once it is collected, messages are dropped.
     */
    private static final class FlashPayHandler extends Handler{

        private WeakReference<PayDialog> dialogRef;

        private FlashPayHandler(PayDialog dialog){
            dialogRef=new WeakReference<PayDialog>(dialog);

        }
        @Override
        public final void handleMessage(Message message) {

            super.handleMessage(message);
            // Drops other pending messages with the same code, so at most one of each is still
            // pending after this one runs.
            removeMessages(message.what);
            PayPageGuide guide;
            PayDialog dialog=null;
            if (dialogRef.get()!=null){
                dialog=dialogRef.get();
                // Clears the pending timeout. It is re-armed below only while the dialog shows, so
                // each handled message pushes the timeout to 20 s from now.
                removeMessages(3);
            } else {
                return;
            }

            // A hidden dialog ignores every message, including a timeout left queued, since onStop
            // does not remove code 3.
            if (dialog!=null && dialog.isShowing()){
                // Example: message 0 handled at 1 s moves the timeout from 20 s to 21 s after
                // show.
                dialog.sendPageMessage(null,3,20*1000);
                switch (message.what){
                    // time-out page
                    case 3:
                        // Builds a timeout page from string resources. It has no next page, so
                        // command 3 shows it and then falls back.
                        PageDescriptor timeOutPage = new PageDescriptor();
                        timeOutPage.title = dialog.getContext().getResources().getString(CashierResource.StringRes.cashier__flash_pay_title);
                        timeOutPage.subtitle = dialog.getContext().getResources().getString(CashierResource.StringRes.cashier__flash_pay_time_out_tip);
                        timeOutPage.description = dialog.getContext().getResources().getString(CashierResource.StringRes.cashier__flash_pay_time_out_text);
                        guide = new PayPageGuide();
                        guide.currentPage = timeOutPage;
                        guide.isPayed = false;
                        dialog.refreshPage(guide, 3);
                        break;
                    // paid: show the guide dialog or the result page
                    case 5:
                        // dismissIfOwnerActive skips the dismiss when the owner activity is
                        // missing or finishing.
                        dialog.dismissIfOwnerActive();
                        final PayPageGuide loadingGuide = (PayPageGuide) message.obj;
                        // When a guide page exists, the result page waits until that
                        // TransGuideDialog is dismissed, via FlashPayDismissListener; otherwise it
                        // opens at once.
                        if (loadingGuide.transGuidePage !=null){

                            final TransGuideDialog transGuideDialog =new TransGuideDialog(dialog.getContext(),loadingGuide.transGuidePage,dialog.orderId,dialog.payToken);
                            transGuideDialog.setOnDismissListener(FlashPayDismissListener.create(dialog));
                            transGuideDialog.show();
                        } else {

                            dialog.jumpToResultPage();
                        }
                        // Terminal codes return here, so the refreshPage call below is never
                        // reached for them.
                        return;
                    // back to the regular cashier
                    case 6:
                        dialog.dismissIfOwnerActive();
                        dialog.jumpToTraditionPay();
                        return;
                    // query the pay status
                    case 7:
                        // Uses the status recorded by command 0. The answer goes to
                        // requestListener, and only the timeout re-armed above stays pending.
                        new FlashPayRequest(dialog.orderId, dialog.payToken, dialog.status).enqueue(dialog.requestListener, 56);
                        return;
                    default:
                        break;
                }
                // Code 3 and every unlisted code end here. Only a message carrying a guide
                // re-enters refreshPage with its own code; for example, message 0 renders the next
                // page.
                if (message.obj != null) {
                    dialog.refreshPage((PayPageGuide) message.obj, message.what);
                }
            }
        }
    }

    /**
     * Avoids dismissing while the owner activity is finishing or unset.
     */
    private void dismissIfOwnerActive(){
        if (getOwnerActivity() != null && !getOwnerActivity().isFinishing()) {
            dismiss();
        }
    }

    /**
     * Hands the order data to the regular cashier; just before this, the dialog was dismissed if
     * its owner allowed it.
     */
    private void jumpToTraditionPay(){

        CashierUtils.jumpToTraditionCashier(getOwnerActivity(), orderId, payToken,callbackUrl,extraData,null);
    }


    /**
     * Opens callbackUrl inside this app's package when it is non-empty, then returns RESULT_OK
     * with result 1 and extra_data to the owner activity and finishes it. Needs a non-null owner
     * activity.
     */
    final void jumpToResultPage(){
        Activity activity = getOwnerActivity();
        EventTracker.logEncodedEvent("CashierUtils", "jumpToPayResultPage",
                EventTracker.joinParams("extraData:" + extraData, "callbackUrl:" + callbackUrl));
        if (!TextUtils.isEmpty(callbackUrl)) {
            Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(callbackUrl));
            // setPackage keeps the view intent inside this application.
            viewIntent.setPackage(activity.getPackageName());
            activity.startActivity(viewIntent);
        }
        Intent resultIntent = new Intent();
        resultIntent.putExtra("result", 1);
        resultIntent.putExtra("extra_data", extraData);
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    @Override
    protected final void onStop() {
        // Cancels pending page steps so nothing advances after the dialog stops. The timeout (3)
        // stays queued but is ignored once the dialog is hidden.
        handler.removeMessages(1);
        handler.removeMessages(0);
        handler.removeMessages(6);
        handler.removeMessages(7);
        handler.removeMessages(5);
        loadingView.stopAnimation();
        super.onStop();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the loading animation as the window goes away, as onStop also does.
        loadingView.stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the dialog shows, so the user cannot leave mid-flow; other keys
        // get default handling.
        boolean consume = true;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && isShowing()) {//禁用闪惠支付弹框的返回键效果
        } else {
            consume = super.onKeyDown(keyCode, event);
        }
        return consume;
    }
}
