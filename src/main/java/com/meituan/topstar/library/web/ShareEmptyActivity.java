/*
 * Hosts a share flow from AbstractShareActivity and reports the outcome to a listener handed over
 * through ServiceRegistry2. onCreate fetches that listener with the key from the intent's
 * listenercode extra. handleShareResult later turns the share status into a boolean and a message
 * for it.
 */
package com.meituan.topstar.library.web;

import android.os.Bundle;

import com.meituan.android.mtnb.ServiceRegistry2;
import com.meituan.android.mtnb.share.ShareListenerHolder.Listener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.AbstractShareActivity;
import com.sankuai.android.share.interfaces.ShareCallback;
import com.sankuai.android.share.interfaces.ShareResultListener;

public class ShareEmptyActivity extends AbstractShareActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null when the registry had nothing for the key or held something other than a
     * Listener, and share results are then dropped.
     */
    Listener listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12993)) {
            super.onCreate(savedInstanceState);
            String listenerKey = getIntent().getStringExtra("listenercode");
            Object obj = ServiceRegistry2.removeData(listenerKey);
            if (obj instanceof Listener) {
                this.listener = (Listener) obj;
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12993);
        }
    }

    @Override
    public final void onChannelShared(int i) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12994)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12994);
        }
    }

    @Override
    public final void handleShareResult(ShareCallback.ShareChannel shareChannel, ShareResultListener.ShareStatus shareStatus) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{shareChannel, shareStatus}, this, changeQuickRedirect, false, 12995)) {
            if (this.listener != null) {
                // Only COMPLETE counts as success. CANCEL gets its own message, and every other
                // status, including null, is reported as an error.
                if (shareStatus == ShareResultListener.ShareStatus.COMPLETE) {
                    this.listener.onResult(true, "share ok");
                } else if (shareStatus == ShareResultListener.ShareStatus.CANCEL) {
                    this.listener.onResult(false, "share cancel");
                } else {
                    this.listener.onResult(false, "share error");
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{shareChannel, shareStatus}, this, changeQuickRedirect, false, 12995);
        }
    }
}
