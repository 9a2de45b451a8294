/*
 * Stateless static helpers used across the passport screens for input checks, error
 * classification, null-safe comparison, theme colors, checked-state color lists, and app label and
 * icon lookup. Each method first gives the patchRedirect hook a chance to supply the result and
 * only runs its own body when the hook does not claim the call. Lookups that can throw fall back
 * to a default value instead of propagating.
 */
package com.meituan.passport;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PassportUtils {

    static public ChangeQuickRedirect patchRedirect;

	public static boolean isMobileNumber(String string) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{string}, null, patchRedirect, true, 2678)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{string}, null, patchRedirect, true, 2678);
		} else {
			// Accepts only a string of exactly 11 characters that are all digits, for example
			// "13800138000"; there is no prefix or range check.
			return containsDigitGroup(string, 11);
		}
	}

	public static boolean isSmsCode(String string) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{string}, null, patchRedirect, true, 2679)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{string}, null, patchRedirect, true, 2679);
		} else {
			// Accepts only exactly six digits, so "012345" passes while "12345" or "1234567" fail.
			return containsDigitGroup(string, 6);
		}
	}

	private static boolean containsDigitGroup(String string, int digitGroup) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{string, new Integer(digitGroup)}, null, patchRedirect, true, 2680)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{string, new Integer(digitGroup)}, null, patchRedirect, true, 2680);
		} else if (TextUtils.isEmpty(string) || string.length() != digitGroup) {
			return false;
		} else {
			final String pattern = String.format("(\\d{%s})", digitGroup);
			final Pattern p = Pattern.compile(pattern);
			final Matcher m = p.matcher(string);
			// Because the length already equals digitGroup, find() can only succeed when every
			// character is a digit: "1380013800a" has length 11 but no run of 11 digits. Java's \d
			// matches only ASCII 0-9 by default. The pattern is compiled again on every call.
			return m.find();
		}
	}

	public static boolean isCertificateError(Throwable throwable) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, null, patchRedirect, true, 2681)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{throwable}, null, patchRedirect, true, 2681);
		} else if (throwable != null) {
			// Walks to the innermost cause, so a certificate date error wrapped in other
			// exceptions is still detected. Only that root is tested; wrapper exceptions are never
			// checked against the two types.
			while (throwable.getCause() != null)
				throwable = throwable.getCause();
			// Only a certificate that is not yet valid or has expired counts; any other
			// certificate failure returns false.
			return throwable instanceof CertificateNotYetValidException || throwable instanceof CertificateExpiredException;
		}
		return false;
	}

	public static boolean objectsEqual(Object a, Object b) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{a, b}, null, patchRedirect, true, 2683)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{a, b}, null, patchRedirect, true, 2683);
		} else if (a == null) {
			// Two nulls compare as equal; a null and a non-null compare as unequal.
			return b == null;
		} else {
			// With a non-null a, the result depends entirely on a's equals implementation.
			return a.equals(b);
		}
	}

	public static int getAccentColor(Context context) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 2684)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 2684);
		} else {
			// Resolves colorAccent from the context's theme, with the library's own color resource
			// as the fallback.
			return getThemeColor(context, R.attr.colorAccent);
		}
	}

	public static int getThemeColor(Context context, int attr) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(attr)}, null, patchRedirect, true, 2685)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{context, new Integer(attr)}, null, patchRedirect, true, 2685);
		} else {
			final Resources resources = context.getResources();
			// The fallback color is read from resources before the theme lookup, so it is
			// available whenever the attribute is missing.
			return resolveThemeColor(context, attr, resources.getColor(R.color.passport_meituan_color));
		}
	}

	/**
	 * Look up color from apps theme style.
	 */
	public static int resolveThemeColor(Context context, int attr, int fallbackColor) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, new Integer(attr), new Integer(fallbackColor)}, null, patchRedirect, true, 2686)) {
			return (Integer) PatchProxy.accessDispatch(new Object[]{context, new Integer(attr), new Integer(fallbackColor)}, null, patchRedirect, true, 2686);
		} else {
			final int[] colorAttr = new int[]{attr};
			// Starts at 0 rather than at fallbackColor, so when obtainStyledAttributes or getColor
			// throws, the method returns 0 and not the fallback. When the attribute is simply
			// absent, getColor returns fallbackColor.
			int color = 0;
			try {
				final TypedArray a = context.obtainStyledAttributes(colorAttr);
				color = a.getColor(0, fallbackColor);
				a.recycle();
			} catch (Exception e) {
			}
			return color;
		}
	}

	public static ColorStateList createColorStateList(int checked, int unchecked) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(checked), new Integer(unchecked)}, null, patchRedirect, true, 2687)) {
			return (ColorStateList) PatchProxy.accessDispatch(new Object[]{new Integer(checked), new Integer(unchecked)}, null, patchRedirect, true, 2687);
		} else {
			final int[] colors = new int[]{checked, unchecked};
			// A negated attribute means "state absent". ColorStateList takes the first matching
			// state set, so checked views get checked and every other state gets unchecked.
			final int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{-android.R.attr.state_checked}};
			return new ColorStateList(states, colors);
		}
	}

	public static String getAppName(Context context) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, 2688)) {
			return (String) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, 2688);
		} else {
			try {
				// When the manifest gives no label resource, labelRes is 0 and getString throws;
				// the catch then returns the library's default app name string.
				return context.getString(context.getApplicationInfo().labelRes);
			} catch (Exception e) {
				return context.getString(R.string.passport_meituan_app);
			}
		}
	}

	public static Drawable getAppIcon(Context context, String packageName) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{context, packageName}, null, patchRedirect, true, 2689)) {
			return (Drawable) PatchProxy.accessDispatch(new Object[]{context, packageName}, null, patchRedirect, true, 2689);
		} else {
			try {
				// Throws for a package that is not installed, which falls through to the
				// platform's default app icon.
				return context.getPackageManager().getApplicationIcon(packageName);
			} catch (Exception ignore) {
			}
			return android.support.v4.content.res.ResourcesCompat.getDrawable(context.getResources(), android.R.drawable.sym_def_app_icon, null);
		}
	}

	public static <T> boolean isListEmpty(List<T> list) {
		if (patchRedirect != null && PatchProxy.isSupport(new Object[]{list}, null, patchRedirect, true, 2691)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{list}, null, patchRedirect, true, 2691);
		} else {
			// A null list is treated as empty.
			return list == null || list.isEmpty();
		}
	}
}
