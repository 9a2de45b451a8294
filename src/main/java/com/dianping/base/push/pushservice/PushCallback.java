package com.dianping.base.push.pushservice;

import android.content.Context;

/**
 * Supplied by the app through {@link PushManager#pushCallback}: answers the questions the push
 * service asks about the app.
 */
public interface PushCallback {
    /** True when the push servers of the beta environment are to be used. */
    boolean isDebug(Context context);
}
