/*
 * onStartLoading arms the timeout, sets the locators' instant mode and registers as an active
 * MasterLocator listener. From then on, onLocationGot runs on whatever thread MasterLocator tells
 * it from, while the timeout runs on the main looper. The listening flag stops a second
 * registration and makes late fixes be refused.
 */
package com.meituan.android.common.locate.loader;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.meituan.android.common.locate.LoadConfig;
import com.meituan.android.common.locate.LocationInfo;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.MasterLocator;

/**
 * Loads a location from the MasterLocator: delivers each fix its strategy adopts, and ends at the
 * first fix that is good enough or when the config's "locationTimeout" (default 30 s) has passed.
 */
public class LocationLoader extends Loader<Location> implements LocationInfo.LocationInfoListener {
    private static final long DEFAULT_TIMEOUT = 30000L;

    private final MasterLocator masterLocator;
    private final BaseLocationStrategy strategy;
    private final long timeout;
    /**
     * Tied to the main looper, so the timeout fires on the UI thread whatever thread starts the
     * load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            stopListening();
        }
    };
    private boolean listening;

    public LocationLoader(Context context, MasterLocator masterLocator, BaseLocationStrategy strategy, LoadConfig config) {
        super(context);
        this.masterLocator = masterLocator;
        this.strategy = strategy;
        // An empty or non-numeric value keeps 30000 ms. For example, "5000" gives a 5-second
        // timeout, while "5s" gives the default.
        String value = config == null ? null : config.get(LoadConfig.LOCATION_TIMEOUT);
        long t = DEFAULT_TIMEOUT;
        if (!TextUtils.isEmpty(value)) {
            try {
                t = Long.parseLong(value);
            } catch (NumberFormatException ignore) {
            }
        }
        this.timeout = t;
    }

    @Override
    protected void onStartLoading() {
        if (!listening) {
            listening = true;
            // Armed before addListener, which may deliver a cached fix at once that already ends
            // the load and removes this callback.
            handler.postDelayed(timeoutTask, timeout);
            // Any other strategy turns instant mode off for all locators, including those serving
            // other loaders still running.
            masterLocator.setInstantStrategy(strategy.strategy == LocationLoaderFactory.LoadStrategy.instant
                    || strategy.strategy == LocationLoaderFactory.LoadStrategy.accurate);
            masterLocator.addListener(this, false);
        }
    }

    @Override
    protected void onStopLoading() {
        stopListening();
    }

    @Override
    protected void onReset() {
        stopListening();
    }

    private void stopListening() {
        // Removed even when not listening, so a timeout left over from an earlier start cannot
        // fire.
        handler.removeCallbacks(timeoutTask);
        if (listening) {
            listening = false;
            masterLocator.removeListener(this);
        }
    }

    @Override
    public boolean onLocationGot(LocationInfo info) {
        // A fix arriving after stopping gets false back, which makes MasterLocator drop this
        // listener.
        if (!listening || info == null || info.location == null) {
            return listening;
        }
        if (strategy.adopt(info)) {
            deliverResult(info.location);
        }
        if (strategy.goodEnough(info)) {
            // Only the flag is cleared here. MasterLocator removes the listener itself on the
            // false return.
            listening = false;
            handler.removeCallbacks(timeoutTask);
            return false;
        }
        return true;
    }
}
