/*
 * Estimates the server's clock by storing a server timestamp in PushProviderPreferences together
 * with the device's elapsed realtime at the moment of saving. getServerTime adds the time elapsed
 * since then to the stored value, so changes to the device wall clock do not shift the result. A
 * stored zero means unset, and clearServerTime writes zeros to both values. All three methods are
 * synchronized on the class, so a save and a read never interleave.
 */
package com.dianping.base.push.pushservice.util;

import android.content.Context;
import android.os.SystemClock;

import com.dianping.base.push.pushservice.PushProviderPreferences;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ServerTimeUtil {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 保存服务器相关信息
	 * 
	 * @param context
	 * @param serverTime
	 *            服务器下发时间
	 */
	public static synchronized void saveServerTime(Context context, long serverTime) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { context, new Long(serverTime) }, null, changeQuickRedirect, true, 11256)) {
			PatchProxy.accessDispatchVoid(new Object[] { context, new Long(serverTime) }, null, changeQuickRedirect, true, 11256);
		} else {
			// A null context or a non-positive time clears the stored pair instead of being saved.
			if (context == null || serverTime <= 0) {
				clearServerTime(context);
				return;
			}

			PushProviderPreferences.getInstance(context).putLong("localTimeElapse", SystemClock.elapsedRealtime());
			PushProviderPreferences.getInstance(context).putLong("serverTimeMillis", serverTime);
		}
	}

	/**
	 * 获取服务器时间
	 * 
	 * @param context
	 * @return 服务器时间
	 */
	public static synchronized long getServerTime(Context context) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 11257)) {
			return (Long) PatchProxy.accessDispatch(new Object[] { context }, null, changeQuickRedirect, true, 11257);
		} else {
			long localElapse = PushProviderPreferences.getInstance(context).getLong("localTimeElapse", 0);
			long serverMillis = PushProviderPreferences.getInstance(context).getLong("serverTimeMillis", 0);
			// elapsedRealtime restarts at boot, so a current value below the stored one means the
			// anchor predates a reboot and is ignored. Example: server time 1,000,000 saved at
			// elapse 5,000 gives 1,003,000 at elapse 8,000.
			if (localElapse > 0 && serverMillis > 0 && SystemClock.elapsedRealtime() >= localElapse) {
				return serverMillis + SystemClock.elapsedRealtime() - localElapse;
			}

			// With no usable anchor, the device wall clock is returned.
			return System.currentTimeMillis();
		}
	}

	/**
	 * 清除本地保存的服务器时间
	 */
	public static synchronized void clearServerTime(Context context) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { context }, null, changeQuickRedirect, true, 11258)) {
			PatchProxy.accessDispatchVoid(new Object[] { context }, null, changeQuickRedirect, true, 11258);
		} else {
			PushProviderPreferences.getInstance(context).putLong("localTimeElapse", 0);
			PushProviderPreferences.getInstance(context).putLong("serverTimeMillis", 0);
		}
	}

}
