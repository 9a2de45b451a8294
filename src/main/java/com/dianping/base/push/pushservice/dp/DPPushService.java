package com.dianping.base.push.pushservice.dp;

import android.content.Context;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushManager;

/**
 * Starts the push service of this process: takes the app key when one is given and marks push as
 * initialized, so status broadcasts go out from then on.
 */
public final class DPPushService {

    private DPPushService() {
    }

    public static synchronized void init(Context context) {
        init(context, null);
    }

    public static synchronized void init(Context context, String appKey) {
        if (context == null || !PushManager.enabled) {
            return;
        }
        if (!TextUtils.isEmpty(appKey)) {
            PushManager.appKey = appKey;
        }
        PushManager.initialized = true;
    }
}
