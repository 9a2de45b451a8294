/*
 * Placeholder view with two states, loading and error, both inflated from one layout into this
 * frame on a light grey background. showLoading and showError switch the two child views so that
 * only one is visible; until one of them is called, the state is whatever the layout declares. A
 * tap on the error view calls the registered RetryListener, if any.
 */
package com.meituan.topstar.library.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.AppResources;

public class LoadingErrorView extends FrameLayout {
    /**
     * direct复写
     */
    public static ChangeQuickRedirect patchRedirect;

    private View errorView, loadingView;
    /**
     * Optional; the click handler reads it at click time, so it can be set or replaced after
     * construction.
     */
    private RetryListener listener;

    public LoadingErrorView(Context context) {
        super(context);
        init();
    }

    public LoadingErrorView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12514)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12514);
        } else {
            inflate(getContext(), AppResources.LayoutRes.hotel_topstar_loading_error_layout, this);
            // Both views must exist in the layout; showLoading and showError use them without null
            // checks.
            errorView = findViewById(AppResources.IdRes.error_view);
            loadingView = findViewById(AppResources.IdRes.loading_view);
            errorView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (patchRedirect != null && PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12502)) {
                        PatchProxy.accessDispatchVoid(new Object[]{view}, this, patchRedirect, false, 12502);
                    } else if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
            setBackgroundColor(getResources().getColor(AppResources.ColorRes.hotel_topstar_light_grey));
        }
    }

    public final void showLoading() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12515)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12515);
        } else {
            // GONE, not INVISIBLE, so the hidden state takes no space in the frame.
            errorView.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
        }
    }

    public final void showError() {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12516)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 12516);
        } else {
            errorView.setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
        }
    }


    /**
     * Passing null removes the retry callback.
     */
    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
