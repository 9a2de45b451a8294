/*
 * Keeps a process-wide list of CrashConfig entries and fans each crash out to them. The first
 * register2 call installs the hooks once. A CrashHandler becomes the default uncaught exception
 * handler and delivers type 1, and a JNIExceptionCatcher callback delivers type 2; both end in
 * dispatchCrash. dispatchCrash counts the crash per type in the "snareStatus" preferences. It then
 * lets each config's strategy decide and passes a CrashReport to that config's reporter, with one
 * UUID shared by all reports of the crash. Each method first checks the PatchProxy redirect and
 * forwards to a supporting patch instead of running its own body.
 */
package com.meituan.snare;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.core.CrashCallback;
import com.meituan.snare.core.CrashHandler;
import com.meituan.snare.core.JNIExceptionCatcher;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;

/**
 * 实例管理
 */
public final class CrashMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Application context of the first registered config; dispatchCrash uses it to reach the count
     * preferences.
     */
    private static Context context;
    private static final Object lock = new Object();
    /**
     * Add and remove happen under lock; dispatchCrash iterates a clone of this list.
     */
    private static ArrayList<CrashConfig> handlers = new ArrayList<>();
    /**
     * Set on the first installHooks run so later registrations do not install the hooks again.
     */
    private static boolean initialized = false;

    public static void register2(CrashConfig crashConfig) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{crashConfig}, null, changeQuickRedirect, true, 5114)) {
            // Hooks are installed before the config is added; repeated calls return at once
            // because of the initialized flag.
            installHooks();
            synchronized (lock) {
                handlers.add(crashConfig);
                // Only the first registered config supplies the context; later configs do not
                // replace it.
                if (context == null) {
                    context = crashConfig.context.getApplicationContext();
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{crashConfig}, null, changeQuickRedirect, true, 5114);
        }
    }

    public static void unregister(CrashConfig crashConfig) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{crashConfig}, null, changeQuickRedirect, true, 5115)) {
            synchronized (lock) {
                // Removing a config that is not in the list leaves the list unchanged.
                handlers.remove(crashConfig);
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{crashConfig}, null, changeQuickRedirect, true, 5115);
        }
    }

    private static synchronized void installHooks() {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 5116)) {
            if (!initialized) {
                initialized = true;
                CrashHandler crashHandler = new CrashHandler();
                CrashCallback crashCallback = new CrashCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onCrashed(Thread thread, Throwable throwable) {
                        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 5145)) {
                            CrashMonitor.dispatchCrash(1, thread, throwable);
                        } else {
                            PatchProxy.accessDispatchVoid(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 5145);
                        }
                    }
                };
                // Registers the callback on the new CrashHandler and installs it inline, with each
                // step having its own PatchProxy check on CrashHandler.changeQuickRedirect.
                if (CrashHandler.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{crashCallback}, crashHandler, CrashHandler.changeQuickRedirect, false, 5130)) {
                    // If a listener is already present it is kept, and in that case no default
                    // handler is installed either.
                    if (CrashHandler.exceptionListener == null) {
                        CrashHandler.exceptionListener = crashCallback;
                        if (CrashHandler.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], crashHandler, CrashHandler.changeQuickRedirect, false, 5133)) {
                            // The handler already in place is saved in
                            // CrashHandler.defaultHandler; crashHandler becomes the default only
                            // if nothing was saved there before.
                            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
                            if (CrashHandler.defaultHandler == null) {
                                CrashHandler.defaultHandler = defaultHandler;
                                Thread.setDefaultUncaughtExceptionHandler(crashHandler);
                            }
                        } else {
                            PatchProxy.accessDispatchVoid(new Object[0], crashHandler, CrashHandler.changeQuickRedirect, false, 5133);
                        }
                    }
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{crashCallback}, crashHandler, CrashHandler.changeQuickRedirect, false, 5130);
                }
                // Native crashes arrive through this second callback and are dispatched as type 2.
                new JNIExceptionCatcher().register(new CrashCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public final void onCrashed(Thread thread, Throwable throwable) {
                        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 5129)) {
                            CrashMonitor.dispatchCrash(2, thread, throwable);
                        } else {
                            PatchProxy.accessDispatchVoid(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 5129);
                        }
                    }
                });
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[0], null, changeQuickRedirect, true, 5116);
        }
    }

    /**
     * Runs under the class monitor, so crashes from several threads are handled one at a time. The
     * stack trace text is built once and reused for every config.
     */
    private static synchronized void dispatchCrash(int type, Thread thread, Throwable throwable) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{Integer.valueOf(type), thread, throwable}, null, changeQuickRedirect, true, 5117)) {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            // Iterating a copy keeps the loop stable if register2 or unregister changes the list
            // while reports are being sent.
            ArrayList snapshot = (ArrayList) handlers.clone();
            Context appContext = context;
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{appContext, Integer.valueOf(type)}, null, changeQuickRedirect, true, 5119)) {
                SharedPreferences statusPreferences = getStatusPreferences(appContext);
                String countKey = getCountKey(type);
                if (!TextUtils.isEmpty(countKey)) {
                    // Example: a stored count of 2 for a type 1 crash becomes 3 under
                    // java_exception_count. Any type other than 1 or 2 gets a null key and is not
                    // counted. commit stores the value synchronously before reporting continues.
                    int count = statusPreferences.getInt(countKey, 0) + 1;
                    statusPreferences.edit().putInt(countKey, count).commit();
                }
            } else {
                PatchProxy.accessDispatchVoid(new Object[]{appContext, Integer.valueOf(type)}, null, changeQuickRedirect, true, 5119);
            }
            // One UUID per crash, so every report created from this crash carries the same id.
            String uuid = UUID.randomUUID().toString();
            Iterator it = snapshot.iterator();
            while (it.hasNext()) {
                CrashConfig crashConfig = (CrashConfig) it.next();
                // A config without a strategy always reports; a false from allowReport skips only
                // this config.
                if (crashConfig.strategy != null && !crashConfig.strategy.allowReport(type, thread, throwable, crashConfig)) {
                    continue;
                } else {
                    // For RateLimitStrategy, this extends the text that allowReport just stored in
                    // threadLog on this thread. It appends every handler in the snapshot as
                    // name[config], separated by commas and ending in a semicolon, e.g.
                    // "...;allHandler:a[x],b[y];".
                    if (crashConfig.strategy instanceof RateLimitStrategy) {
                        StringBuilder sb = new StringBuilder(crashConfig.threadLog.get());
                        sb.append("allHandler:");
                        for (int index = 0; index < snapshot.size(); index++) {
                            sb.append(((CrashConfig) snapshot.get(index)).name).append("[").append(snapshot.get(index)).append("]");
                            if (index < snapshot.size() - 1) {
                                sb.append(",");
                            }
                        }
                        crashConfig.threadLog.set(sb.append(";").toString());
                    }
                    String stackTrace = stringWriter.toString();
                    if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{crashConfig, Integer.valueOf(type), stackTrace, uuid}, null, changeQuickRedirect, true, 5118)) {
                        // A null reporter skips this config; extra is null when no provider is
                        // set.
                        if (crashConfig.reporter != null) {
                            crashConfig.reporter.report(new CrashReport(type, stackTrace, uuid, crashConfig.extraProvider != null ? crashConfig.extraProvider.getExtra() : null, crashConfig.threadLog.get()));
                        }
                    } else {
                        PatchProxy.accessDispatchVoid(new Object[]{crashConfig, Integer.valueOf(type), stackTrace, uuid}, null, changeQuickRedirect, true, 5118);
                    }
                }
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(type), thread, throwable}, null, changeQuickRedirect, true, 5117);
        }
    }

    /**
     * Returns the stored type 1 crash count from "snareStatus", or 0 if none has been recorded;
     * type 2 counts are not included.
     */
    public static int getExceptionCount(Context ctx) {
        int count;
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, 5124)) {
            if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{ctx, 1}, null, changeQuickRedirect, true, 5126)) {
                SharedPreferences statusPreferences = getStatusPreferences(ctx);
                int storedCount = 0;
                String countKey = getCountKey(1);
                if (!TextUtils.isEmpty(countKey)) {
                    storedCount = statusPreferences.getInt(countKey, 0);
                }
                count = storedCount;
            } else {
                count = ((Integer) PatchProxy.accessDispatch(new Object[]{ctx, 1}, null, changeQuickRedirect, true, 5126)).intValue();
            }
        } else {
            count = ((Integer) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, 5124)).intValue();
        }
        return count;
    }

    /**
     * Maps crash types to count keys in the status preferences; any other type gets null, which
     * callers treat as not counted.
     */
    private static String getCountKey(int type) {
        switch (type) {
            case 1:
                return "java_exception_count";
            case 2:
                return "jni_exception_count";
            default:
                return null;
        }
    }

    private static SharedPreferences getStatusPreferences(Context ctx) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{ctx}, null, changeQuickRedirect, true, 5128)) {
            // Mode 0 is Context.MODE_PRIVATE, so the file is private to this app.
            return ctx.getSharedPreferences("snareStatus", 0);
        }
        return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{ctx}, null, changeQuickRedirect, true, 5128);
    }
}
