/*
 * Records crashes as entries in the performance cache. init must run first so the cache is set up
 * with the "crash" JSON key and the crash-cache flag. start builds a CrashConfig named
 * "performance" with the PerformanceManager strategy and registers it with CrashMonitor, and that
 * config's reporter sends each CrashReport into storeCrash. storeCrash turns a stack trace and the
 * current Environment into a CrashEntity, adds it to the cache and notifies the cache. stop
 * unregisters the config that start kept.
 */
package com.meituan.android.common.performance.statistics.crash;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.android.common.performance.utils.ActivityUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.snare.CrashConfig;
import com.meituan.snare.CrashMonitor;
import com.meituan.snare.CrashReport;
import com.meituan.snare.CrashReporter;

import java.util.UUID;

import org.json.JSONObject;

public class CrashStatistics extends AbstractSystemStatusStatistics {

    private static final String TAG = "CrashStatistics";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context given to the constructor and passed to CrashConfig.Builder in start.
     */
    private Context mContext;

    public CrashStatistics(Context context) {
        mContext = context;
    }

    @Override
    public void init() {
        // If a redirect is set and PatchProxy says it supports this call, PatchProxy handles the
        // call and the body below is skipped; every method here opens with this guard.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7924)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7924);
            return;
        }
        // The superclass setup runs before the inherited cache gets its "crash" JSON key and its
        // crash flag.
        super.init();
        mCache.setJsonKey("crash");
        mCache.setCrashCache(true);
    }

    /**
     * Set by start and read by stop and getExceptionHandler; it stays null until start has run.
     */
    private CrashConfig exceptionHandler;

    @Override
    public boolean start() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7925)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7925);
        }
        CrashConfig.Builder builder = new CrashConfig.Builder(mContext, new CrashReporter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void report(CrashReport crashReport) {
                if (changeQuickRedirect != null
                        && PatchProxy.isSupport(new Object[]{crashReport}, this, changeQuickRedirect, false, 7929)) {
                    PatchProxy.accessDispatchVoid(new Object[]{crashReport}, this, changeQuickRedirect, false, 7929);
                    return;
                }
                // Passes the report's own uuid so the stored GUID matches the report, and passes
                // null actions so the current activity is recorded, with doStatistics true and
                // allow false.
                CrashStatistics.this.storeCrash(crashReport.getStackTrace(), PerformanceManager.getEnvironment(), null, crashReport.getUuid(), true, false);
            }
        });
        builder.setName("performance");
        builder.setStrategy(PerformanceManager.getStrategy());
        this.exceptionHandler = builder.build();
        // The same object is stored in the field and registered, so stop unregisters exactly what
        // was registered here.
        CrashMonitor.register2(this.exceptionHandler);
        return true;
    }

    @Override
    public boolean stop() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7926)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7926);
        }
        CrashMonitor.unregister(this.exceptionHandler);
        return true;
    }

    public CrashConfig getExceptionHandler() {
        return this.exceptionHandler;
    }

    /**
     * Convenience overload that passes a null uuid, so the six-argument version generates a random
     * GUID.
     */
    public void storeCrash(String log, Environment env, String actions, boolean doStatistics, boolean allow) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{log, env, actions, new Boolean(doStatistics),
                new Boolean(allow)}, this, changeQuickRedirect, false, 7927)) {
            PatchProxy.accessDispatchVoid(new Object[]{log, env, actions, new Boolean(doStatistics), new Boolean(allow)}, this,
                    changeQuickRedirect, false, 7927);
            return;
        }
        storeCrash(log, env, actions, null, doStatistics, allow);
    }

    public void storeCrash(String log, Environment env, String actions, String uuid, boolean doStatistics, boolean allow) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{log, env, actions, uuid, new Boolean(doStatistics),
                new Boolean(allow)}, this, changeQuickRedirect, false, 7928)) {
            PatchProxy.accessDispatchVoid(new Object[]{log, env, actions, uuid, new Boolean(doStatistics), new Boolean(allow)}, this,
                    changeQuickRedirect, false, 7928);
        } else if (env != null) {
            // Only reached when env is non-null; a null env records nothing.
            CrashEntity crashEntity = new CrashEntity();
            // The timestamp is in whole seconds, so 1700000000123 ms becomes 1700000000.
            crashEntity.setTs(Long.valueOf(System.currentTimeMillis()).longValue() / 1000);
            crashEntity.setLog(log);
            // A null or empty uuid gets a fresh random GUID, so every entity has one.
            if (TextUtils.isEmpty(uuid)) {
                crashEntity.setGuid(UUID.randomUUID().toString());
            } else {
                crashEntity.setGuid(uuid);
            }
            crashEntity.setcVersion(env.getAppVersion());
            // A null device uuid is stored as an empty string.
            crashEntity.setUuid(env.getUuid() == null ? "" : env.getUuid());
            StringBuilder record = new StringBuilder();
            // The record is the ActivityUtil action trail followed by the caller's actions, or by
            // the current activity when no actions are given.
            record.append(ActivityUtil.getActions());
            if (TextUtils.isEmpty(actions)) {
                record.append(ActivityUtil._currentAcitivity);
            } else {
                record.append(actions);
            }
            crashEntity.setCrashActivityName(record.toString());
            String apkHash = env.getApkHash();
            JSONObject jsonObject = null;
            // The option JSON is built only when an APK hash exists. The crash option from the
            // environment is parsed, an unparseable value falls back to an empty object, and
            // apkHash is added. With no hash the option stays unset.
            if (!TextUtils.isEmpty(apkHash)) {
                try {
                    jsonObject = new JSONObject(env.getCrashOption());
                } catch (Throwable th) {
                    jsonObject = new JSONObject();
                }
                try {
                    jsonObject.put("apkHash", apkHash);
                } catch (Throwable th2) {
                }
            }
            if (jsonObject != null) {
                crashEntity.setOption(jsonObject.toString());
            }
            // The stored flag is true on the manager path and false from the monitor callback.
            crashEntity.setStored(allow);
            crashEntity.setCh(env.getCh());
            crashEntity.setCity(env.getCityId());
            crashEntity.setOs(env.getOsVersion());
            crashEntity.setNet(env.getNet());
            LogUtil.d("CrashStatistics", crashEntity.toString());
            // The entity is added before crashNotify, so the notify step follows this entry;
            // doStatistics is passed to the cache as given.
            this.mCache.addData(crashEntity);
            this.mCache.crashNotify(doStatistics);
        }
    }
}
