/*
 * Filters, samples, uploads and caches log records for an Android app. A report call first splits
 * logs by the level threshold in LogConfigLoader and caches those below it. It then applies the
 * metrics rule, which depends on whether remote config has loaded. What remains is uploaded at
 * once, stored when the network rule asks for Wi-Fi and Wi-Fi is off, or sent through the cache
 * when the builder asked for caching. Config loading, caching, uploads and flushes of cached logs
 * are queued on ConcurrentUtils.sigleExecutor, and a failed upload can fall back to the cache.
 * LogCreater turns logs into JSON, either one object per record for storage or one batch body with
 * a shared device environment, and Builder gathers the collaborators and requires an EnvTracker.
 */
package com.meituan.android.common.babel;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.common.babel.cache.LogCacher;
import com.meituan.android.common.babel.cache.LogEntity;
import com.meituan.android.common.babel.cache.ReportStrategy;
import com.meituan.android.common.babel.config.LogConfigLoader;
import com.meituan.android.common.babel.network.LogUploader;
import com.meituan.android.common.babel.network.NetStrategy;
import com.meituan.android.common.babel.utils.CommonUtils;
import com.meituan.android.common.babel.utils.ConcurrentUtils;
import com.meituan.android.common.babel.utils.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Babel Reporter
 */
public class BabelReporter {

    /**
     * Log type with special handling: it is the only type sampleRate inspects, and cached logs of
     * this type are flushed after every report call.
     */
    private static final String HOTFIX_METRICS = "hotfix_metrics";
    /**
     * Patch hook: when non-null and PatchProxy reports a method as supported, the call is
     * dispatched through PatchProxy with that method's fixed id and the body that follows is
     * skipped; every guarded method in this file uses the same pattern.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static, so it is shared by all instances in the process; only the first reporter constructed
     * queues the config load.
     */
    private static volatile boolean isInit = false;

    /**
     * NONE means remote config has not loaded or the load returned null; BOOLEAN means a config
     * was returned, after which LogConfigLoader.sampleRate decides how metrics logs are handled.
     */
    private enum SampleRateType {
        BOOLEAN, NONE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Written by the config-load task on the executor and read by sampleRate on the caller's
     * thread, hence volatile; it starts as NONE, so metrics logs are cached rather than dropped
     * until a load succeeds.
     */
    private volatile SampleRateType current = SampleRateType.NONE;

    private final LogCacher mLogCacher;
    private final LogUploader mLogUploader;
	private final LogCreater mLogCreater;
    private final LogConfigLoader mLogConfigLoader;
    /**
     * When true, reportInner sends every batch through reportCaching, whatever the network rule
     * says.
     */
    private final boolean needCache;
	private final Context mContext;


