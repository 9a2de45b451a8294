/*
 * Turns a Throwable into a catch-exception Log record and sends it through one shared
 * BabelReporter. obtainLocalReporter lazily creates that single instance, and its constructor
 * builds the reporter with an EnvTracker that returns fixed values. reportLocalCrash formats the
 * stack trace, adds a fresh guid and fixed tags, and passes the record to the reporter. Both
 * public methods first check for an installed ChangeQuickRedirect and, when PatchProxy.isSupport
 * accepts, return PatchProxy's dispatch instead of running their own body.
 */
package com.meituan.android.common.babel;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LocalCrashReporter {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static LocalCrashReporter localReporter;
    private BabelReporter reporter;

    /**
     * The method is synchronized, so only one instance is ever built; the Context from the first
     * caller configures it, and contexts passed later are ignored.
     */
    public static synchronized LocalCrashReporter obtainLocalReporter(Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 8288)) {
            return (LocalCrashReporter) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 8288);
        } else {
            if (localReporter == null) {
                synchronized (LocalCrashReporter.class) {
                    if (localReporter == null) {
                        localReporter = new LocalCrashReporter(context);
                    }
                }
            }
            return localReporter;
        }
    }

    private LocalCrashReporter(Context context) {
        // The reporter is built once here and reused for every later report; the tracker returns
        // fixed strings rather than anything read from the context.
        BabelReporter.Builder builder = new BabelReporter.Builder(context);
        builder.envTracker(new EnvTracker() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String obtainToken() {
                return "YOUR_BABEL_TOKEN";
            }

            @Override
            public String obtainDeviceId() {
                return "";
            }

            @Override
            public String obtainChannel() {
                return "";
            }
        });
        reporter = builder.build();
    }

    public void reportLocalCrash(Throwable throwable) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, 8289)) {
            PatchProxy.accessDispatchVoid(new Object[]{throwable}, this, changeQuickRedirect, false, 8289);
        } else {
            // Any Throwable raised while formatting or sending is caught and dropped, so reporting
            // a crash does not throw back to the caller.
            try {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                // The full stack trace, including causes, is written into the StringWriter and
                // becomes the record's log text.
                throwable.printStackTrace(pw);
                Log.Builder builder = new Log.Builder();
                builder.type(Log.CATCHEXCEPTION);
                builder.ts(System.currentTimeMillis());
                builder.log(sw.toString());
                Map<String, Object> objectMap = new HashMap<String, Object>();
                // Each call draws a new random UUID, so reporting the same throwable twice still
                // yields two distinct guids.
                objectMap.put("guid", UUID.randomUUID().toString());
                objectMap.put("c_activity_name", "babel crash");
                objectMap.put("crashVersion", "1.0.20");
                builder.optional(objectMap);
                reporter.report(builder.build(), new BabelReporter.ReportCallback() {

                    public static ChangeQuickRedirect changeQuickRedirect;

                    // The success flag is not used, so the outcome of a send has no effect here.
                    @Override
                    public void done(boolean success) {

                    }
                });
            } catch (Throwable throwable1) {
            }
        }
    }

}
