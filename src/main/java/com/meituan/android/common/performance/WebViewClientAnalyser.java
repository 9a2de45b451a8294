/*
 * Times WebView page loads for one client instance and posts them through PerformanceManager.
 * onPageStarted records the start time for a URL in reportUrls. onPageFinished or onReceivedError
 * reports the elapsed time and clears the map, and a further onPageStarted also flushes any load
 * still pending. URLs first passed to shouldOverrideUrlLoading go into skipSets and are not timed.
 * Each report drops durations that isBadCase rejects, then posts metrics tagged with host plus
 * path.
 */
package com.meituan.android.common.performance;

import android.net.Uri;
import android.os.SystemClock;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class WebViewClientAnalyser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PerformanceWebClient";
    /**
     * Equals 120000 ms, two minutes. Negative or longer durations are discarded.
     */
    private static final int MAX_TIME = 2 * 60 * 1000;
    /**
     * Maps a URL to the uptime at which its load started. Because the map is cleared after every
     * report, it holds at most one entry after onPageStarted.
     */
    Map<String, Long> reportUrls = new HashMap<String, Long>();
    /**
     * Entries are only ever added, so once a URL is recorded it is skipped for the life of this
     * instance.
     */
    Set<String> skipSets = new HashSet<String>();

    public void shouldOverrideUrlLoading(String Url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Url}, this, changeQuickRedirect, false, 8162)) {
            PatchProxy.accessDispatchVoid(new Object[]{Url}, this, changeQuickRedirect, false, 8162);
            return;
        }
        try {
            skipSets.add(Url);
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void onPageStarted(String Url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Url}, this, changeQuickRedirect, false, 8163)) {
            PatchProxy.accessDispatchVoid(new Object[]{Url}, this, changeQuickRedirect, false, 8163);
            return;
        }
        try {
            // uptimeMillis is monotonic, so the differences are not affected by wall-clock
            // changes.
            long now = SystemClock.uptimeMillis();
            // A load still pending when a new page starts is reported as ending now. For example,
            // a start at 1000 and a new start at 3500 posts 2500 ms.
            if (!reportUrls.isEmpty()) {
                for (String u : reportUrls.keySet()) {
                    long start = reportUrls.get(u);
                    reportLoadTime(u, now - start);
                }
            }
            reportUrls.clear();

            if (skipSets.contains(Url)) {
                Log.d(TAG, "skip url on startLoad");
            } else {
                reportUrls.put(Url, now);
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void onPageFinished(String Url) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Url}, this, changeQuickRedirect, false, 8164)) {
            PatchProxy.accessDispatchVoid(new Object[]{Url}, this, changeQuickRedirect, false, 8164);
            return;
        }
        try {
            long now = SystemClock.uptimeMillis();
            // For a skipped URL, any pending entry is dropped without being reported.
            if (skipSets.contains(Url)) {
                Log.d(TAG, "skip url on loadFinish");
                reportUrls.clear();
            } else {
                // A finish with no matching start, for example after a redirect to a different
                // URL, reports nothing but still clears the map.
                if (reportUrls.containsKey(Url)) {
                    long start = reportUrls.get(Url);
                    reportLoadTime(Url, now - start);
                }
                reportUrls.clear();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    public void onReceivedError(String Url, int errorCode) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Url, errorCode}, this, changeQuickRedirect, false, 8165)) {
            PatchProxy.accessDispatchVoid(new Object[]{Url, errorCode}, this, changeQuickRedirect, false, 8165);
            return;
        }
        try {
            long now = SystemClock.uptimeMillis();
            if (reportUrls.containsKey(Url)) {
                long start = reportUrls.get(Url);
                reportLoadError(Url, now - start, errorCode);
            } else {
                // An unknown start is reported as 0, which passes isBadCase, so the error is still
                // posted.
                reportLoadError(Url, 0, errorCode);
            }
            reportUrls.clear();
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void reportLoadTime(String Url, long time) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Url, new Long(time)}, this, changeQuickRedirect, false, 8166)) {
            PatchProxy.accessDispatchVoid(new Object[]{Url, new Long(time)}, this, changeQuickRedirect, false, 8166);
            return;
        }
        try {
            try {
                if (isBadCase(time)) {
                    return;
                }
                Map<String, Object> tags = new HashMap<>();
                Uri u = Uri.parse(Url);
                tags.put("name", u.getHost() + u.getPath());

                Map<String, Object> metrics = new HashMap<>();
                metrics.put("mobile.webview.load", time);
                // Posted with kind "timer" under the same metric key that reportLoadError uses.
                PerformanceManager.customizePerformancePost("timer", metrics, tags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private void reportLoadError(String Url, long time, int code) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{Url, new Long(time), new Integer(code)}, this, changeQuickRedirect, false, 8167)) {
            PatchProxy.accessDispatchVoid(new Object[]{Url, new Long(time), new Integer(code)}, this, changeQuickRedirect, false, 8167);
            return;
        }
        try {
            try {
                if (isBadCase(time)) {
                    return;
                }
                Map<String, Object> tags = new HashMap<>();
                Uri u = Uri.parse(Url);
                tags.put("name", u.getHost() + u.getPath());
                tags.put("code", code);

                Map<String, Object> timers = new HashMap<>();
                timers.put("mobile.webview.load", time);
                PerformanceManager.customizePerformancePost("timer", timers, tags);

                Map<String, Object> counts = new HashMap<>();
                // This is a separate "counter" post with the same tags, so each error produces
                // both a timer value and a count of "1".
                counts.put("mobile.webview.error", "1");
                PerformanceManager.customizePerformancePost("counter", counts, tags);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            PerformanceManager.storeCrash(e, "perf", false);
        }
    }

    private boolean isBadCase(long time) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 8168)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{new Long(time)}, this, changeQuickRedirect, false, 8168);
        } else {
            // The bounds are inclusive: 0 and 120000 pass, while -1 and 120001 are rejected.
            return (time < 0 || time > MAX_TIME);
        }
    }
}
