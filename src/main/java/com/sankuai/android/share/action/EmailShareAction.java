/*
 * Shares content by email by opening a mail composer through an ACTION_SENDTO intent. The title
 * becomes the subject and the link followed by the text becomes the body. A toast is shown when no
 * app accepts the intent; the listener is never notified, on success or on failure.
 */
package com.sankuai.android.share.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.ShareResources;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.util.IntentUtils;
import com.sankuai.android.share.util.ToastUtils;

public final class EmailShareAction extends BaseShareAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EmailShareAction(Context context) {
        super(context);
    }

    @Override
    public final void onShare(ShareContent shareContent, ShareResultListener listener) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10514)) {
            PatchProxy.accessDispatchVoid(new Object[]{shareContent, listener}, this, changeQuickRedirect, false, 10514);
            return;
        }
        if (shareContent != null) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context requires FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // A bare "mailto:" with no address limits resolution to email apps and leaves the
            // recipient blank.
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, shareContent.title);
            // Link and text are joined with no separator.
            intent.putExtra(Intent.EXTRA_TEXT, shareContent.link + shareContent.text);
            if (!IntentUtils.startActivitySafely(context, intent)) {
                ToastUtils.showToast(context, ShareResources.ShareStrings.share_no_email_client, true);
            }
        }
    }
}
