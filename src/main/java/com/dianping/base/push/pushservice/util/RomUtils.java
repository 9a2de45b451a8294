/*
 * Identifies which vendor ROM the device runs by probing marker keys in build.prop through
 * BuildPropReader, and reports that ROM's version string. detectRom tests the families in a fixed
 * priority order, where the first match wins and OTHER_ROM is the fallback. getRomVersion maps the
 * detected family to the key that holds its version and logs the result. isHuawei relies on Build
 * fields rather than build.prop. Read failures are printed and produce OTHER_ROM or an empty
 * version instead of an exception.
 */
package com.dianping.base.push.pushservice.util;

import android.os.Build;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.PushLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Rom相关
 */
public class RomUtils {
	public static ChangeQuickRedirect changeQuickRedirect;
	private static final String TAG = RomUtils.class.getSimpleName();

	/**
	 * OTHER_ROM is used whenever no marker key matches or build.prop cannot be read.
	 */
	public static enum RomType {
		MIUI_ROM, EMUI_ROM, FLYME_ROM, FUNTOUCH_ROM, COLOROS_ROM, OTHER_ROM;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	private static RomType detectRom() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11249)) {
			return (RomType) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11249);
		} else {
			// Stays OTHER_ROM if getInstance throws, because the exception is caught below.
			RomType result = RomType.OTHER_ROM;
			try {
				BuildPropReader buildPropReader = BuildPropReader.getInstance();
				// Order decides ties: a file carrying both MIUI and EMUI markers is reported as
				// MIUI_ROM.
				if (buildPropReader.hasProperty("ro.miui.ui.version.code") || buildPropReader.hasProperty("ro.miui.ui.version.name")
						|| buildPropReader.hasProperty("ro.miui.internal.storage")) {
					result = RomType.MIUI_ROM;
				} else if (buildPropReader.hasProperty("ro.build.version.emui")) { // 华为
					result = RomType.EMUI_ROM;
				} else if (buildPropReader.hasProperty("persist.sys.use.flyme.icon") || buildPropReader.hasProperty("ro.meizu.setupwizard.flyme")
						|| buildPropReader.hasProperty("ro.flyme.published")) { // 魅族
					result = RomType.FLYME_ROM;
				} else {
					// Fallback for FLYME_ROM when none of its explicit keys exist: a display id
					// containing "Flyme" (case-sensitive) still matches. That case returns
					// immediately and skips the FUNTOUCH and COLOROS checks.
					if (buildPropReader.hasProperty("ro.build.display.id")) {
						String displayId;
						// Offers the lookup to BuildPropReader's patch redirect first; otherwise
						// reads props directly with no default. An absent or empty value then
						// fails the isEmpty check.
						if (BuildPropReader.changeQuickRedirect != null && PatchProxy.isSupport(new Object[] { "ro.build.display.id" }, buildPropReader,
								BuildPropReader.changeQuickRedirect, false, 11227)) {
							displayId = (String) PatchProxy.accessDispatch(new Object[] { "ro.build.display.id" }, buildPropReader,
									BuildPropReader.changeQuickRedirect, false, 11227);
						} else {
							displayId = buildPropReader.props.getProperty("ro.build.display.id");
						}
						if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
							return RomType.FLYME_ROM;
						}
					}
					// If both keys are present, FUNTOUCH_ROM wins over COLOROS_ROM.
					if (buildPropReader.hasProperty("ro.vivo.os.build.display.id")) {
						result = RomType.FUNTOUCH_ROM;
					} else if (buildPropReader.hasProperty("ro.rom.different.version")) {
						result = RomType.COLOROS_ROM;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
	}

	public static String getRomVersion() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11250)) {
			return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11250);
		} else {
			String version = "";
			try {
				// If loading fails here, detectRom is never reached and the version stays "".
				BuildPropReader buildPropReader = BuildPropReader.getInstance();
				switch (detectRom()) {
				case MIUI_ROM:
					// Only MIUI gets a prefix. For example, a version name "V12" gives "miui V12",
					// and a missing key gives "miui ".
					version = "miui " + buildPropReader.getProperty("ro.miui.ui.version.name", "");
					break;
				case EMUI_ROM:
					version = buildPropReader.getProperty("ro.build.version.emui", "");
					break;
				case FLYME_ROM:
					// For FLYME_ROM the whole display id serves as the version.
					version = buildPropReader.getProperty("ro.build.display.id", "");
					break;
				case FUNTOUCH_ROM:
					version = buildPropReader.getProperty("ro.vivo.os.build.display.id", "");
					break;
				case COLOROS_ROM:
					version = buildPropReader.getProperty("ro.rom.different.version", "");
					break;
				default:
					version = "";
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The version is logged even when it is empty.
			PushLog.logInfo(TAG, "ROM_VERSION = " + version);
			return version;
		}
	}

	public static boolean isHuawei() {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11252)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11252);
		} else {
			// The manufacturer and brand comparisons ignore case. For example, manufacturer
			// "huawei" with brand "Google" returns false.
			if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && !"google".equalsIgnoreCase(Build.BRAND)) {
				return true;
			}
			return false;
		}
	}

}
