/*
 * Announces push events to other components with two fixed broadcast actions, one for a status
 * change and one for token availability. It also checks whether the app's own process is currently
 * in the foreground. Both senders are synchronized on the class, so concurrent sends are
 * serialized. sendStatus drops its message until PushManager.initialized is true, while sendToken
 * has no such gate. Every method first yields to a patch redirect if one claims the call.
 */
package com.dianping.base.push.pushservice.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.PushManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public final class PushBroadcaster {
	public static ChangeQuickRedirect changeQuickRedirect;

	public static boolean isAppInForeground(Context context) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 11237)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 11237);
		} else if (context == null) {
			return false;
		} else {
			// Goes through the application context so the lookup does not depend on the lifetime
			// of an activity context.
			ActivityManager mActivityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
			if (mActivityManager == null)
				return false;

			String PackageName = context.getApplicationContext().getPackageName();
			List<RunningAppProcessInfo> mRunningList = null;
			try {
				// Any exception from the process query is swallowed; a null list then falls
				// through to false.
				mRunningList = mActivityManager.getRunningAppProcesses();
			} catch (Exception e) {
			}

			if (mRunningList != null) {
				for (RunningAppProcessInfo mRunningApptsInfo : mRunningList) {
					// The process name must equal the package name exactly, so a secondary process
					// such as "pkg:remote" never counts. Importance must be exactly
					// IMPORTANCE_FOREGROUND.
					if (mRunningApptsInfo.processName.equals(PackageName) && mRunningApptsInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
						return true;
					}
				}
			}
			return false;
		}
	}

	public static synchronized void sendStatus(Context context, int status) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { context, new Integer(status) }, null, changeQuickRedirect, true, 11238)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, new Integer(status) }, null, changeQuickRedirect, true, 11238);
			return;
		}
		// A status sent before initialization is discarded, not queued for later delivery.
		if (!PushManager.initialized || context == null) {
			return;
		}

		Intent messageIntent = new Intent("com.dianping.dpmtpush.RECEIVE_STATUS");
		// Receivers read the int value under the extra key "status".
		messageIntent.putExtra("status", status);
		context.sendBroadcast(messageIntent);
	}

	public static synchronized void sendToken(Context context) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 11240)) {
			PatchProxy.accessDispatchVoid(new Object[] { context }, null, changeQuickRedirect, true, 11240);
			return;
		}
		if (context == null)
			return;

		Intent messageIntent = new Intent("com.dianping.dpmtpush.RECEIVE_TOKEN");
		// This broadcast carries no extras; it only signals that the event happened.
		context.sendBroadcast(messageIntent);
	}
}
