/*
 * Implements the push library's callback with a single override: isDebug ignores the given Context
 * and returns false on every call.
 */
package com.sankuai.topstar.app;

import android.content.Context;

import com.dianping.base.push.pushservice.PushCallback;

/** The app's answers to the push service: it binds and reports to the release push servers. */
public final class AppPushCallback implements PushCallback {
    @Override
    public boolean isDebug(Context context) {
        return false;
    }
}
