/*
 * Builds one text string from a ShareContent and, when its image value is a local path, an
 * attachment, then sends a generic ACTION_SEND intent through a chooser. onShare builds the text
 * and picks the path. sendContent sets the MIME type and extras and starts the intent.
 */
package com.sankuai.android.share.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareContent;
import com.sankuai.android.share.interfaces.ShareResultListener;
import com.sankuai.android.share.util.IntentUtils;

public final class ShareActionImpl extends BaseShareAction {

  public static ChangeQuickRedirect changeQuickRedirect;

  public ShareActionImpl(Context context) {
    super(context);
  }

  @Override
  public final void onShare(final ShareContent content, final ShareResultListener listener) {
    // When changeQuickRedirect is set and PatchProxy reports support for this call, PatchProxy
    // handles the call and the body below is skipped; sendContent opens with the same guard.
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{content, listener}, this, changeQuickRedirect, false, 10487)) {
      PatchProxy.accessDispatchVoid(new Object[]{content, listener}, this, changeQuickRedirect, false, 10487);
      return;
    }
    if (content == null) {
      return;
    }
    final String text = TextUtils.isEmpty(content.text) ? (content.title + content.link) : (content.text + content.link);
    // a non-http image value is a local file path that can be attached
    if (!TextUtils.isEmpty(content.imageUrl) && !content.imageUrl.startsWith("http")) {
      sendContent(text, content.imageUrl);
    } else {
      sendContent(text, "");
    }
  }

  private void sendContent(String text, String filePath) {
    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{text, filePath}, this, changeQuickRedirect, false, 10488)) {
      PatchProxy.accessDispatchVoid(new Object[]{text, filePath}, this, changeQuickRedirect, false, 10488);
      return;
    }

    boolean containsImage = !TextUtils.isEmpty(filePath);
    // An intent is sent only if there is an attachment or some text.
    if (!containsImage && TextUtils.isEmpty(text)) {
      return;
    }

    Intent intent = new Intent(Intent.ACTION_SEND);

    if (containsImage) {
      intent.setType("image/*");
    } else {
      intent.setType("text/plain");
    }

    intent.putExtra(Intent.EXTRA_TEXT, text);

    if (containsImage) {
      intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + filePath));
    }

    // Starting an activity from a context that is not an Activity requires a new task.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    IntentUtils.startChooser(context, intent);
  }
}
