/*
 * Sits between the locators, which report through onLocatorMsg, and the LocationInfoListeners such
 * as LocationLoader. The listener map and lastInfo are guarded by the object's lock. Listener
 * callbacks and locator start and stop run outside that lock, on snapshot lists. After each add,
 * remove or fix, updateRunning starts or stops all the locators together, depending on whether any
 * non-passive listener is left.
 */
package com.meituan.android.common.locate;

import android.location.Location;

import com.meituan.android.common.locate.locator.AbstractLocator;
import com.meituan.android.common.locate.locator.GpsLocator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the locators while some listener wants fixes, and tells every listener about each fix.
 * A listener added, passive or not, first gets the last fix known (marked cached); an active one
 * then starts the locators, and the cached fix it got is told to the passive listeners too, as a
 * fix that it asked for. A passive listener never starts the locators.
 */
public class MasterLocator implements AbstractLocator.LocatorListener {
    private final GpsLocator gpsLocator;
    private final List<AbstractLocator> locators;
    /**
     * Insertion order sets the order in which listeners are told. The value is the passive flag.
     * Adding the same listener again overwrites its flag but keeps its place.
     */
    private final Map<LocationInfo.LocationInfoListener, Boolean> listeners =
            new LinkedHashMap<LocationInfo.LocationInfoListener, Boolean>();
    private LocationInfo lastInfo;
    /**
     * Whether the locators were last started. It changes only under the lock in updateRunning, so
     * start and stop are each issued once per change.
     */
    private boolean running;

    MasterLocator(GpsLocator gpsLocator, List<AbstractLocator> others) {
        this.gpsLocator = gpsLocator;
        this.locators = new ArrayList<AbstractLocator>();
        // The GPS locator always comes first, so it starts and stops before the network locators.
        this.locators.add(gpsLocator);
        this.locators.addAll(others);
        for (AbstractLocator locator : locators) {
            locator.setListener(this);
        }
    }

    public void addListener(LocationInfo.LocationInfoListener listener, boolean passive) {
        LocationInfo cached;
        List<LocationInfo.LocationInfoListener> targets = new ArrayList<LocationInfo.LocationInfoListener>();
        synchronized (this) {
            // The snapshot is taken before the put, so the new listener is added once, at the end
            // of targets, and is told last.
            for (Map.Entry<LocationInfo.LocationInfoListener, Boolean> entry : listeners.entrySet()) {
                if (!passive && entry.getValue()) {
                    targets.add(entry.getKey());
                }
            }
            listeners.put(listener, passive);
            targets.add(listener);
            cached = getCachedInfo();
        }
        // Told outside the lock, so a listener may call back into this class. A listener that
        // returns false is removed in tell before updateRunning runs, so it cannot start the
        // locators.
        if (cached != null) {
            tell(cached, targets);
        }
        updateRunning();
    }

    public void removeListener(LocationInfo.LocationInfoListener listener) {
        synchronized (this) {
            listeners.remove(listener);
        }
        updateRunning();
    }

    /** The last fix got, or the newest the system holds; null when there is none. */
    public synchronized LocationInfo getCachedInfo() {
        // A live fix, once got, always wins over the system's last known one. It is copied with
        // isCachedLocation true and keeps its arrival time as locationGotTime.
        if (lastInfo != null) {
            return new LocationInfo(lastInfo.location, true, lastInfo.locationGotTime);
        }
        Location known = gpsLocator.getLastKnownLocation();
        return known == null ? null : new LocationInfo(known, true, known.getTime());
    }

    /**
     * Applied to every locator at once, so the last caller decides the mode for all of them.
     */
    public void setInstantStrategy(boolean instant) {
        for (AbstractLocator locator : locators) {
            locator.setInstantStrategy(instant);
        }
    }

    @Override
    public void onLocatorMsg(AbstractLocator locator, Location location) {
        // The arrival time comes from the device clock, not from location.getTime(), so cache age
        // is measured from receipt.
        LocationInfo info = new LocationInfo(location, false, System.currentTimeMillis());
        List<LocationInfo.LocationInfoListener> targets;
        synchronized (this) {
            // Replaced even when no listener is left, so a later getCachedInfo returns this fix.
            lastInfo = info;
            targets = new ArrayList<LocationInfo.LocationInfoListener>(listeners.keySet());
        }
        tell(info, targets);
        updateRunning();
    }

    private void tell(LocationInfo info, List<LocationInfo.LocationInfoListener> targets) {
        for (LocationInfo.LocationInfoListener listener : targets) {
            // A false reply removes the listener. The others in the snapshot are still told.
            if (!listener.onLocationGot(info)) {
                synchronized (this) {
                    listeners.remove(listener);
                }
            }
        }
    }

    private void updateRunning() {
        boolean wanted;
        boolean start = false;
        boolean stop = false;
        synchronized (this) {
            // Only a non-passive listener (value false) keeps the locators running. For example,
            // when only passive listeners are left, wanted is false and running locators are
            // stopped.
            wanted = listeners.containsValue(Boolean.FALSE);
            if (wanted && !running) {
                running = start = true;
            } else if (!wanted && running) {
                running = false;
                stop = true;
            }
        }
        // Start and stop run outside the lock, so slow locator work does not hold up listeners
        // being added or told.
        for (AbstractLocator locator : locators) {
            if (start) {
                locator.start();
            } else if (stop) {
                locator.stop();
            }
        }
    }
}
