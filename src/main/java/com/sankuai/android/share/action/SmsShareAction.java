/*
 * Shares the link followed by the text by SMS, choosing the method by platform version. On KitKat
 * and later it sends a text/plain ACTION_SEND to the default SMS app. Before KitKat it opens the
 * mms-sms view intent with the body in "sms_body", after checking that some activity handles it.
 * In both cases the listener gets COMPLETE or FAILED from whether the activity started. When no
 * SMS app is found, a toast is shown and FAILED is reported; null content does nothing and calls
 * no listener.
 */
package com.sankuai.android.share.action;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Telephony;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareResources;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.android.share.util.ToastUtils;

import java.util.List;

/**
 * 分享到短信
 */
public final class SmsShareAction extends BaseShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SmsShareAction(Context context) {
        super(context);
    }

    @Override
    public final void onShare(ShareContent shareContent, ShareResultListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10511)) {
            PatchProxy.accessDispatchVoid(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10511);
            return;
        }
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10512)) {
            PatchProxy.accessDispatchVoid(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10512);
            return;
        }
        if (shareContent != null) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Returns null when the device has no default SMS app.
                String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareContent.link + shareContent.text);
                // With no default app, execution falls through to the "no SMS" toast and a FAILED
                // report.
                if (defaultSmsPackageName != null) {
                    sendIntent.setPackage(defaultSmsPackageName);
                    if (IntentUtils.startActivitySafely(context, sendIntent)) {
                        if (listener != null) {
                            listener.onShareResult(ShareChannel.SMS, ShareResultListener.ShareStatus.COMPLETE);
                        }
                    } else {
                        if (listener != null) {
                            listener.onShareResult(ShareChannel.SMS, ShareResultListener.ShareStatus.FAILED);
                        }
                    }
                    // Returning here keeps a started or failed send from also reaching the "no
                    // SMS" toast below.
                    return;
                }
            } else {
                PackageManager pm = context.getPackageManager();
                Intent sendToSMSIntent = new Intent(Intent.ACTION_VIEW);
                sendToSMSIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This MIME type with ACTION_VIEW targets the messaging app on older platform
                // versions.
                sendToSMSIntent.setType("vnd.android-dir/mms-sms");
                List<ResolveInfo> list = pm.queryIntentActivities(sendToSMSIntent, 0);
                // An empty list of handlers falls through to the "no SMS" toast and a FAILED
                // report.
                if (list.size() > 0) {
                    sendToSMSIntent.putExtra("sms_body", shareContent.link + shareContent.text);
                    if (IntentUtils.startActivitySafely(context, sendToSMSIntent)) {
                        if (listener != null) {
                            listener.onShareResult(ShareChannel.SMS, ShareResultListener.ShareStatus.COMPLETE);
                        }
                    } else {
                        if (listener != null) {
                            listener.onShareResult(ShareChannel.SMS, ShareResultListener.ShareStatus.FAILED);
                        }
                    }
                    return;
                }
            }

            // Reached only when no SMS app was found on either path.
            ToastUtils.showToast(context, ShareResources.ShareStrings.share_no_sms, true);
            if (listener != null) {
                listener.onShareResult(ShareChannel.SMS, ShareResultListener.ShareStatus.FAILED);
            }
        }

    }
}
