/*
 * Keeps a running total of image bytes reported through postTraffic and sends a separate report
 * for each image over 1 MB. postTraffic may run on any thread. It reports a large image right away
 * on the calling thread, then posts the size to a Handler on the main looper. Only that handler
 * adds to traffic, so every update to the total happens on the main thread. getPictureTraffic
 * returns the total as it stands, leaving out sizes whose messages are still queued.
 */
package com.meituan.android.common.performance.statistics.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.babel.EnvTracker;
import com.meituan.android.common.babel.Log;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class TrafficPictureCalculator {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 1048576 is 1024 * 1024; postTraffic writes the same number literally.
     */
    private static final int MB = 1048576;
    /**
     * volatile so the double-checked null test in getInstance sees a fully built object from other
     * threads.
     */
    private static volatile TrafficPictureCalculator instance;
    /**
     * Total picture bytes; only the handler below writes it.
     */
    private long traffic;
    // Accumulates picture traffic on the main thread; message.what carries the byte count
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, 7977)) {
                PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false, 7977);
                return;
            }
            try {
                // what is an int, so one message carries at most Integer.MAX_VALUE bytes, while
                // the long total has room for many such posts.
                TrafficPictureCalculator.this.traffic += message.what;
            } catch (Throwable e) {
                PerformanceManager.storeCrash(e, "perf", false);
            }
        }
    };

    /**
     * Package-private, so code outside this package obtains an instance only through getInstance.
     */
    TrafficPictureCalculator() {
    }

    public static TrafficPictureCalculator getInstance() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 7973)) {
            return (TrafficPictureCalculator) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 7973);
        }
        // The first test skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (TrafficPictureCalculator.class) {
                if (instance == null) {
                    instance = new TrafficPictureCalculator();
                }
            }
        }
        return instance;
    }

    /**
     * size is in bytes. A size of exactly 1048576 is not treated as a large picture, while 1048577
     * with a non-empty url is reported on its own and also counted.
     */
    public void postTraffic(String url, int size, String page) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(size), page}, this, changeQuickRedirect, false, 7974)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(size), page}, this, changeQuickRedirect, false, 7974);
            return;
        }
        try {
            // Pictures larger than 1 MB are reported individually
            if (size > 1048576 && !TextUtils.isEmpty(url)) {
                largePicReport(url, size, page);
            }
            // The size is counted even when url is empty; the message is queued, so a
            // getPictureTraffic call right after may not include it yet.
            if (this.handler != null) {
                Message message = new Message();
                message.what = size;
                this.handler.sendMessage(message);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public long getPictureTraffic() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7975)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7975);
        }
        try {
            return this.traffic;
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
            return Long.valueOf("0");
        }
    }

    /**
     * Sends one large_picture log with url, traffic and page fields through BabelReporter; nothing
     * is sent unless PerformanceManager has both a context and an environment.
     */
    private void largePicReport(String url, int size, String page) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{url, new Integer(size), page}, this, changeQuickRedirect, false, 7976)) {
            PatchProxy.accessDispatchVoid(new Object[]{url, new Integer(size), page}, this, changeQuickRedirect, false, 7976);
            return;
        }
        try {
            Context context = PerformanceManager.getContext();
            final Environment environment = PerformanceManager.getEnvironment();
            if (context != null && environment != null) {
                Log.Builder builder = new Log.Builder();
                builder.type("large_picture");
                builder.ts(System.currentTimeMillis());
                HashMap hashMap = new HashMap();
                hashMap.put("url", url);
                hashMap.put("traffic", Integer.valueOf(size));
                // The passed page wins. Otherwise the recorded current activity is used, and if
                // both are empty the log has no page field.
                if (!TextUtils.isEmpty(page)) {
                    hashMap.put("page", page);
                } else if (!TextUtils.isEmpty(ActivityUtil._currentAcitivity)) {
                    hashMap.put("page", ActivityUtil._currentAcitivity);
                }
                hashMap.put("c_activity_name", ActivityUtil.getActions());
                builder.optional(hashMap);
                BabelReporter.Builder reporterBuilder = new BabelReporter.Builder(context);
                // The tracker reads token and uuid from the environment captured above on each
                // call, and returns an empty string if that read throws.
                reporterBuilder.envTracker(new EnvTracker() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String obtainToken() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7995)) {
                            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7995);
                        }
                        try {
                            return environment.getToken();
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                            return "";
                        }
                    }

                    @Override
                    public String obtainDeviceId() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7996)) {
                            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7996);
                        }
                        try {
                            return environment.getUuid();
                        } catch (Throwable e) {
                            PerformanceManager.storeCrash(e, "perf", false);
                            return "";
                        }
                    }
                });
                // Any Throwable from building the reporter or sending the log is stored below as a
                // perf crash instead of reaching postTraffic.
                reporterBuilder.build().report(builder.build(), null);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }
}
