// Stand-in for the closed Tencent QQ open SDK (not served by any registry): only the members the share code calls.
// It answers as a phone without QQ would.
package com.tencent.connect.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QzoneShare {
    private final String appId;

    public QzoneShare(String appId) {
        this.appId = appId;
    }

    /**
     * Ignores the activity and the params; the SDK would start a share here.
     */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(-6, "QQ is not installed", null));
        }
    }
}
