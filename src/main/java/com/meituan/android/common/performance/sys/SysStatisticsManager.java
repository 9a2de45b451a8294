/*
 * Sends the device's system facts to the collector once for each app version. reportSysDataOnce
 * first reads the version from PerformanceManager's Environment and compares it with the version
 * remembered in private SharedPreferences. When they differ, it queues a task on ThreadPoolUtil's
 * single thread. The task reads total memory, CPU core count, ABI and SDK level, posts them with
 * the environment, and remembers the version only when the post succeeds.
 */
package com.meituan.android.common.performance.sys;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.serialize.NetReport;
import com.meituan.android.common.performance.utils.ThreadPoolUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the device's system facts (memory, cpu, sdk) once per app version.
 */
public class SysStatisticsManager {
    private static final String REPORT_URL = "http://perf-collector.example/api/collect";
    private static final String PREFS = "performance_sys";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final SysStatisticsManager INSTANCE = new SysStatisticsManager();

    public static SysStatisticsManager getInstance() {
        return INSTANCE;
    }

    public void reportSysDataOnce(final Application application) {
        final Environment environment = PerformanceManager.getEnvironment();
        // Without an environment there is no version and no env block to send, so nothing is
        // reported and nothing is remembered.
        if (environment == null) {
            return;
        }
        final SharedPreferences prefs = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String version = environment.getAppVersion();
        // Skips the report when this version was already sent: if "5.1" is stored and the app is
        // still "5.1", it returns here. A null version never matches, so it is reported on every
        // call.
        if (version != null && version.equals(prefs.getString("reported_version", null))) {
            return;
        }
        ThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
                    ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(memory);
                    JSONObject sys = new JSONObject();
                    sys.put("type", "sys");
                    sys.put("totalMem", memory.totalMem);
                    sys.put("cpuCores", Runtime.getRuntime().availableProcessors());
                    sys.put("cpuAbi", Build.CPU_ABI);
                    sys.put("sdk", Build.VERSION.SDK_INT);
                    JSONObject body = new JSONObject();
                    // Body shape: {"tsd":[{"type":"sys",...}],"env":...}, with the single sys item
                    // wrapped in an array.
                    body.put("tsd", new JSONArray().put(sys));
                    body.put("env", environment.getEnvironment());
                    // The version is saved only after a successful post, so a failed or thrown
                    // report is tried again on the next call.
                    if (NetReport.report(REPORT_URL, body.toString())) {
                        prefs.edit().putString("reported_version", version).apply();
                    }
                } catch (JSONException | RuntimeException e) {
                    // JSON and runtime failures go to PerformanceManager.storeCrash with option
                    // "perf" instead of escaping the worker thread.
                    PerformanceManager.storeCrash(e, "perf", false);
                }
            }
        });
    }
}
