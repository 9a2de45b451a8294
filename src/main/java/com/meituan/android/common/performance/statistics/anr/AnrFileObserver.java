/*
 * Receives FileObserver events for one watched directory and passes the full path of the file
 * behind each event to AnrWatchDog.onAnrEvent. The watchdog decides what to do with the file.
 */
package com.meituan.android.common.performance.statistics.anr;

import android.os.FileObserver;

/** Watches the ANR trace directory and hands each written trace file to the watchdog. */
public class AnrFileObserver extends FileObserver {
    private final AnrWatchDog anrWatchDog;
    private final String path;

    public AnrFileObserver(AnrWatchDog anrWatchDog, String path, int mask) {
        super(path, mask);
        this.anrWatchDog = anrWatchDog;
        this.path = path;
    }

    @Override
    public void onEvent(int event, String file) {
        // FileObserver gives a null name for some events, such as those on the watched directory
        // itself; these are not forwarded.
        if (file != null) {
            // Joins the directory and name with exactly one slash: "/data/anr" and "/data/anr/"
            // both become "/data/anr/traces.txt" for file "traces.txt".
            anrWatchDog.onAnrEvent(path.endsWith("/") ? path + file : path + "/" + file);
        }
    }
}
