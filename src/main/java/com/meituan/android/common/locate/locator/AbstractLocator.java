/*
 * start and stop are final and hand off to onStart and onStop. Subclasses report through
 * notifyLocatorMsg, which drops null fixes and any fix that arrives before a listener is set.
 */
package com.meituan.android.common.locate.locator;

import android.location.Location;

/**
 * One source of location fixes, started and stopped by the MasterLocator, which it tells about
 * each fix.
 */
public abstract class AbstractLocator {

    public interface LocatorListener {
        void onLocatorMsg(AbstractLocator locator, Location location);
    }

    private LocatorListener listener;
    /**
     * Set by MasterLocator.setInstantStrategy for all locators at once. Subclasses read it through
     * isIstantStrategy.
     */
    private boolean instantStrategy;

    public void setListener(LocatorListener listener) {
        this.listener = listener;
    }

    public void setInstantStrategy(boolean instantStrategy) {
        this.instantStrategy = instantStrategy;
    }

    /** Starts locating; returns the locator's type (LocatorEvent.TYPE*). */
    public final int start() {
        return onStart();
    }

    public final void stop() {
        onStop();
    }

    protected abstract int onStart();

    protected abstract void onStop();

    protected void notifyLocatorMsg(Location location) {
        // Read once into a local, so a concurrent setListener cannot change the target between the
        // check and the call.
        LocatorListener l = listener;
        if (l != null && location != null) {
            l.onLocatorMsg(this, location);
        }
    }

    /** True while a load wants a fix at once (instant or accurate strategy). */
    protected boolean isIstantStrategy() {
        return instantStrategy;
    }
}
