/*
 * Queues a result string through a lazily created Handler. On that handler's thread, a non-empty
 * string goes with the current mode to com.unionpay.a_2.a, and a return of 2 or -1 starts a plugin
 * download. A null or empty string instead shows a one-button dialog that only dismisses itself.
 */
package com.meituan.android.cashier.uppay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UnionPayResultHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Handler handler;
    Activity activity;
    /**
     * Passed unchanged as the last argument of the plugin call in handleMessage; nothing in this
     * class assigns it after construction.
     */
    String mode = "";

    public UnionPayResultHandler(Activity activity) {
        this.activity = activity;
    }

    /** Hands the server's UnionPay order to the plugin on the main thread (an empty one shows the error). */
    public final void sendResult(String result) {
        // Created on the first call; Handler's no-argument constructor takes the calling thread's
        // looper, so that thread must have one.
        if (handler == null) {
            handler = new PluginMessageHandler();
        }
        handler.sendMessage(handler.obtainMessage(0, result));
    }

    public final class PluginMessageHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        private PluginMessageHandler() {
        }

        @Override
        public final void handleMessage(Message message) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 6)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 6);
                return;
            }
            // A null obj and an empty string both fall through to the dialog below.
            if (message.obj != null && !TextUtils.isEmpty((String) message.obj)) {
                String str = (String) message.obj;
                int result = com.unionpay.a_2.a(UnionPayResultHandler.this.activity, null, null, str, UnionPayResultHandler.this.mode);
                // Any result other than 2 or -1 ends here; only those two values start the
                // installer download.
                if (result != 2 && result != -1) {
                    return;
                }
                new UnionPayInstaller(UnionPayResultHandler.this.activity).downloadPlugin();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(UnionPayResultHandler.this.activity);
            builder.setTitle("");
            builder.setMessage("");
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, changeQuickRedirect, false, 7)) {
                        PatchProxy.accessDispatchVoid(new Object[]{dialogInterface, Integer.valueOf(i)}, this,changeQuickRedirect, false, 7);
                        return;
                    }
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }
    }
}
