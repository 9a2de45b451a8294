/*
 * Builds LocationLoaders that all share one MasterLocator. Each LoadStrategy value becomes a new
 * BaseLocationStrategy object, so no strategy state is shared between loaders.
 */
package com.meituan.android.common.locate;

import android.content.Context;
import android.location.Location;
import android.support.v4.content.Loader;

import com.meituan.android.common.locate.loader.BaseLocationStrategy;
import com.meituan.android.common.locate.loader.LocationLoader;
import com.meituan.android.common.locate.loader.strategy.Accurate;
import com.meituan.android.common.locate.loader.strategy.Instant;
import com.meituan.android.common.locate.loader.strategy.Normal;
import com.meituan.android.common.locate.loader.strategy.Refresh;
import com.meituan.android.common.locate.loader.strategy.UseCache;

public class LocationLoaderFactoryImpl implements LocationLoaderFactory {
    private final MasterLocator masterLocator;

    public LocationLoaderFactoryImpl(MasterLocator masterLocator) {
        this.masterLocator = masterLocator;
    }

    @Override
    public Loader<Location> createLocationLoader(Context context, LoadStrategy strategy) {
        // A null config makes LocationLoader use its 30-second default timeout.
        return createLocationLoader(context, strategy, null);
    }

    @Override
    public Loader<Location> createLocationLoader(Context context, LoadStrategy strategy, LoadConfig config) {
        // Every call makes a new loader and a new strategy. Only the MasterLocator is shared.
        return new LocationLoader(context, masterLocator, strategyOf(strategy), config);
    }

    /**
     * A value not listed here, including one added to the enum later, falls back to Normal. A null
     * strategy throws NullPointerException from the switch.
     */
    static BaseLocationStrategy strategyOf(LoadStrategy strategy) {
        switch (strategy) {
            case useCache:
                return new UseCache();
            case refresh:
                return new Refresh();
            case instant:
                return new Instant();
            case accurate:
                return new Accurate();
            default:
                return new Normal();
        }
    }
}
