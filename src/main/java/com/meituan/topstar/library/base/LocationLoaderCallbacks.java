/*
 * Connects a LoaderManager to the location library. onCreateLoader builds a cache-strategy
 * location loader from the factory, application context and config that CityStore.startLocating
 * supplies. onLoadFinished starts a CityResolveTask on a new thread, which geocodes a non-null
 * result into the located city using this object's context.
 */
package com.meituan.topstar.library.base;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.loader.LoadConfigImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationLoaderCallbacks implements LoaderManager.LoaderCallbacks<Location> {

	final LocationLoaderFactory factory;
	final Context context;
	final LoadConfigImpl config;
	public static ChangeQuickRedirect changeQuickRedirect;

	LocationLoaderCallbacks(LocationLoaderFactory factory, Context context, LoadConfigImpl config) {
		this.factory = factory;
		this.context = context;
		this.config = config;
	}

	@Override
	public final Loader<Location> onCreateLoader(int id, Bundle args) {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, 12752)) {
			return (Loader<Location>) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, 12752);
		}

		return factory.createLocationLoader(context, LocationLoaderFactory.LoadStrategy.useCache, config);
	}

	@Override
	public final void onLoadFinished(Loader<Location> loader, Location data) {

		if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 12753)) {
			PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 12753);
			return;
		}

		// A null location is ignored, so the stored located city keeps its previous value.
		if (data != null) {
			CityResolveTask task = new CityResolveTask(this, data);
			// Geocoding runs off the thread that delivers loader results, and each finished load
			// starts a fresh thread.
			new Thread(task).start();
		}

	}

	/**
	 * Nothing from the loader is held here, so a reset needs no cleanup.
	 */
	@Override
	public final void onLoaderReset(Loader<Location> loader) {
	}
}
