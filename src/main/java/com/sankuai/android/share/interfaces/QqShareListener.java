/*
 * Turns the QQ SDK's IUiListener callbacks into ShareResultListener reports tagged with the QQ
 * channel, plus a toast. Success reports COMPLETE and toasts the share_success string, an error
 * reports FAILED, and a cancel reports CANCEL with no toast. The listener and the context are each
 * null-checked on their own, so either can be absent without stopping the other's effect.
 */
package com.sankuai.android.share.interfaces;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareResources;
import com.sankuai.android.share.util.ToastUtils;
import com.tencent.tauth.UiError;

public final class QqShareListener implements com.tencent.tauth.IUiListener {    // QQ分享结果监听器

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null; then the callbacks only toast.
     */
    private ShareResultListener listener;
    /**
     * May be null; then no toast is shown, but the listener is still told.
     */
    private Context context;

    public QqShareListener(ShareResultListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    /**
     * The SDK's response object is not read; any completion counts as success.
     */
    @Override
    public final void onComplete(Object o) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 10476)) {
            PatchProxy.accessDispatchVoid(new Object[]{o}, this, changeQuickRedirect, false, 10476);
        } else {
            if (listener != null) {
                listener.onShareResult(ShareCallback.ShareChannel.QQ, ShareResultListener.ShareStatus.COMPLETE);
            }
            if (context != null) {
                // Passes a resource id to the int overload, which shows nothing if the id can't be
                // resolved.
                ToastUtils.showToast(context, ShareResources.ShareStrings.share_success, true);
            }
        }
    }

    /**
     * Reports FAILED and shows e.errorMessage as the toast text. ToastUtils shows nothing when that text is
     * null or empty.
     */
    @Override
    public final void onError(UiError e) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, 10477)) {
            PatchProxy.accessDispatchVoid(new Object[]{e}, this, changeQuickRedirect, false, 10477);
        } else {
            if (listener != null) {
                listener.onShareResult(ShareCallback.ShareChannel.QQ, ShareResultListener.ShareStatus.FAILED);
            }
            if (e != null && context != null) {
                ToastUtils.showToast(context, e.errorMessage, true);
            }
        }
    }

    @Override
    public final void onCancel() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 10478)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 10478);
        } else if (listener != null) {
            listener.onShareResult(ShareCallback.ShareChannel.QQ, ShareResultListener.ShareStatus.CANCEL);
        }
    }
}
