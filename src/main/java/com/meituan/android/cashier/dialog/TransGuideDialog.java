/*
 * Full-screen guide dialog that shows a title, a tip, optional agreement links, a submit button
 * and an animated logo built from two bitmaps. The bitmaps arrive as a message on handler, which
 * stores them and calls show() if the dialog is not yet visible. onStart then swaps in bundled
 * drawables for any missing image and starts the logo animation. Submitting sends a
 * CustomPathRequest, dismisses the dialog and notifies listener, while agreement links open in
 * WebViewActivity. onStop clears handler, listener, loadThread and bitmaps, so after stopping the
 * instance no longer holds any of them.
 */
package com.meituan.android.cashier.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.cashier.R;
import com.meituan.android.cashier.base.view.TransGuideAnimator;
import com.meituan.android.cashier.base.view.TransLogoAnimView;
import com.meituan.android.cashier.model.bean.TransGuidePage;
import com.meituan.android.cashier.model.request.CustomPathRequest;
import com.meituan.android.pay.model.bean.AgreementInfo;
import com.meituan.android.paycommon.lib.WebView.WebViewActivity;
import com.meituan.android.paycommon.lib.analyse.EventTracker;
import com.meituan.android.paycommon.lib.widgets.RadiuImageView;

public final class TransGuideDialog extends Dialog implements View.OnClickListener {

    private String requestId;
    private String sessionId;
    public TransGuidePage info;
    /**
     * Set to 1 when the page lists at least one agreement and 0 otherwise, and sent with the
     * submit request.
     */
    private int agreementCount;

    /**
     * Index 0 is the logo background and index 1 the logo, matching the array the loading thread
     * sends.
     */
    private Bitmap[] bitmaps;
    public Thread loadThread;
    public Handler handler;
    public TransGuideListener listener;

    public TransGuideDialog(Context context, TransGuidePage info, String requestId, String sessionId) {
        super(context, R.style.cashier__fullscreen_dialog);
        this.info = info;
        this.requestId = requestId;
        this.sessionId = sessionId;
        // Receives the loaded logo bitmaps and shows the dialog if it is not visible yet
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // A message that arrives while the dialog is already showing is dropped, so the
                // bitmaps are taken only while it is hidden.
                if (!TransGuideDialog.this.isShowing()) {
                    if (loadThread != null && loadThread.isAlive()) {
                        loadThread.interrupt();
                    }
                    TransGuideDialog.this.bitmaps = (Bitmap[]) msg.obj;
                    // show() creates the dialog on first use, so onCreate and onStart run after
                    // bitmaps is set and see the downloaded images.
                    show();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier__dialog_trans_guide);
        initView();
        setCanceledOnTouchOutside(false);
    }

    private void initView() {
        // Title and tip are hidden rather than left blank when their text is null or empty.
        if (!TextUtils.isEmpty(info.title)) {
            TextView title = (TextView) findViewById(R.id.title);
            title.setText(info.title);
        } else {
            findViewById(R.id.title).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(info.tip)) {
            TextView tip = (TextView) findViewById(R.id.tip);
            tip.setText(info.tip);
        } else {
            findViewById(R.id.tip).setVisibility(View.GONE);
        }

        if (info.agreements != null && info.agreements.length > 0) {
            agreementCount = 1;
            LinearLayout container = (LinearLayout) findViewById(R.id.agreement_container);
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            // Each agreement gets its own inflated row whose tag holds its URL, and onClick reads
            // that tag to open the page.
            for (AgreementInfo agreement : info.agreements) {
                TextView view = (TextView) layoutInflater.inflate(R.layout.cashier__trans_guide_agreement_name, null);
                view.setText(agreement.getAgreementName());
                view.setTag(agreement.getAgreementUrl());
                view.setOnClickListener(this);
                container.addView(view);
            }
        } else {
            findViewById(R.id.agreement_layout).setVisibility(View.GONE);
            agreementCount = 0;
        }

        Button submit = (Button) findViewById(R.id.submit_btn);
        submit.setText(info.submitButton);
        // The submit URL also travels in a tag, but onClick picks out the submit button by its id
        // before it checks any tag.
        submit.setTag(info.submitUrl);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit_btn) {
            CustomPathRequest request = new CustomPathRequest(requestId, sessionId, agreementCount, (String) v.getTag());
            request.enqueue(null, 0);
            // listener is copied first because dismiss() leads to onStop, which sets the field to
            // null, so reading it afterwards would skip onDismissed.
            TransGuideListener dismissListener = listener;
            dismiss();
            if (dismissListener != null) {
                dismissListener.onDismissed();
            }
        } else if (v.getTag() != null && v.getTag() instanceof String) {
            String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url)) {
                WebViewActivity.launch(getContext(), url);
            }
        }
    }

    @Override
    public void show() {
        super.show();
        // The listener is notified after super.show(), so onShown fires once the dialog is
        // visible, including when the handler is what shows it.
        if (listener != null) {
            listener.onShown();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null or too-short array is replaced by an empty pair, so the fallbacks below fill both
        // slots.
        if (bitmaps == null || bitmaps.length < 2) {
            bitmaps = new Bitmap[2];
        }
        StringBuilder logInfo = new StringBuilder();
        // Example: if both downloads failed, the logged text is "download image info:logobg failed
        // logo failed", and with both images present it is just the prefix.
        logInfo.append("download image info:");
        // Fall back to the bundled images when the downloaded ones are missing
        if (bitmaps[0] == null) {
            bitmaps[0] = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cashier__trans_guide_logo_bg);
            logInfo.append("logobg failed ");
        }
        if (bitmaps[1] == null) {
            bitmaps[1] = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.cashier__trans_guide_logo);
            logInfo.append("logo failed");
        }
        EventTracker.logEncodedEvent("TransGuideDialog", "onStart", logInfo.toString());

        RadiuImageView logo_bg = (RadiuImageView) findViewById(R.id.logo_image);
        logo_bg.setSrcBitmap(bitmaps[0]);
        // Only the top two corners of the background image are rounded, both with the same
        // dimension.
        logo_bg.setRadiuTopLeft(getContext().getResources().getDimension(R.dimen.cashier__trans_guide_radiu));
        logo_bg.setRadiuTopRight(getContext().getResources().getDimension(R.dimen.cashier__trans_guide_radiu));
        logo_bg.invalidate();

        TransGuideAnimator transGuideAnimator = new TransGuideAnimator(getContext());
        transGuideAnimator.bitmap = bitmaps[1];

        TransLogoAnimView transLogoAnimView = (TransLogoAnimView) findViewById(R.id.trans_logo_anim);
        transLogoAnimView.setLoader(transGuideAnimator);
        // ObjectAnimator drives the view's "process" property from 0 to 1 over 3000 ms through a
        // setProcess setter on TransLogoAnimView.
        ObjectAnimator.ofFloat(transLogoAnimView, "process", 0.0F, 1.0F).setDuration(3000L).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending messages with what 0 or 1 are removed before the handler is dropped, so a queued
        // image result is not handled after the stop.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler = null;
        listener = null;
        loadThread = null;
        // With bitmaps cleared, a later onStart falls back to the bundled images unless a new
        // result is stored first.
        bitmaps = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the dialog is showing
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface TransGuideListener {
        void onDismissed();
        void onShown();
    }

}