    private BabelReporter(Builder builder) {
        this.mLogCacher = builder.reportStrategy;
        this.mLogUploader = builder.netStrategy;
        this.needCache = builder.needCache;
        this.mContext = builder.context;
        this.mLogCreater = new LogCreater(builder.context, builder.tracker);
        this.mLogConfigLoader = new LogConfigLoader(builder.context);
        // The flag is set after the task is queued, so any instance built later skips the load and
        // keeps current at NONE.
        if(!isInit){
            ConcurrentUtils.sigleExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8226)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8226);
                    } else {
                        try {
                            work();
                        } catch (Throwable e) {
                            // Errors from the load go to the local crash reporter rather than
                            // propagating out of the task.
                            LocalCrashReporter.obtainLocalReporter(mContext).reportLocalCrash(e);
                        }
                    }
                }
                private void work() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8227)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8227);
                    } else {
                        // A null config keeps metrics logs on the caching path instead of the
                        // sampling rule.
                        if (mLogConfigLoader.loadConfig() == null) {
                            current = SampleRateType.NONE;
                            return;
                        }
                        current = SampleRateType.BOOLEAN;
                    }
                }
            });
        }
        isInit = true;
    }


    /**
     * Wraps the log in a fresh mutable list, because the list path filters and may modify what it
     * is given.
     */
    public void report(Log log) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{log}, this, changeQuickRedirect, false, 8245)) {
            PatchProxy.accessDispatchVoid(new Object[]{log}, this, changeQuickRedirect, false, 8245);
        } else {
            List<Log> logList = new ArrayList<>();
            logList.add(log);
            this.report(logList);
        }

    }


    /**
     * If filtering leaves no logs, reportInner throws IllegalStateException on the caller's
     * thread, and the metrics flush below is never queued.
     */
    public void report(List<Log> logs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 8246)) {
            PatchProxy.accessDispatchVoid(new Object[]{logs}, this, changeQuickRedirect, false, 8246);
        } else {
            // Level filtering runs first, so sampling only sees logs at or above the threshold.
            final List<Log> newLogs = sampleRate(logLevel(logs));
            reportInner(newLogs, new ReportCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done(boolean success) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(success)}, this, changeQuickRedirect, false, 8228)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(success)}, this, changeQuickRedirect, false, 8228);
                        return;
                    }
                    // On the caching paths, done carries the store result rather than an upload
                    // result, so a failed store is tried once more here.
                    if (success) {
                        return;
                    }
                    cachingLogs(newLogs);
                }
            });
            // The flush of cached metrics logs is queued on the single executor.
            flushCachedMetrics();
        }
    }

    /**
     * Receives at most one result per report, on the executor thread: the upload result, or
     * whether storing succeeded when the logs went to the cache instead.
     */
    public interface ReportCallback {
        void done(boolean success);
    }

    /**
     * Wraps the log in a fresh mutable list and forwards the callback unchanged.
     */
    public void report(Log log, ReportCallback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{log, callback}, this, changeQuickRedirect, false, 8247)) {
            PatchProxy.accessDispatchVoid(new Object[]{log, callback}, this, changeQuickRedirect, false, 8247);
        } else {
            List<Log> logList = new ArrayList<>();
            logList.add(log);
            this.report(logList, callback);
        }
    }


    public void report(List<Log> logs, final ReportCallback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8248)) {
            PatchProxy.accessDispatchVoid(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8248);
        } else {
            // Unlike the overload without a callback, a failed upload is not cached here; only the
            // caller's callback sees the result.
            List<Log> newLogs = sampleRate(logLevel(logs));
            reportInner(newLogs, new ReportCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done(boolean success) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(success)}, this, changeQuickRedirect, false, 8229)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(success)}, this, changeQuickRedirect, false, 8229);
                    } else if (callback != null) {
                        callback.done(success);
                    }
                }
            });
            // The flush of cached metrics logs is queued on the single executor.
            flushCachedMetrics();
        }
    }

    /**
     * Uploads cached logs of the metrics type after every report call, even when nothing new was
     * cached; reportCacheLog returns early while sampling is off, so those entries stay stored.
     */
    private void flushCachedMetrics() {
        ConcurrentUtils.sigleExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    reportCacheLog(HOTFIX_METRICS);
                } catch (Throwable e) {
                    LocalCrashReporter.obtainLocalReporter(mContext).reportLocalCrash(e);
                }
            }
        });
    }

    /**
     * Splits logs by LogConfigLoader.logLevel: with a threshold of 2, levels 2 and 3 are returned
     * for reporting and level 1 is queued for caching. The caching task is queued even when no log
     * falls below the threshold, and cachingLogs then stores nothing.
     */
    private List<Log> logLevel(List<Log> logs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 8249)) {
            return (List<Log>) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 8249);
        } else {
            final List<Log> reportLogs = new ArrayList<>();
            final List<Log> cacheLogs = new ArrayList<>();
            for (Log log : logs) {
                if (log.level >= LogConfigLoader.logLevel) {
                    reportLogs.add(log);
                } else {
                    cacheLogs.add(log);
                }
            }

            ConcurrentUtils.sigleExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8230)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8230);
                    } else {
                        BabelReporter.this.justcachingLogs(cacheLogs, null);


                    }
                }
            });

            return reportLogs;
        }

    }

    /**
     * The metrics rule applies only when at least one log has the HOTFIX_METRICS type; otherwise
     * the input list is returned as it is.
     */
    private List<Log> sampleRate(List<Log> logs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 8250)) {
            return (List) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 8250);
        }
        int count = 0;
        for (Log log : logs) {
            count = HOTFIX_METRICS.equals(log.type) ? count + 1 : count;
        }

        if (count != 0) {
            // Config not loaded: an input of [a (type x), b (metrics)] yields [a] for reporting,
            // while removeAll leaves [b] in the input list, which is then queued for caching.
            if (current == SampleRateType.NONE) {
                List<Log> newLogs = reportWithoutMetrics(logs);
                logs.removeAll(newLogs);
                // logs is reassigned below, so the cached subset needs its own final reference for
                // the task to capture.
                final List<Log> logs1 = logs;
                ConcurrentUtils.sigleExecutor.execute(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8231)) {
                            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8231);
                        } else {
                            BabelReporter.this.justcachingLogs(logs1, null);
                        }
                    }
                });
                logs = newLogs;
            } else if (current == SampleRateType.BOOLEAN && !LogConfigLoader.sampleRate) {
                logs = reportWithoutMetrics(logs);
            }
        }
        return logs;
    }

    /**
     * Builds and returns a new list and leaves the input unchanged.
     */
    private List<Log> reportWithoutMetrics(List<Log> logs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 8251)) {
            return (List<Log>) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 8251);
        } else {
            List<Log> logList = new ArrayList<>();
            for (Log log : logs) {
                if (!HOTFIX_METRICS.equals(log.type)) {
                    logList.add(log);
                }
            }
            return logList;
        }
    }


    /**
     * Precondition: the list must be non-empty, or IllegalStateException is thrown before any
     * caching or upload.
     */
    private void reportInner(final List<Log> logs, final ReportCallback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8252)) {
            PatchProxy.accessDispatchVoid(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8252);
            return;
        }
        if (logs == null || logs.size() == 0) {
			throw new IllegalStateException("log must be not empty");
		}

        if (needCache) {
            reportCaching(logs, callback);
            return;
        }

        // The network rule comes from the loaded config; the case labels mark 0 as Wi-Fi only and
        // any other value as all networks.
        switch (LogConfigLoader.net) {
            case 0://WIFI
                if (NetworkUtils.isWifiConnected(mContext)) {
                    reportQuickly(logs, callback);
                } else {

                    // Off Wi-Fi the logs are stored, and the callback receives the store result in
                    // place of an upload result.
                    ConcurrentUtils.sigleExecutor.execute(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8232)) {
                                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8232);
                            } else {
                                BabelReporter.this.justcachingLogs(logs, callback);
                            }
                        }
                    });
                }
                break;
            default://ALL
                reportQuickly(logs, callback);
                break;
        }
    }


	/**
	 * populateLog runs on the caller's thread, so a missing tracker token throws there; only the
	 * upload itself is queued on the executor.
	 */
	private void reportQuickly(final List<Log> logs, final ReportCallback callback) {
         if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8253)) {
            PatchProxy.accessDispatchVoid(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8253);
            return;
        }
		final String newContent = mLogCreater.populateLog(logs);
		ConcurrentUtils.sigleExecutor.execute(new Runnable() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8233)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8233);
                    } else {
                        // If the upload or the callback throws, the error is swallowed; when the
                        // upload throws, the callback is never called.
                        try {
                            boolean isSuccess = reportInputLog(newContent);

                            if (callback != null) {
                                callback.done(isSuccess);
                            }
                        } catch (Throwable e) {
                        }
                    }
				}
			});
	}

	/**
	 * Returns false for null or empty input and for any exception during conversion or storage,
	 * including the token check in convertTo.
	 */
	private boolean cachingLogs(List<Log> logs) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 8254)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 8254);
        }
        boolean isSuccess = false;
        if (logs != null && logs.size() != 0) {
            try {
                List<JSONObject> val = mLogCreater.convertTo(logs);
                isSuccess = mLogCacher.storeLog(val);
            } catch (Throwable e) {
            }
        }
        return isSuccess;
    }

	/**
	 * Runs on the executor; an error thrown by the callback goes to the local crash reporter.
	 */
	private void justcachingLogs(final List<Log> logs, final ReportCallback reportCallback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs, reportCallback}, this, changeQuickRedirect, false, 8255)) {
            PatchProxy.accessDispatchVoid(new Object[]{logs, reportCallback}, this, changeQuickRedirect, false, 8255);
            return;
        }
        try {
            boolean isSuccess = cachingLogs(logs);

            if (reportCallback != null) {
                reportCallback.done(isSuccess);
            }
        } catch (Throwable e) {
            LocalCrashReporter.obtainLocalReporter(mContext).reportLocalCrash(e);
        }
    }

    /**
     * Stores the logs first, then asks the cacher whether cached logs should be sent now, passing
     * an empty type to both calls; any failure in that upload step is ignored.
     */
    private void reportCaching(final List<Log> logs, final ReportCallback callback) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8256)) {
            PatchProxy.accessDispatchVoid(new Object[]{logs, callback}, this, changeQuickRedirect, false, 8256);
            return;
        }
        ConcurrentUtils.sigleExecutor.execute(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
				public void run() {
					if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8234)) {
						PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 8234);
                    } else {
                        BabelReporter.this.justcachingLogs(logs, callback);
                        try {
                            if (mLogCacher.continueToReport("")) {
                                reportCacheLog("");
                            }
                        } catch (Throwable e){

                        }
                    }
				}
			});
	}

	/**
	 * Sends cached entries grouped by the cacher's map keys, which populateCacheLog parses as
	 * environment JSON. Each group becomes one request, and only groups whose upload succeeds have
	 * their entities marked by _id through refreshStatus, so failed groups stay stored for a later
	 * flush.
	 */
	private void reportCacheLog(String type) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{type}, this, changeQuickRedirect, false, 8257)) {
            PatchProxy.accessDispatchVoid(new Object[]{type}, this, changeQuickRedirect, false, 8257);
        } else {
            Map<String, List<LogEntity>> caches = mLogCacher.queryTypedLog(type);
            if (caches.size() == 0) {
                return;
            }
            // Metrics entries stay stored while the loaded config has sampling turned off.
            if (HOTFIX_METRICS.equals(type) && !LogConfigLoader.sampleRate) {
                return;
            }
            // populateCacheLog returns an empty map on a broad failure, and the loop below then
            // uploads nothing.
            caches = mLogCreater.populateCacheLog(caches);


            for (Map.Entry<String, List<LogEntity>> entry : caches.entrySet()) {
                // The key here is the full request body built by populateCacheLog, not the
                // environment key the cacher returned.
                boolean success = mLogUploader.triggerNetOpt(entry.getKey());
                if (success) {
                    for (LogEntity entity : entry.getValue()) {
                        mLogCacher.refreshStatus(String.valueOf(entity._id), success);
                    }
                }
            }
        }
	}

	/**
	 * Sends an already serialized payload and returns the uploader's success flag.
	 */
	private boolean reportInputLog(String newContent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{newContent}, this, changeQuickRedirect, false, 8258)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{newContent}, this, changeQuickRedirect, false, 8258);
        } else {
            return mLogUploader.triggerNetOpt(newContent);
        }
	}


    /**
     * Builds JSON from logs: convertTo makes one storage object per log, each with its own env and
     * level, while populateLog and populateCacheLog build upload bodies, each a root object
     * holding a shared env and a logs array.
     */
    private static class LogCreater {
        public static ChangeQuickRedirect changeQuickRedirect;

		private final EnvTracker tracker;
		private final Context context;

		LogCreater(Context context,EnvTracker tracker) {
			this.context = context;
			this.tracker = tracker;
		}

        /**
         * A JSONException skips the rest of that log's fields, but the partial object is still
         * added; a missing token throws IllegalStateException out of the whole call.
         */
        public List<JSONObject> convertTo(List<Log> logs) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 8238)) {
                return (List<JSONObject>) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 8238);
            }
            List<JSONObject> valueList = new ArrayList<>();
            for (Log log : logs) {
				JSONObject object = new JSONObject();
				try {
					JSONObject tags = new JSONObject();
					if (!TextUtils.isEmpty(log.log)) {
						tags.put("log", log.log);
					}
					// Optional entries are put after the message, so an entry keyed "log"
					// overwrites the message tag; entries with an empty key or a null value are
					// skipped.
					if (log.optional != null) {
						for (Map.Entry<String, Object> entry : log.optional.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if (key != null && key.length() != 0 && value != null) {
                                tags.put(entry.getKey(), entry.getValue());
                            }
						}
					}
					object.put("tags", tags);
					object.put("type", log.type);
					// A timestamp of zero or less is replaced by the current time.
					if (log.ts <= 0) {
						optTS(object, System.currentTimeMillis());
					} else {
						optTS(object, log.ts);

					}
					//追加环境信息
					if (this.tracker == null || TextUtils.isEmpty(this.tracker.obtainToken())) {
						throw new IllegalStateException("env's token must be not empty.");
					}
                    // Device and app fields are read again for each log, so a stored record
                    // carries the environment as it was when the log was converted.
                    JSONObject env = new JSONObject();
                    env.put("os", "Android");
                    env.put("osVersion", android.os.Build.VERSION.RELEASE);
                    env.put("sdkVersion", "1.0.20");
                    env.put("deviceProvider", android.os.Build.MANUFACTURER);
                    env.put("app", CommonUtils.getPackageName(this.context));
                    env.put("appVersion", CommonUtils.getVersionName(this.context));
                    env.put("deviceType", android.os.Build.MODEL);
                    env.put("mccmnc", CommonUtils.getMccmnc(this.context));
                    // The token is known to be non-empty at this point; device id, lat and lng
                    // fall back to an empty string.
                    env.put("token", obtainValue(this.tracker.obtainToken(), ""));
                    env.put("deviceId", obtainValue(this.tracker.obtainDeviceId(), ""));
                    env.put("lat", obtainValue(this.tracker.obtainLat(), ""));
                    env.put("lng", obtainValue(this.tracker.obtainLng(), ""));
                    object.put("env", env);
					object.put("level", log.level);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				valueList.add(object);
			}
			return valueList;
		}

        /**
         * The input maps an environment JSON string to its cached entities; the output maps the
         * full request body to that same entity list, so the caller can upload the key and mark
         * the value. Each entity's _content must parse as a JSON object, and it becomes that
         * entry's tags.
         */
        public Map<String, List<LogEntity>> populateCacheLog(Map<String, List<LogEntity>> entities) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{entities}, this, changeQuickRedirect, false, 8239)) {
                return (Map<String, List<LogEntity>>) PatchProxy.accessDispatch(new Object[]{entities}, this, changeQuickRedirect, false, 8239);
            }
            Map<String, List<LogEntity>> result;
            try {
                result = new HashMap<>();
                for (Map.Entry<String, List<LogEntity>> tempEntity : entities.entrySet()) {
                    JSONArray results = null;
                    try {
                        results = new JSONArray();
                        JSONObject rootObj = new JSONObject();

                        rootObj.put("category", "fe_perf_report");
                        rootObj.put("category_type", "fe_perf");
                        JSONObject env = new JSONObject(tempEntity.getKey());
                        rootObj.put("env", env);

                        JSONArray logs = new JSONArray();

                        for (LogEntity entity : tempEntity.getValue()) {
                            JSONObject object = new JSONObject();
                            JSONObject tags = new JSONObject(entity._content);
                            object.put("tags", tags);
                            object.put("type", entity._type);
                            object.put("ts", entity._time);
                            logs.put(object);
                        }
                        rootObj.put("logs", logs);
                        results.put(rootObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A group whose JSON fails part-way is still included, keyed by whatever the
                    // array holds at that point, possibly just an empty array.
                    result.put(results.toString(), tempEntity.getValue());
                }
            } catch (Throwable e) {
                // A failure outside the per-group JSON handling discards the whole result, not
                // only the failing group.
                result = new HashMap<>();
                return result;
            }
            return result;
        }

        /**
         * Returns a one-element array whose root holds the category fields, one env built from the
         * tracker, and a logs array of tags, type and ts; unlike convertTo, it adds no level. Two
         * input logs give one root whose logs array holds two objects.
         */
        public String populateLog(List<Log> logs) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{logs}, this, changeQuickRedirect, false, 8240)) {
                return (String) PatchProxy.accessDispatch(new Object[]{logs}, this, changeQuickRedirect, false, 8240);
            }
            JSONArray valueList = null;
            try {
				valueList = new JSONArray();
				JSONObject rootObj = new JSONObject();
				rootObj.put("category", "fe_perf_report");
				rootObj.put("category_type", "fe_perf");
				// Throws IllegalStateException when the tracker or its token is missing; it is not
				// caught in this method.
				if (this.tracker == null || TextUtils.isEmpty(this.tracker.obtainToken())) {
					throw new IllegalStateException("env's token must be not empty.");
				}
                JSONObject env = new JSONObject();
                env.put("os", "Android");
                env.put("osVersion", android.os.Build.VERSION.RELEASE);
                env.put("sdkVersion","1.0.20");
                env.put("deviceProvider",android.os.Build.MANUFACTURER);
                env.put("app",CommonUtils.getPackageName(this.context));
                env.put("appVersion",CommonUtils.getVersionName(this.context));
                env.put("deviceType",android.os.Build.MODEL);
                env.put("mccmnc",CommonUtils.getMccmnc(this.context));
                env.put("token",obtainValue(this.tracker.obtainToken(),""));
                env.put("deviceId",obtainValue(this.tracker.obtainDeviceId(),""));
                env.put("lat",obtainValue(this.tracker.obtainLat(),""));
                env.put("lng",obtainValue(this.tracker.obtainLng(),""));
                rootObj.put("env",env);

				JSONArray logc = new JSONArray();
				for (Log log : logs) {
					JSONObject tags = new JSONObject();
					if (!TextUtils.isEmpty(log.log)) {
						tags.put("log",log.log);
					}
					if (log.optional != null) {
						for (Map.Entry<String,Object> entry : log.optional.entrySet()) {
                            String key = entry.getKey();
                            Object value = entry.getValue();
                            if (key != null && key.length() != 0 && value != null) {
                                tags.put(entry.getKey(),entry.getValue());
                            }
						}
					}
					JSONObject object = new JSONObject();
					object.put("tags",tags);
					object.put("type",log.type);
					if (log.ts <= 0) {
						optTS(object,System.currentTimeMillis());
					} else {
						optTS(object,log.ts);
						
					}
					logc.put(object);
				}
				rootObj.put("logs",logc);
				valueList.put(rootObj);
			} catch (JSONException e) {
				e.printStackTrace();
				
			}
			

			// After a JSONException the array may be empty or partly built, and it is still
			// returned.
			return valueList.toString();
		}

		/**
		 * Stores milliseconds as whole seconds in string form: 12345678 becomes "12345".
		 */
		private void optTS(JSONObject object,long ts) {
			if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{object, new Long(ts)}, this, changeQuickRedirect, false, 8241)) {
				PatchProxy.accessDispatchVoid(new Object[]{object, new Long(ts)}, this, changeQuickRedirect, false, 8241);
			} else {
				try {
					object.put("ts",ts / 1000 + "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

        /**
         * Returns the fallback when param is null or empty: ("", "x") gives "x", and ("a", "x")
         * gives "a".
         */
        private String obtainValue(String param, String value) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{param, value}, this, changeQuickRedirect, false, 8242)) {
                return (String) PatchProxy.accessDispatch(new Object[]{param, value}, this, changeQuickRedirect, false, 8242);
            } else {
                return TextUtils.isEmpty(param) ? value : param;
            }
        }

    }


    /**
     * Collects the cacher, uploader, env tracker, context and caching flag; only the tracker is
     * required by build.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
		private LogCacher reportStrategy;
		private LogUploader netStrategy;
		private EnvTracker tracker;
		private Context context;
        private boolean needCache;

		/**
		 * Keeps the application context, so the reporter does not hold on to the context it was
		 * given.
		 */
		public Builder(Context context) {
			this.context = context.getApplicationContext();
            this.needCache = false;
		}

        /**
         * Each call creates a new LogCacher with the given strategy, so the last call wins.
         */
        public final Builder reportStrategy(ReportStrategy value) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 8235)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 8235);
            } else {
                this.reportStrategy = new LogCacher(context);
                this.reportStrategy.setStrategy(value);
                return this;
            }
        }

        /**
         * Each call creates a new LogUploader with the given strategy, so the last call wins.
         */
        public final Builder netStrategy(NetStrategy value) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, false, 8236)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, false, 8236);
            } else {
                this.netStrategy = new LogUploader(context);
                this.netStrategy.setStrategy(value);
                return this;
            }
        }

		/**
		 * Routes every report through the store-then-maybe-flush path in reportCaching.
		 */
		public final Builder needCache() {
			this.needCache = true;
			return this;
		}

        public final Builder envTracker(EnvTracker value) {
            this.tracker = value;
            return this;
        }

        /**
         * A missing cacher or uploader gets a default with no strategy set, and a missing tracker
         * throws. Device id and channel are written to static LogConfigLoader fields, so each
         * build overwrites them for the whole process.
         */
        public final BabelReporter build() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8237)) {
                return (BabelReporter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8237);
            }
			if (this.reportStrategy == null) {
				this.reportStrategy = new LogCacher(context);
			}
			if (this.netStrategy == null) {
				this.netStrategy = new LogUploader(context);
			}
			if (this.tracker == null) {
				throw new IllegalStateException("env tracker must be not empty");
			}
			LogConfigLoader.Uuid = tracker.obtainDeviceId();
			LogConfigLoader.Channel = tracker.obtainChannel();

			return new BabelReporter(this);
		}
	}

}
