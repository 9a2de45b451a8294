/*
 * Gathers app version, channel, screen metrics, phone identifiers, Wi-Fi MAC, OS version and push
 * token into public static fields during init. It reports the push token once a uuid is set. init
 * fills most fields on the calling thread but loads the channel on a separate thread, so channel
 * may still read "undefined" right after init returns. setUuid depends on init having set
 * pushToken first, since nothing is reported while the token is empty. toPx depends on the density
 * that loadScreenInfo sets.
 */
package com.meituan.topstar.library.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dianping.base.push.pushservice.PushManager;
import com.meituan.android.common.analyse.MtAnalyzer;
import com.meituan.android.common.channel.ChannelReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Holds device related information in static fields.
 */
public final class DeviceInfo {

	public static String appId;
	public static int versionCode;
	public static String versionName;
	/**
	 * Stays "undefined" until loadChannel finishes on its background thread.
	 */
	public static String channel = "undefined";
	public static String uuid;
	public static int screenWidth;
	public static int screenHeight;
	public static int screenDensityDpi;
	public static String simSerialNumber;
	public static String subscriberId;
	public static String macAddress;
	public static String osVersion;
	public static float density;
	/**
	 * Empty until init runs; setUuid skips the report while it is empty.
	 */
	public static String pushToken = "";

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set once the metrics are read, so later init calls keep the first screen values.
	 */
	private static boolean screenInfoLoaded;

	private DeviceInfo() {
	}

	public static void init(final Context context, String appId) {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, appId}, null, changeQuickRedirect, true, 12692)) {
			PatchProxy.accessDispatchVoid(new Object[]{context, appId}, null, changeQuickRedirect, true, 12692);
			return;
		}

		// A missing package leaves versionName and versionCode at their previous values, which are
		// null and 0 on first use.
		try {
			final PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 16384);
			versionName = packageInfo.versionName;
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException ignore) {
		}
		// The channel lookup runs on its own thread while the rest of init continues; nothing
		// waits for it.
		new Thread() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public final void run() {
				if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12691)) {
					PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12691);
					return;
				}
				loadChannel(context);
			}
		}.start();
		loadScreenInfo(context);
		DeviceInfo.appId = appId;
		loadIdsInfo(context);
		macAddress = getMacAddress4(context);
		osVersion = Build.VERSION.RELEASE;
		pushToken = PushManager.getPushToken(context);
		Log.d("push token--->", pushToken);
	}

	private static void loadChannel(Context context) {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12694)) {
			PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 12694);
			return;
		}

		String channelTmp = ChannelReader.getChannel(context);
		String systemEtcChannel;
		// If both the package channel and the "mtchannel" system channel are non-empty, the system
		// value wins. If either is empty, the package channel is used, and the system channel is
		// not queried at all when the package channel is empty.
		if (TextUtils.isEmpty(channelTmp) ||
				TextUtils.isEmpty(systemEtcChannel = ChannelReader.getSystemEtcChannel(context, "mtchannel"))) {
			systemEtcChannel = channelTmp;
		}
		if (!TextUtils.isEmpty(systemEtcChannel)) {
			DeviceInfo.channel = systemEtcChannel;
		} else {
			// The last resort is the "channel" meta-data entry. If metaData is null, channel keeps
			// its previous value, and a missing entry sets it to null.
			try {
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (ai.metaData != null) {
					DeviceInfo.channel = ai.metaData.getString("channel");
				}
			} catch (PackageManager.NameNotFoundException e) {
				DeviceInfo.channel = "exception_channel";
			}
		}
	}

	private static void loadIdsInfo(Context context) {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12693)) {
			PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 12693);
			return;
		}

		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The SIM serial and subscriber id are read only when READ_PHONE_STATE is granted.
		// Otherwise both keep their previous values, which are null on first use.
		int hasReadContactsPermission = android.support.v4.content.ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
		if (hasReadContactsPermission == PackageManager.PERMISSION_GRANTED) {
			simSerialNumber = manager.getSimSerialNumber();
			subscriberId = manager.getSubscriberId();
		}
	}

	private static void loadScreenInfo(Context context) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12697)) {
			PatchProxy.accessDispatchVoid(new Object[]{context}, null, changeQuickRedirect, true, 12697);
			return;
		}

		// Runs once per process. A context without resources leaves the flag false, so a later
		// call can retry.
		if (!screenInfoLoaded && context.getResources() != null) {
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
			density = metrics.density;
			screenDensityDpi = metrics.densityDpi;
			screenInfoLoaded = true;
		}
	}

	/**
	 * 此段代码为了获取Mac地址
	 */
	private static String getMacAddress4(Context context) {
		String macAddress = "";

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 12695)) {
			return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 12695);
		}

		try {
			WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiMan.getConnectionInfo();
			macAddress = wifiInfo.getMacAddress();
			if (macAddress != null) {
				// Example: "a1:b2:c3:d4:e5:f6" becomes "A1B2C3D4E5F6". Any exception returns the
				// initial empty string, and a null address from getMacAddress is returned as null.
				macAddress = macAddress.replaceAll(":", "").toUpperCase();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	public static void setUuid(String uuid) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{uuid}, null, changeQuickRedirect, true, 12698)) {
			PatchProxy.accessDispatchVoid(new Object[]{uuid}, null, changeQuickRedirect, true, 12698);
			return;
		}
		DeviceInfo.uuid = uuid;
		roboguice.util.Ln.d("==================uuid:" + uuid, new Object[0]);
		// The report needs both values. Since pushToken is set by init, calling setUuid before
		// init sends nothing, and init itself never sends the report.
		if (TextUtils.isEmpty(DeviceInfo.uuid) || TextUtils.isEmpty(pushToken)) {
			return;
		}
		reportPushToken();
	}

	private static void reportPushToken() {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 12700)) {
			PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 12700);
			return;
		}

		// Adds the token and uuid only when non-empty, plus three fixed entries, and hands the map
		// to MtAnalyzer's launchReport.
		HashMap report = new HashMap();
		if (!TextUtils.isEmpty(pushToken)) {
			report.put("dtk", pushToken);
		}
		report.put("ps", 1);
		report.put("pts", 32767);
		report.put("pt", 560);
		if (!TextUtils.isEmpty(uuid)) {
			report.put("uuid", uuid);
		}
		roboguice.util.Ln.d("==================report:" + report, new Object[0]);
		MtAnalyzer.getInstance().launchReport(report);
	}

	public static int toPx(int dip) {
		// Multiplies by density and truncates, so density 1.5 turns 15 dip into 22 px. Before
		// init, density is 0 and every result is 0.
		return (int) (dip * density);
	}
}
