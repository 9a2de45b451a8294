package com.meituan.android.common.performance.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;

public class CommonUtil {
	private static Context sContext = null;

	public static void init(Context context) {
		sContext = context;
	}

	/**
	 * Returns false when init was not called or no connectivity service is available.
	 */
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
	 * Requires init. Compares the first running process name with this package name and reports
	 * background when they differ.
	 */
	public static boolean isBackground() {
		ActivityManager activityManager = (ActivityManager) sContext.getSystemService(Context.ACTIVITY_SERVICE);
		String pkgName = activityManager.getRunningAppProcesses().get(0).processName;
		String cn = sContext.getPackageName();
		boolean isBackground = !pkgName.equals(cn);
		return isBackground;

	}

	/**
	 * Rounds to two decimals, half away from zero. For example, 2.125 becomes 2.13 and -2.125
	 * becomes -2.13.
	 */
	public static double convert(double value) {
		BigDecimal bd = new BigDecimal(value);
		return bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/**
	 * Uses the default locale, so the decimal separator may be a comma. For example, 3.14159
	 * becomes "3.14".
	 */
	public static String formatDouble(double value) {
		return String.format("%.2f", value);
	}
}
