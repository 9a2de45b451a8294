/*
 * Shares content to QZone through the Tencent API object inherited from QQShareAction. The outcome
 * arrives through a QqShareListener wrapping the caller's listener. Nothing is sent, and the
 * listener is not called, unless the content is non-null and the context is an Activity.
 */
package com.sankuai.android.share.action;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.QqShareListener;
import com.sankuai.android.share.interfaces.ShareResultListener;

import java.util.ArrayList;

/**
 * 分享qzone
 */
public final class QZoneShareAction extends QQShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public QZoneShareAction(Context context) {
        super(context);
    }

    @Override
    public final void onShare(ShareContent shareContent, ShareResultListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10509)) {
            PatchProxy.accessDispatchVoid(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10509);
            return;
        }
        if (shareContent != null && this.context != null && this.context instanceof Activity) {
            Bundle bundle = new Bundle();
            bundle.putInt("req_type", 1);
            bundle.putString("title", shareContent.title);
            bundle.putString("summary", shareContent.link);
            bundle.putString("targetUrl", shareContent.text);
            // The image list always holds exactly one entry: the content's image URL, or a fixed
            // default URL when that is null or empty.
            ArrayList<String> arrayList = new ArrayList<String>();
            if (TextUtils.isEmpty(shareContent.imageUrl)) {
                arrayList.add("http://img.example/mmc/__32063339__5800600.png");
            } else {
                arrayList.add(shareContent.imageUrl);
            }
            // QZone takes the image as a string list under "imageUrl", unlike the single string
            // the QQ path sends.
            bundle.putStringArrayList("imageUrl", arrayList);
            QqShareListener shareListener = new QqShareListener(listener, context);
            tencentApi.shareToQzone((Activity) context, bundle, shareListener);
        }
    }
}
