/*
 * Limits crash reports to five per crash type within a 24-hour window. It keeps the counters and
 * the window start in preferences named "snareStrategy_" plus the config name. allowReport is
 * synchronized per instance and records what it saw in the config's threadLog. It returns true
 * only when the counter update commits.
 */
package com.meituan.snare;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RateLimitStrategy implements CrashStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public synchronized boolean allowReport(int type, Thread thread, Throwable ex, CrashConfig crashConfig) {
        boolean result = false;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{type, thread, ex, crashConfig}, this, changeQuickRedirect, false, 5144)) {
            StringBuilder logBuilder = new StringBuilder();
            try {
                logBuilder.append("type:").append(type).append(";");
                String key = null;
                // Each config name has its own preferences file, so configs that share a strategy
                // keep separate limits.
                String spName = "snareStrategy_" + crashConfig.name;
                SharedPreferences sp = crashConfig.context.getSharedPreferences(spName, 0);

                switch (type) {
                    case 1:
                        key = "java_crash_report_count";
                        break;
                    case 2:
                        key = "jni_crash_report_count";
                        break;
                    case 3:
                        key = "anr_crash_report_count";
                        break;
                }

                if (!TextUtils.isEmpty(key)) {
                    // With no stored window start, lastTime is 0 and past is the whole clock
                    // value, which always opens a new window.
                    long now = System.currentTimeMillis();
                    long lastTime = sp.getLong("baseCrashReportTime", 0);
                    long past = now - lastTime;
                    int count = sp.getInt(key, 0);
                    SharedPreferences.Editor e = sp.edit();
                    logBuilder.append("time:").append(past).append(";");
                    logBuilder.append("count:").append(count).append(";");
                    logBuilder.append("handler:").append(crashConfig.name).append("[").append(crashConfig).append("]").append(";");
                    // At most 5 reports per type within a 24 hour window
                    if (past > 0 && past < 86400000L) {
                        // Example: with a count of 4, the fifth report in the window stores 5 and
                        // is allowed; a sixth finds 5, writes nothing and is refused.
                        if (count < 5) {
                            count += 1;
                            e.putInt(key, count);
                            // The result is the return value of commit, so a failed write refuses
                            // the report.
                            result = e.commit();
                        }
                    } else {
                        // A new window starts here, also when past is zero or negative after a
                        // clock change. All three counters are zeroed, so every type starts fresh,
                        // and this report is counted as 1.
                        e.putLong("baseCrashReportTime", now);
                        e.putInt("java_crash_report_count", 0);
                        e.putInt("jni_crash_report_count", 0);
                        e.putInt("anr_crash_report_count", 0);


                        e.putInt(key, 1);
                        result = e.commit();
                    }
                }

            } finally {
                // Runs even if reading preferences throws, so threadLog always holds the log
                // gathered so far, e.g. "type:1;time:...;count:0;handler:name[...];".
                crashConfig.threadLog.set(logBuilder.toString());
            }

        } else {
            result = ((Boolean) PatchProxy.accessDispatch(new Object[]{type, thread, ex, crashConfig}, this, changeQuickRedirect, false, 5144)).booleanValue();
        }
        return result;
    }
}
