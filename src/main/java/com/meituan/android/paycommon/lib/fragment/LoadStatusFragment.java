/*
 * Base fragment with a code-built frame that stacks a progress indicator, a failed message, a
 * retry view and an overlay, showing one at a time through setState. onCreateView must run first,
 * since setState finds the state views in getView by their fixed ids. Clicking the retry view
 * calls onRetry, which does nothing unless overridden. The overlay defaults to another
 * failed-message view and is what the content state shows.
 */
package com.meituan.android.paycommon.lib.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.pay.PayResourceIds.LayoutRes;
import com.meituan.android.pay.PayResourceIds.StringRes;

public abstract class LoadStatusFragment extends BasePayFragment {

    // ids of the state views inside the root layout
    private static final int PROGRESS_ID = 16711682;
    /**
     * setState reaches these views only through these ids, so the three values stay distinct
     * within the root.
     */
    private static final int FAILED_ID = 16711684;
    private static final int RETRY_ID = 16711685;

    /**
     * fragment state control
     */
    protected final int stateProgress = 0;
    /**
     * These values match the literal cases in setState: 0 progress, 1 content (the overlay), 2
     * failed, 3 retry.
     */
    protected final int stateContent = 1;
    protected final int stateFailed = 2;
    protected final int stateRetry = 3;

    private View overlayView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        FrameLayout root = new FrameLayout(context);

        // progress
        View pv = createProgressContainer(context);
        // No initial visibility is set here, so all four state views are visible together until
        // the first setState call.
        pv.setId(PROGRESS_ID);
        root.addView(pv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // failed
        View _failedView = createFailedView();
        _failedView.setId(FAILED_ID);
        root.addView(_failedView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // retry
        View _retryView = createRetryView();
        _retryView.setId(RETRY_ID);
        root.addView(_retryView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        //overlay
        overlayView = createOverlayView();
        // Added last, so when visible it is drawn above the other three state views.
        root.addView(overlayView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


        root.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    /**
     * Wraps the progress view in a vertical, centered container.
     */
    private View createProgressContainer(Context context) {
        LinearLayout progressContainer = new LinearLayout(context);
        progressContainer.setOrientation(LinearLayout.VERTICAL);
        progressContainer.setGravity(Gravity.CENTER);
        progressContainer.addView(createProgressView(context), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return progressContainer;
    }

    /**
     * 该方法显示在响应的listview中，当服务器返回错误时。会显示
     *
     * @return 界面view
     */
    public View createFailedView() {
        TextView emptyView = new TextView(getActivity());
        emptyView.setText(getString(StringRes.paycommon__fetch_data_failed));
        return emptyView;
    }

    /**
     * @return 该界面的可用View
     */
    public View createRetryView() {
        View retry = LayoutInflater.from(getActivity()).inflate(LayoutRes.paycommon__list_error, null);
        // The click only calls onRetry and changes no visibility, so a subclass that wants the
        // progress view shown calls setState(stateProgress) itself.
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onRetry();
            }
        });
        return retry;
    }

    public View createProgressView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutRes.paycommon__list_progress, null);
    }

    /**
     * 重新加载
     */
    public void onRetry() {

    }

    public View createOverlayView() {
        // Defaults to a failed-message TextView, so the content state shows failure text unless a
        // subclass returns its own view.
        return createFailedView();
    }

    /**
     * 设置某一个状态
     *
     * @param state
     */
    public final void setState(int state) {
        // Each known state sets exactly one flag; any other value leaves all four false and hides
        // every state view.
        boolean showProgress = false;
        boolean showFailed = false;
        boolean showRetry = false;
        boolean showOverlay = false;
        switch (state) {
            case 1:
                showOverlay = true;
                break;
            case 2:
                showFailed = true;
                break;
            case 3:
                showRetry = true;
                break;
            case 0:
                showProgress = true;
                break;
        }

        // getView() is null before onCreateView and after the view is destroyed, so setState works
        // only while the view exists.
        getView().findViewById(PROGRESS_ID).setVisibility(showProgress ? View.VISIBLE : View.GONE);
        getView().findViewById(RETRY_ID).setVisibility(showRetry ? View.VISIBLE : View.GONE);
        getView().findViewById(FAILED_ID).setVisibility(showFailed ? View.VISIBLE : View.GONE);
        if (overlayView != null) {
            overlayView.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
        }
    }
}
