/*
 * Keeps a static list of weakly held CitySelectedListener objects, and notifyCitySelected calls
 * each live one with the selected City. Weak references let a listener be collected without being
 * removed explicitly. Cleared entries are dropped the next time a notification runs.
 */
package com.meituan.topstar.library.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 以弱引用持有监听者，并向其分发城市选择事件。
 */
public final class CitySelectionNotifier {

	private static final List<WeakReference<CitySelectedListener>> listeners = new ArrayList<>();
	public static ChangeQuickRedirect changeQuickRedirect;

	private CitySelectionNotifier() {
	}

	public static void addListener(CitySelectedListener listener) {
		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{listener}, null, changeQuickRedirect, true, 12747)) {
			PatchProxy.accessDispatchVoid(new Object[]{listener}, null, changeQuickRedirect, true, 12747);
			return;
		}

		// Duplicates are not checked, so a listener added twice is called twice per notification.
		// A null listener becomes a cleared entry that the next notify removes.
		listeners.add(new WeakReference<>(listener));
	}

	public static void notifyCitySelected(City city) {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{city}, null, changeQuickRedirect, true, 12748)) {
			PatchProxy.accessDispatchVoid(new Object[]{city}, null, changeQuickRedirect, true, 12748);
			return;
		}

		// Iterates over a copy, so removing cleared entries inside the loop does not disturb the
		// iteration. Listeners added from a callback are first called on the next notification.
		for (WeakReference<CitySelectedListener> listener2 :
				new ArrayList<>(listeners)) {
			if (listener2 == null) {
				continue;
			}

			final CitySelectedListener listener = listener2.get();
			if (listener != null) {
				listener.onCitySelected(city);
			} else {
				listeners.remove(listener2);
			}
		}
	}

	public interface CitySelectedListener {
		void onCitySelected(City city);
	}
}
