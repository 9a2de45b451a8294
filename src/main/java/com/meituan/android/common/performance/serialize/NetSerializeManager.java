/*
 * Uploads collected performance data and stored crash and ANR records, running every upload on one
 * background thread owned by the instance. startSerialize turns a map of PerfData lists into one
 * JSON payload per key and hands each to NetReport.report. startCrashReport runs reportCrash,
 * reportAnr and reportStoreCrash in that order inside a single task. Each of those three reads its
 * records from a DAO and clears that store only from a success callback, so records survive a
 * failed upload. The executor is single-threaded, so submitted tasks run one at a time in
 * submission order; after release, later calls are skipped.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.babel.BabelReporter;
import com.meituan.android.common.babel.EnvTracker;
import com.meituan.android.common.babel.Log;
import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.report.PerfData;
import com.meituan.android.common.performance.statistics.anr.AnrEntity;
import com.meituan.android.common.performance.statistics.crash.CrashEntity;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetSerializeManager {
    /**
     * Patch hook: when it is set and PatchProxy.isSupport accepts the call, each method in this
     * class hands its arguments to PatchProxy and returns without running its own body. The same
     * guard opens every method and callback below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single worker shared by startSerialize and startCrashReport. release sets it to null,
     * and both entry points test for null and for shutdown before submitting.
     */
    private ExecutorService singlePool;

    /**
     * Package-private, so instances are created only within this package; the executor lives from
     * construction until release.
     */
    NetSerializeManager() {
        singlePool = Executors.newSingleThreadExecutor();
    }

    /**
     * Queues the upload and returns at once. The map is read later on the worker thread, so the
     * task sees whatever the map holds when it runs, not what it held when this was called.
     */
    public void startSerialize(final Map<String, ArrayList<PerfData>> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 7750)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 7750);
            return;
        }
        if (singlePool != null && !singlePool.isShutdown()) {
            singlePool.submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7723)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7723);
                        return;
                    }
                    LogUtil.d("PerformanceManager", "启动统计数据上报");
                    // Without an environment nothing is sent for any key. The env object fetched
                    // here is shared by every payload built below.
                    Environment environment = PerformanceManager.getEnvironment();
                    if (environment == null) return;
                    JSONObject env = environment.getEnvironment();

                    //需要上传的报告
                    for (String key : data.keySet()) {
                        //每个 key 对应的上报对象
                        JSONObject json = new JSONObject();
                        JSONArray jsonData = new JSONArray();
                        // Created lazily, so a key with no log entries never gets a logs field.
                        JSONArray jsonLog = null;
                        ArrayList<PerfData> perfDatas = data.get(key);
                        // Every element of each PerfData's mData array goes to logs when mIsLog is
                        // set and to tsd otherwise. An element that is not a JSON object throws
                        // JSONException and is skipped on its own, leaving the rest of the array
                        // in place.
                        for (PerfData perfData : perfDatas) {
                            for (int i = 0; i < perfData.mData.length(); i++) {
                                try {
                                    if (perfData.mIsLog) {
                                        if (jsonLog == null) {
                                            jsonLog = new JSONArray();
                                        }
                                        jsonLog.put(perfData.mData.getJSONObject(i));
                                    } else {
                                        jsonData.put(perfData.mData.getJSONObject(i));
                                    }
                                } catch (JSONException e) {
                                }
                            }
                        }
                        // Example: a key holding one data PerfData with two objects and one log
                        // PerfData with one object yields {tsd: [two objects], env: ..., logs:
                        // [one object]}.
                        try {
                            if (jsonData.length() > 0) {
                                json.put("tsd", jsonData);
                            }
                            json.put("env", env);
                            if (jsonLog != null && jsonLog.length() > 0) {
                                json.put("logs", jsonLog);
                            }
                        } catch (JSONException e) {
                        }
                        // A key whose entries produced neither data nor logs is not reported, even
                        // though env was already put into its payload.
                        if (jsonData.length() <= 0 && (jsonLog == null || jsonLog.length() <= 0)) {
                            continue;
                        }
                        // One report call per key, carrying the key together with the serialized
                        // payload.
                        NetReport.report(key, json.toString());

                    }//需要上传的报告end

                }
            });
        }
    }

    /**
     * Runs on the worker thread through startCrashReport. Each stored crash is sent as its own
     * request, and deleting the store is left to the response callbacks.
     */
    private void reportCrash() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7751)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7751);
            return;
        }
        LogUtil.d("PerformanceManager", "crash数据上报开始");
        List<CrashEntity> crashData = CrashDao.getCrashData();
        // An empty store ends the run before the environment is read.
        if (crashData == null || crashData.size() == 0) {
            LogUtil.d("PerformanceManager", "crash数据不存在");
            return;
        }
        Environment environment = PerformanceManager.getEnvironment();

        // A missing environment or an empty app name also ends the run, so nothing is uploaded and
        // nothing is deleted.
        if (null == environment || TextUtils.isEmpty(environment.getAppnm()) || crashData == null || crashData.size() == 0) {
            return;
        }


        // Counts the 200 replies; the store is cleared only when every crash read above got one.
        final int[] sent = {0};
        JSONObject tmp2;
        // Each non-null crash becomes one event object, tmp2. It is reset to null at the top of
        // each pass so the catch blocks can tell whether building had started.
        for (int i = 0; i < crashData.size(); i++) {
            CrashEntity entity = crashData.get(i);
            if (entity == null) continue;
            tmp2 = null;

            try {
                //构建 evs 对象
                tmp2 = new JSONObject();
                //nm字段
                tmp2.put("nm", "crash");
                //tm 时间戳字段
                tmp2.put("tm", entity.getTs());

                //构建 val 对象，用来封装一下 log、guid、crash 页面
                JSONObject val = new JSONObject();

                // log, guid, c_activity_name and crashVersion are put unconditionally; option is
                // added only when it is non-empty.
                val.put("log", entity.getLog());

                //添加自定义补充字段，crash 页面
                val.put("guid", entity.getGuid());
                val.put("c_activity_name", entity.getCrashActivityName());
                val.put("crashVersion", entity.getcVersion());
                if (!TextUtils.isEmpty(entity.getOption())) {
                    val.put("option", entity.getOption());
                }
                //val 字段
                tmp2.put("val", val);

            } catch (JSONException e) {
                // If a put fails after tmp2 exists, the partly filled event is still wrapped and
                // sent the same way as on the normal path below, and the loop then moves to the
                // next crash. If tmp2 was never created, the crash is skipped.
                if (null == tmp2) continue;
                JSONArray evs = new JSONArray();
                evs.put(tmp2);

                JSONObject json = null;
                try {
                    //构建 主 json 对象
                    json = new JSONObject();

                    //添加 ev 字段
                    json.put("evs", evs);
                } catch (JSONException e2) {
                }

                //ch 字段
                try {
                    json.put("ch", entity.getCh());
                    json.put("ct", "android");
                    //dm 字段
                    json.put("dm", environment.getDeviceType());
                    //sc 字段
                    json.put("sc", environment.getSc());
                    //城市编号
                    json.put("cityid", entity.getCity());
                    //uuid 字段
                    String uuid = entity.getUuid();
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = environment.getUuid() == null ? "" : environment.getUuid();
                    }
                    json.put("uuid", uuid);
                    //app 字段
                    json.put("app", environment.getAppVersion());
                    //net 字段
                    json.put("net", entity.getNet());

                    //os 字段
                    json.put("os", entity.getOs());
                    json.put("appnm", environment.getAppnm());
                    //厂商
                    json.put("brand", environment.getDeviceProvider());
                    //设备型号
                    json.put("model", environment.getDeviceType());
                    json.put("did", environment.getDeviceId());
                    json.put("uid", environment.getUid());

                } catch (JSONException e2) {
                }

                //content 内容
                String content = "";
                try {
                    content = URLEncoder.encode(json.toString(), "UTF-8");
                } catch (UnsupportedEncodingException ue) {
                    ue.printStackTrace();
                }
                if (TextUtils.isEmpty(content)) return;
                StringBuilder uri = new StringBuilder();
                uri.append("type=stat&");
                uri.append("content=").append(content);
                LogUtil.d("PerformanceManager", "crash数据为:" + json.toString());
                NetReport.crashReport("http://report.example/data/collect.json", uri.toString(), new NetCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadFinish(int statusCode) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 7732)) {
                            PatchProxy.accessDispatchVoid(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 7732);
                            return;
                        }
                        if (statusCode == 200 && ++sent[0] == crashData.size()) {
                            CrashDao.deleteCrashData();
                        }
                    }
                });
                continue;
            } catch (Throwable e) {
                // Any other error propagates at once when no event was built. Otherwise the
                // partial event is sent first and the error is rethrown afterwards. Either way the
                // loop ends, along with the reports queued after reportCrash in the same task.
                if (null == tmp2) throw e;
                JSONArray evs = new JSONArray();
                evs.put(tmp2);

                JSONObject json = null;
                try {
                    //构建 主 json 对象
                    json = new JSONObject();

                    //添加 ev 字段
                    json.put("evs", evs);
                } catch (JSONException e2) {
                }

                //ch 字段
                try {
                    json.put("ch", entity.getCh());
                    json.put("ct", "android");
                    //dm 字段
                    json.put("dm", environment.getDeviceType());
                    //sc 字段
                    json.put("sc", environment.getSc());
                    //城市编号
                    json.put("cityid", entity.getCity());
                    //uuid 字段
                    String uuid = entity.getUuid();
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = environment.getUuid() == null ? "" : environment.getUuid();
                    }
                    json.put("uuid", uuid);
                    //app 字段
                    json.put("app", environment.getAppVersion());
                    //net 字段
                    json.put("net", entity.getNet());

                    //os 字段
                    json.put("os", entity.getOs());
                    json.put("appnm", environment.getAppnm());
                    //厂商
                    json.put("brand", environment.getDeviceProvider());
                    //设备型号
                    json.put("model", environment.getDeviceType());
                    json.put("did", environment.getDeviceId());
                    json.put("uid", environment.getUid());

                } catch (JSONException e2) {
                }

                //content 内容
                String content = "";
                try {
                    content = URLEncoder.encode(json.toString(), "UTF-8");
                } catch (UnsupportedEncodingException ue) {
                    ue.printStackTrace();
                }
                if (TextUtils.isEmpty(content)) return;
                StringBuilder uri = new StringBuilder();
                uri.append("type=stat&");
                uri.append("content=").append(content);
                LogUtil.d("PerformanceManager", "crash数据为:" + json.toString());
                NetReport.crashReport("http://report.example/data/collect.json", uri.toString(), new NetCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLoadFinish(int statusCode) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 7732)) {
                            PatchProxy.accessDispatchVoid(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 7732);
                            return;
                        }
                        if (statusCode == 200 && ++sent[0] == crashData.size()) {
                            CrashDao.deleteCrashData();
                        }
                    }
                });
                throw e;
            }

            // Normal path: the single event is wrapped in its own evs array, so each request
            // carries exactly one crash.
            JSONArray evs = new JSONArray();
            evs.put(tmp2);

            JSONObject json = null;
            try {
                //构建 主 json 对象
                json = new JSONObject();

                //添加 ev 字段
                json.put("evs", evs);
            } catch (JSONException e2) {
            }

            //ch 字段
            try {
                // Channel, city, network and OS come from the crash record; device, app version,
                // ids and app name come from the current environment.
                json.put("ch", entity.getCh());
                json.put("ct", "android");
                //dm 字段
                json.put("dm", environment.getDeviceType());
                //sc 字段
                json.put("sc", environment.getSc());
                //城市编号
                json.put("cityid", entity.getCity());
                //uuid 字段
                String uuid = entity.getUuid();
                // The record's own uuid wins. An empty one falls back to the environment's uuid,
                // and a null there becomes an empty string.
                if (TextUtils.isEmpty(uuid)) {
                    uuid = environment.getUuid() == null ? "" : environment.getUuid();
                }
                json.put("uuid", uuid);
                //app 字段
                json.put("app", environment.getAppVersion());
                //net 字段
                json.put("net", entity.getNet());

                //os 字段
                json.put("os", entity.getOs());
                json.put("appnm", environment.getAppnm());
                //厂商
                json.put("brand", environment.getDeviceProvider());
                //设备型号
                json.put("model", environment.getDeviceType());
                json.put("did", environment.getDeviceId());
                json.put("uid", environment.getUid());

            } catch (JSONException e2) {
            }

            //content 内容
            String content = "";
            try {
                // The JSON becomes the value of the content parameter in a type=stat&content=...
                // body, so it must be URL-encoded.
                content = URLEncoder.encode(json.toString(), "UTF-8");
            } catch (UnsupportedEncodingException ue) {
                ue.printStackTrace();
            }
            // Returns from the whole method, so crashes later in the list are not sent in this
            // run.
            if (TextUtils.isEmpty(content)) return;
            StringBuilder uri = new StringBuilder();
            uri.append("type=stat&");
            uri.append("content=").append(content);
            LogUtil.d("PerformanceManager", "crash数据为:" + json.toString());
            // CrashDao.deleteCrashData() clears the whole store, so it runs only on the 200 reply
            // that completes the count; after any failed upload every crash stays to be sent again.
            NetReport.crashReport("http://report.example/data/collect.json", uri.toString(), new NetCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadFinish(int statusCode) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 7732)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Integer(statusCode)}, this, changeQuickRedirect, false, 7732);
                        return;
                    }
                    // Only a 200 reply advances the shared counter; any other status leaves it
                    // short for this run.
                    if (statusCode == 200 && ++sent[0] == crashData.size()) {
                        CrashDao.deleteCrashData();
                    }
                }
            });
        }

        // Reached only when every crash in the list was handled without an early return or a
        // throw.
        LogUtil.d("PerformanceManager", "crash数据上报完毕");

    }

    /**
     * Reads stored ANR records, drops untraced duplicates of traced ones, and uploads the rest as
     * one batch through BabelReporter.
     */
    private void reportAnr() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7752)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7752);
            return;
        }
        Context context = PerformanceManager.getContext();
        final Environment environment = PerformanceManager.getEnvironment();
        // Without a context or an environment, the run stops before the store is read.
        if (context == null || environment == null) return;
        final List<AnrEntity> anrEntities = AnrDao.getAnrData();
        List<Log> logs = new ArrayList<>();
        // Nothing is built or sent when the store is empty.
        if (anrEntities.size() > 0) {
            List<AnrEntity> noTraceEntities = new ArrayList<>();
            List<AnrEntity> traceEntities = new ArrayList<>();

            //对同一个 anr 问题做去重
            for (int i = 0; i < anrEntities.size(); i++) {
                AnrEntity anrEntity = anrEntities.get(i);
                // Null records are dropped here. The rest are split by whether a trace file path
                // is present.
                if (anrEntity != null) {
                    if (TextUtils.isEmpty(anrEntity.getTraceFile())) {
                        noTraceEntities.add(anrEntity);
                    } else {
                        traceEntities.add(anrEntity);
                    }
                }
            }


            if (traceEntities.size() <= 0) {
                //没有包含 Trace 数据的 anr 异常，则直接将所有的 anr 异常上报
                traceEntities.addAll(noTraceEntities);

            } else {
                //有包含 Trace 数据的 anr 异常，则丢弃与之重复的没有 Trace 数据的 anr 异常
                int traceSize = traceEntities.size();
                // traceSize was taken before any untraced records are appended, so each untraced
                // record is compared only against traced ones. Two untraced records with the same
                // description are both kept.
                for (int i = 0; i < noTraceEntities.size(); i++) {
                    AnrEntity no = noTraceEntities.get(i);
                    boolean canAdd = true;
                    //如果traceEntitie中存在同一次的 anr 数据，则直接丢弃没有 Trace 的数据
                    for (int j = 0; j < traceSize; j++) {
                        AnrEntity tr = traceEntities.get(j);
                        /**
                         * 两次的时间间隔不超过5秒，且描述相同，认为是同一次的异常
                         */
                        if (Math.abs(tr.getTimestamp() - no.getTimestamp()) <= 5000L && TextUtils.equals(tr.getShortMst(), no.getShortMst())) {
                            // 在记录的 anr 异常里，找到有存在 Trace 快照的异常，并且二者出现时间相差不大，则 canAdd 为 false
                            canAdd = false;
                        }
                    }

                    // 没有与之重复的带 Trace 的 anr 异常，则加入到上报当中去
                    if (canAdd) {
                        traceEntities.add(no);
                    }
                }
            }

            //重复去重处理完成，开始批量上报
            for (int i = 0; i < traceEntities.size(); i++) {
                // The merged list holds traced records first, then the surviving untraced ones;
                // each becomes one Log of type anr.
                AnrEntity entity = traceEntities.get(i);

                Log.Builder builder = new Log.Builder();
                builder.type("anr");
                builder.ts(entity.getTimestamp());
                // The log text is the activity and the main-thread stack joined by a newline;
                // other threads and the trace file go into the optional map.
                builder.log(entity.getActivity() + "\n" + entity.getMainThread());
                Map<String, Object> optional = new HashMap<>();
                optional.put("otherThread", entity.getOtherThread());
                optional.put("tracesInfo", entity.getTraceFile());
                // 以下字段为添加字段
                optional.put("guid", entity.getGuid());
                optional.put("activity", entity.getActivity());
                optional.put("c_activity_name", entity.getcActivity());
                optional.put("anrVersion", entity.getAnrVersion());
                optional.put("errorInfo", entity.getErrorMsg());
                optional.put("desc", entity.getShortMst());
                optional.put("ch", entity.getCh());
                // cityid is sent as a string here, whereas reportStoreCrash puts the raw value.
                optional.put("cityid", String.valueOf(entity.getCity()));
                optional.put("net", entity.getNet());

                builder.optional(optional);
                logs.add(builder.build());
            }

            // All logs go out in one report call, so a single result decides whether the ANR store
            // is cleared.
            if (logs.size() > 0) {

                BabelReporter.Builder builder = new BabelReporter.Builder(context);
                builder.envTracker(new EnvTracker() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public String obtainToken() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7734)) {
                            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7734);
                        }
                        // Read from the environment each time the reporter asks, not captured when
                        // the builder was made.
                        return environment.getToken();
                    }

                    @Override
                    public String obtainDeviceId() {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7735)) {
                            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7735);
                        }
                        // 取第一个 ANR 的异常里得 UUID
                        String uuid = anrEntities.get(0).getUuid();
                        if (TextUtils.isEmpty(uuid)) {
                            uuid = environment.getUuid();
                        }
                        return uuid;
                    }
                });

                BabelReporter babelReporter = builder.build();
                babelReporter.report(logs, new BabelReporter.ReportCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void done(boolean result) {
                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(result)}, this, changeQuickRedirect, false, 7746)) {
                            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(result)}, this, changeQuickRedirect, false, 7746);
                            return;
                        }
                        // On false the store is left as it is, so the same records are
                        // deduplicated and offered again on the next run.
                        if (result) {
                            AnrDao.deleteAnrData();
                        }

                    }
                });
            }

        }
    }

    /**
     * Uploads exceptions stored by StoreCrashDao as logs of type catchexception in one batch,
     * clearing that store only on success.
     */
    private void reportStoreCrash() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7753)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7753);
            return;
        }
        Context context = PerformanceManager.getContext();
        final Environment environment = PerformanceManager.getEnvironment();
        if (context == null || environment == null) return;
        final List<CrashEntity> crashEntities = StoreCrashDao.getCrashData();
        List<Log> logs = new ArrayList<>();
        for (int i = 0; i < crashEntities.size(); i++) {
            CrashEntity entity = (CrashEntity) crashEntities.get(i);
            // Null records are skipped and produce no log.
            if (entity == null) continue;
            Log.Builder builder = new Log.Builder();
            builder.type("catchexception");
            builder.ts(entity.getTs());
            builder.log(entity.getLog());

            Map<String, Object> optional = new HashMap<>();
            optional.put("guid", entity.getGuid());
            optional.put("c_activity_name", entity.getCrashActivityName());
            optional.put("crashVersion", entity.getcVersion());
            optional.put("ch", entity.getCh());
            optional.put("cityid", entity.getCity());
            optional.put("net", entity.getNet());
            // option is added only when non-empty, as in reportCrash.
            if (!TextUtils.isEmpty(entity.getOption())) {
                optional.put("option", entity.getOption());
            }
            builder.optional(optional);
            logs.add(builder.build());
        }

        // A store that is empty, or holds only nulls, sends nothing.
        if (logs.size() > 0) {

            BabelReporter.Builder builder = new BabelReporter.Builder(context);
            builder.envTracker(new EnvTracker() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String obtainToken() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7748)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7748);
                    }
                    return environment.getToken();
                }

                @Override
                public String obtainDeviceId() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7749)) {
                        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7749);
                    }
                    String uuid = "";
                    // The first record's uuid is preferred. A null first record or an empty uuid
                    // falls back to the environment's uuid.
                    if (crashEntities.get(0) != null) {
                        //取第一个crash uuid
                        uuid = crashEntities.get(0).getUuid();
                    }
                    if (TextUtils.isEmpty(uuid)) {
                        uuid = environment.getUuid();
                    }
                    return uuid;
                }
            });

            BabelReporter babelReporter = builder.build();
            babelReporter.report(logs, new BabelReporter.ReportCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void done(boolean result) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(result)}, this, changeQuickRedirect, false, 7736)) {
                        PatchProxy.accessDispatchVoid(new Object[]{new Boolean(result)}, this, changeQuickRedirect, false, 7736);
                        return;
                    }
                    // A false result keeps the stored records for the next run.
                    if (result) {
                        StoreCrashDao.deleteCrashData();
                    }

                }
            });
        }
    }


    /**
     * Queues one task that runs the three uploads in a fixed order. It does nothing after release.
     */
    public void startCrashReport() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7754)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7754);
            return;
        }
        if (singlePool != null && !singlePool.isShutdown()) {
            singlePool.submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7733)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7733);
                        return;
                    }
                    // An exception escaping reportCrash skips reportAnr and reportStoreCrash for
                    // this task.
                    reportCrash();
                    reportAnr();
                    reportStoreCrash();
                }
            });
        }
    }


    /**
     * ExecutorService.shutdown stops new submissions but lets tasks already queued finish. Nulling
     * the field then makes both entry points skip later calls.
     */
    public void release() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7755)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 7755);
            return;
        }
        if (singlePool != null) {
            singlePool.shutdown();
        }
        singlePool = null;
    }
}
