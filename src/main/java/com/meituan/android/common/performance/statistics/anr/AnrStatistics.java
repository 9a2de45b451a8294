/*
 * Detects app-not-responding events and records them in the inherited statistics cache. init()
 * builds a crash configuration, a watchdog and a file observer on the system trace location.
 * start() and stop() switch the watchdog and observer on and off, and both return false until
 * init() has finished with a non-null context. The watchdog reports back through
 * onAppNotResponding, since this class is its listener, and the file observer is given the same
 * watchdog. Every method catches any Throwable and passes it to PerformanceManager.storeCrash
 * instead of rethrowing.
 */
package com.meituan.android.common.performance.statistics.anr;

import android.content.Context;
import android.os.Build;
import android.os.FileObserver;
import android.os.Looper;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.CrashConfig;
import com.meituan.snare.CrashReport;
import com.meituan.snare.CrashReporter;
import com.meituan.snare.CrashStrategy;

import java.io.File;
import java.io.FilenameFilter;

public class AnrStatistics extends AbstractSystemStatusStatistics implements AnrWatchDog.ANRListener {

    /**
     * Passed as the first argument of the AnrWatchDog constructor in init().
     */
    public static final int ANR_TIME = 5000;

    /**
     * Directory form of the watched path, used below API 21 and on API 21–22 devices that have
     * mtk_ entries in /proc.
     */
    private static final String TRACE_PATH = "/data/anr/";

    /**
     * Single-file form of the watched path, used from API 23 on and on API 21–22 devices without
     * mtk_ entries.
     */
    private static final String TRACE_PATH_FILE = "/data/anr/traces.txt";

    public static ChangeQuickRedirect changeQuickRedirect;

    private AnrWatchDog anrWatchDog;
    /**
     * Becomes true only after the crash configuration is built, so start() and stop() return false
     * if init() failed or found no context.
     */
    private boolean init = false;
    /**
     * Handed to the strategy's allowReport() when onAppNotResponding decides whether to store an
     * entry.
     */
    private CrashConfig exceptionHandler;
    private String anrPath;
    private AnrFileObserver fileObserver;

    @Override
    public void init() {
        // When a patch redirect is installed and supports this method, the call is handed to it
        // and the body below is skipped; the same guard opens every method in both files.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7877)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7877);
            return;
        }
        try {
            super.init();
            // Points the inherited cache at ANR data under the JSON key "anr" before anything can
            // report into it.
            mCache.setJsonKey("anr");
            mCache.setAnrCache(true);
            Context context = PerformanceManager.getContext();
            // With no context nothing is built and init stays false.
            if (context != null) {
                CrashConfig.Builder builder = new CrashConfig.Builder(context, new CrashReporter() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void report(CrashReport crashReport) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{crashReport}, this, changeQuickRedirect, false, 7860)) {
                            PatchProxy.accessDispatchVoid(new Object[]{crashReport}, this, changeQuickRedirect, false, 7860);
                            return;
                        }

                    }
                });
                builder.setName("performance");
                builder.setStrategy(PerformanceManager.getStrategy());
                exceptionHandler = builder.build();
                init = true;

                // The null checks let a repeated init() keep the existing watchdog and observer
                // instead of creating new ones.
                if (anrWatchDog == null) {
                    anrWatchDog = new AnrWatchDog(ANR_TIME, context);
                    anrWatchDog.setANRListener(this);
                }

                if (fileObserver == null) {
                    // This must run before the observer is built, because the observer's path
                    // comes from anrPath; the observer reacts to CLOSE_WRITE, when a writer closes
                    // the watched file.
                    fetchObserverPath();
                    fileObserver = new AnrFileObserver(anrWatchDog, anrPath, FileObserver.CLOSE_WRITE);
                }

            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void fetchObserverPath() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7878)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7878);
            return;
        }
        try {
            // Example: an API 22 device whose /proc contains an mtk_ entry gets "/data/anr/", the
            // same device without such an entry gets "/data/anr/traces.txt", and any device below
            // API 21 gets the directory.
            if (Build.VERSION.SDK_INT >= 23) {
                anrPath = TRACE_PATH_FILE;
            } else if (Build.VERSION.SDK_INT >= 21) {
                // MTK devices expose "mtk_*" entries under /proc and write traces into the directory
                FilenameFilter filenameFilter = new FilenameFilter() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean accept(File dir, String filename) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dir, filename}, this, changeQuickRedirect, false, 7923)) {
                            return (boolean) PatchProxy.accessDispatch(new Object[]{dir, filename}, this, changeQuickRedirect, false, 7923);
                        } else {
                            boolean isMTK = false;
                            try {
                                // The match ignores case, so an entry named "MTK_x" also counts.
                                isMTK = filename.toLowerCase().startsWith("mtk_");
                            } catch (Throwable e) {
                                PerformanceManager.storeCrash(e, "perf", false);
                            }
                            return isMTK;
                        }
                    }
                };
                // listFiles returns null when /proc cannot be listed, and that case falls back to
                // the single file just as an empty result does.
                File[] files = new File("/proc/").listFiles(filenameFilter);
                if (files != null && files.length > 0) {
                    anrPath = TRACE_PATH;
                } else {
                    anrPath = TRACE_PATH_FILE;
                }
            } else {
                anrPath = TRACE_PATH;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    @Override
    public boolean start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7879)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7879);
        }
        try {
            if (init) {
                if (anrWatchDog != null) {
                    anrWatchDog.start();
                }
                if (fileObserver != null) {
                    fileObserver.startWatching();
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return false;
        }
        return true;
    }

    @Override
    public boolean stop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7880)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7880);
        }
        try {
            if (init) {
                if (anrWatchDog != null) {
                    // Stopping only clears the watchdog's running flag; the field keeps the same
                    // watchdog, so a later start() reuses it.
                    anrWatchDog.setRunning(false);
                }
                if (fileObserver != null) {
                    fileObserver.stopWatching();
                }
            } else {
                return false;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return false;
        }
        return true;
    }

    @Override
    public void onAppNotResponding(AnrEntity data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 7881)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 7881);
            return;
        }
        try {
            if (data != null) {

                CrashStrategy crashStrategy = PerformanceManager.getStrategy();
                Thread thread = Looper.getMainLooper().getThread();
                // allowReport() takes a thread and a Throwable, so the entry's main-thread text is
                // wrapped as the message of a new Throwable and paired with the main looper's
                // thread.
                Throwable throwable = new Throwable(data.getMainThread());
                // With no strategy every ANR is recorded. Otherwise the data is stored only when
                // allowReport() returns true.
                if (crashStrategy == null
                        || crashStrategy.allowReport(3, thread, throwable, exceptionHandler)) {
                    // The entry is added first and the cache is then notified with true; a null
                    // entry returns before any of this.
                    mCache.addData(data);
                    mCache.crashNotify(true);
                }
            } else {
                return;
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
