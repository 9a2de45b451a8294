/*
 * A background job that turns a Location into a City through CityStore.resolveCity and saves it as
 * the located city. It uses the application context carried by the LocationLoaderCallbacks that
 * created it.
 */
package com.meituan.topstar.library.base;

import android.location.Location;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CityResolveTask implements Runnable {
	final LocationLoaderCallbacks callbacks;
	final Location location;

	public static ChangeQuickRedirect changeQuickRedirect;

	CityResolveTask(LocationLoaderCallbacks callbacks, Location location) {
		this.callbacks = callbacks;
		this.location = location;
	}

	@Override
	public final void run() {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12746)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 12746);
			return;
		}

		// A geocoding failure yields City.DEFAULT, so the default city is stored rather than
		// nothing.
		City city = CityStore.resolveCity(callbacks.context, location);
		CityStore.setLocatedCity(callbacks.context, city);
	}
}
