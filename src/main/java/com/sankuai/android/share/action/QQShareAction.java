/*
 * Shares content to QQ either through the Tencent SDK or, when the content has no text, through a
 * system send intent aimed at the QQ app. The constructor builds the Tencent API object from the
 * QQ app id that OauthConfig reads, using the application context. onShare takes one of three
 * paths: an image share, a rich share with title, summary, target URL and image, or a text/plain
 * intent. SDK outcomes reach the caller through a QqShareListener wrapping its listener. The
 * intent path reports COMPLETE or FAILED directly, based on whether the activity started.
 */
package com.sankuai.android.share.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.QqShareListener;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.meituan.oauth.OauthConfig;

import java.util.List;

/**
 * qq 分享
 */
public class QQShareAction extends BaseShareAction {
    /**
     * Protected so QZoneShareAction sends its shares through the same API object.
     */
    protected com.tencent.tauth.Tencent tencentApi;

    public static ChangeQuickRedirect changeQuickRedirect;

    public QQShareAction(Context context) {
        super(context);
        tencentApi = com.tencent.tauth.Tencent.createInstance(OauthConfig.getQqAppId(context.getApplicationContext()), context.getApplicationContext());
    }

    @Override
    public void onShare(ShareContent shareContent, ShareResultListener listener) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10481)) {
            // With no content or no context nothing is sent and the listener is not called.
            if (shareContent == null || context == null) {
                return;
            }
            // The image path is taken only when the content has an image and notify is set. The
            // image goes under "imageLocalUrl". It needs an Activity context; with any other
            // context nothing is sent.
            if (!TextUtils.isEmpty(shareContent.imageUrl) && shareContent.notify) {
                if (context instanceof Activity) {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 5);
                    params.putString("imageLocalUrl", shareContent.imageUrl);
                    tencentApi.shareToQQ((Activity) context, params, new QqShareListener(listener, context));
                }
            } else if (!TextUtils.isEmpty(shareContent.text)) {
                if (context instanceof Activity) {
                    Bundle params = new Bundle();
                    params.putInt("req_type", 1);
                    params.putString("title", shareContent.title);
                    params.putString("summary", shareContent.link);
                    params.putString("targetUrl", shareContent.text);
                    params.putString("imageUrl", shareContent.imageUrl);
                    tencentApi.shareToQQ((Activity) context, params, new QqShareListener(listener, context));
                }

            } else {
                // Text-less path: it lists every activity that accepts a text/plain send and keeps
                // the class name of the first one in package com.tencent.mobileqq. If none
                // matches, the name stays empty.
                Intent sendToQQIntent = new Intent(Intent.ACTION_SEND);
                sendToQQIntent.setType("text/plain");
                PackageManager pm = context.getPackageManager();
                List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(sendToQQIntent, 0);
                String mActivityName = "";
                for (ResolveInfo info : resolveInfoList)
                    if (TextUtils.equals("com.tencent.mobileqq", info.activityInfo.packageName)) {
                        mActivityName = info.activityInfo.name;
                        break;
                    }

                // A fresh intent is pinned to that QQ class, with only the title and the link as
                // content. NEW_TASK is set because the context may not be an Activity.
                sendToQQIntent = new Intent(Intent.ACTION_SEND);
                sendToQQIntent.setType("text/plain");
                sendToQQIntent.putExtra(Intent.EXTRA_SUBJECT, shareContent.title);
                sendToQQIntent.setClassName("com.tencent.mobileqq", mActivityName);
                sendToQQIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendToQQIntent.putExtra(Intent.EXTRA_TEXT, shareContent.link);
                // The boolean from startActivitySafely alone decides whether COMPLETE or FAILED is
                // reported.
                if (IntentUtils.startActivitySafely(context, sendToQQIntent)) {
                    if (listener != null) {
                        listener.onShareResult(ShareChannel.QQ, ShareResultListener.ShareStatus.COMPLETE);
                    }
                } else {
                    if (listener != null) {
                        listener.onShareResult(ShareChannel.QQ, ShareResultListener.ShareStatus.FAILED);
                    }
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10481);
        }
    }
}
