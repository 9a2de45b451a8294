/*
 * Static helpers that use a Context stored by init: a network connectivity check, a foreground
 * check of this app's process, and two ways of rounding a double to two decimals.
 */
package com.meituan.android.common.performance.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.util.List;

public class CommonUtil {
	private static Context sContext = null;

	/**
	 * Both checks read this context; isNetworkConnected returns false without it.
	 */
	public static void init(Context context) {
		sContext = context;
	}

	public static boolean isNetworkConnected() {
		if (sContext == null) {
			return false;
		}

		ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo ni = cm.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	/**
	 * Requires init. Finds the running process named after this package and reports background
	 * when it is not in the foreground or cannot be found.
	 */
	public static boolean isBackground() {
		ActivityManager activityManager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		String cn = sContext.getPackageName();
		boolean isBackground = true;
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Only the process named exactly after the package is matched, so other processes
				// of the app are not considered.
				if (cn.equals(info.processName)) {
					isBackground = info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
					break;
				}
			}
		}
		return isBackground;

	}

	/**
	 * BigDecimal takes the exact binary value, so 2.675, stored as 2.67499…, becomes 2.67 rather
	 * than 2.68.
	 */
	public static double convert(double value) {
		BigDecimal bd = new BigDecimal(value);
		return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Formats with the default locale, so the decimal separator may be a comma.
	 */
	public static String formatDouble(double value) {
		return String.format("%.2f", value);
	}
}
