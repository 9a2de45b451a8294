/*
 * Collects page-view and event statistics. Page names come from the activity lifecycle hooks, and
 * events arrive from Channels through write. Everything goes into one queue guarded by the class
 * lock. Every write or lifecycle flush posts a report task to a single worker thread. That thread
 * takes batches from the queue, groups them by channel into JSON with each channel's environment,
 * posts them through NetworkController, and puts a batch back at the head of the queue when every
 * try fails.
 */
package com.meituan.android.common.statistics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.channel.Channel;
import com.meituan.android.common.statistics.config.Config;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Page-view and event statistics. Channels queue their events here; a worker thread posts them in
 * batches of Config.getReportCount(), with the environment of their channel, retrying
 * Config.getTryCount() times, while the remote switch is on. Nothing is sent before init.
 */
public final class Statistics {
    private static final String KEY_REFER = "statistics_refer";

    private static Context sContext;
    private static AbsEnvironment sEnvironment;
    private static Config sConfig;
    private static String sUUID;
    private static String sDefaultChannelName = "default";
    /**
     * One Channel per name, made on demand. Report grouping relies on each name mapping to a
     * single instance.
     */
    private static final Map<String, Channel> sChannels = new HashMap<String, Channel>();
    /**
     * Items are {Channel, JSONObject} pairs, touched only while holding the Statistics class lock.
     */
    private static final LinkedList<Object[]> sQueue = new LinkedList<Object[]>();
    /**
     * A single worker thread, so report runs never overlap and batches leave in queue order.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();
    private static String sCurrentPage;
    private static String sReferPage;

    private Statistics() {
    }

    /**
     * Until init runs, sConfig is null, and report returns without taking anything from the queue,
     * so earlier events wait.
     */
    public static synchronized void init(Context context, AbsEnvironment environment) {
        sContext = context.getApplicationContext();
        sEnvironment = environment;
        NetworkController.init(sContext);
        sConfig = new Config(sContext);
        sConfig.start();
        // Sends whatever was queued before init.
        flush();
    }

    public static synchronized void setDefaultChannelName(String name) {
        sDefaultChannelName = name;
    }

    public static synchronized void setUUID(String uuid) {
        sUUID = uuid;
    }

    public static Channel getChannel() {
        return getChannel(null);
    }

    /** The channel of that name, made on first use; null or empty means the default channel. */
    public static synchronized Channel getChannel(String name) {
        // null and "" both resolve to the default name. If the default name changes later, they
        // resolve to a different channel.
        if (TextUtils.isEmpty(name)) {
            name = sDefaultChannelName;
        }
        Channel channel = sChannels.get(name);
        if (channel == null) {
            channel = new Channel(name);
            sChannels.put(name, channel);
        }
        return channel;
    }

    public static synchronized void onCreate(Activity activity, Bundle savedInstanceState) {
        // A page recreated from saved state keeps the refer it had.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_REFER)) {
            sReferPage = savedInstanceState.getString(KEY_REFER);
        }
    }

    public static void onStart(Activity activity) {
        setPage(activity);
    }

    public static void onResume(Activity activity) {
        setPage(activity);
    }

    /** A page that leaves the foreground sends what is queued. */
    public static void onStop(Activity activity) {
        flush();
    }

    public static synchronized void onSaveInstanceState(Activity activity, Bundle outState) {
        if (outState != null) {
            outState.putString(KEY_REFER, sReferPage);
        }
    }

    private static synchronized void setPage(Activity activity) {
        // The activity's class name is used as the page name.
        String page = activity.getClass().getName();
        // Repeats of the same page change nothing, so onStart followed by onResume of page B
        // counts once. Going from A to B gives current=B and refer=A; the first page of all leaves
        // the refer unchanged.
        if (!page.equals(sCurrentPage)) {
            if (sCurrentPage != null) {
                sReferPage = sCurrentPage;
            }
            sCurrentPage = page;
        }
    }

    public static synchronized String getCurrentPage() {
        return sCurrentPage;
    }

    public static synchronized String getReferPage() {
        return sReferPage;
    }

    /**
     * The bridge's log call: data is an event in JSON, with an optional "category" naming its
     * channel. Answers that channel's environment as JSON, or "" when data is not JSON.
     */
    public static String JsToNative(String data) {
        try {
            JSONObject event = new JSONObject(data);
            // remove both reads the category and strips it from the event. A missing category
            // selects the default channel. A category that is not a string throws, is caught
            // below, and makes the method answer "".
            Channel channel = getChannel((String) event.remove("category"));
            channel.writeEvent(event.toString());
            // The event is already queued at this point. The answer is the chosen channel's
            // environment.
            return new JSONObject(environment(channel)).toString();
        } catch (Exception e) {
            LogUtil.e("statistics", "Statistics - JsToNative: " + e.getMessage(), e);
            return "";
        }
    }

    public static void write(Channel channel, JSONObject event) {
        synchronized (Statistics.class) {
            // Only the enqueue holds the lock. flush just posts a task, so the caller never waits
            // on the network.
            sQueue.add(new Object[]{channel, event});
        }
        flush();
    }

    private static void flush() {
        // Each call posts its own task. Tasks that run after the queue has been drained find it
        // empty and return at once.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                report();
            }
        });
    }

    private static void report() {
        // Loops batch after batch until the queue is empty, the switch is off, or a batch fails.
        while (true) {
            List<Object[]> batch = new ArrayList<Object[]>();
            Config config;
            synchronized (Statistics.class) {
                // sConfig is read under the lock and used unlocked afterwards. If it is null, the
                // task returns with the queue untouched.
                config = sConfig;
                if (config == null) {
                    return;
                }
                // With 25 queued items and a report count of 10, the loop sends batches of 10, 10
                // and 5. A count of 0 or less gives an empty batch, and the task returns without
                // sending anything.
                while (!sQueue.isEmpty() && batch.size() < config.getReportCount()) {
                    batch.add(sQueue.poll());
                }
            }
            // When the switch is off, the polled batch is not put back, so those events are
            // discarded.
            if (batch.isEmpty() || !config.isSwitchOn()) {
                return;
            }
            String body;
            try {
                // A batch that cannot be built into JSON is not requeued either.
                body = toReport(batch);
            } catch (JSONException e) {
                LogUtil.e("statistics", "Statistics - report: " + e.getMessage(), e);
                return;
            }
            boolean sent = false;
            // Stops at the first success. A try count of 3 means at most three posts. A count of 0
            // never posts, so sent stays false and the batch is requeued.
            for (int i = 0; i < config.getTryCount() && !sent; i++) {
                try {
                    sent = NetworkController.report(body);
                } catch (Exception e) {
                    LogUtil.e("statistics", "Statistics - report: " + e.getMessage(), e);
                }
            }
            if (!sent) {
                // kept for the next flush
                synchronized (Statistics.class) {
                    // Puts the batch back in front of events queued meanwhile, so the original
                    // order is kept. The next flush, from a write or onStop, tries it again.
                    sQueue.addAll(0, batch);
                }
                return;
            }
        }
    }

    /** [{"category", "env", "evs": [...]}, ...], one item per channel, in order of first event. */
    private static String toReport(List<Object[]> batch) throws JSONException {
        // Keyed by Channel identity, in the order each channel first appears. The batch [A:e1,
        // B:e2, A:e3] becomes [{A,[e1,e3]},{B,[e2]}].
        Map<Channel, JSONArray> events = new LinkedHashMap<Channel, JSONArray>();
        for (Object[] item : batch) {
            JSONArray evs = events.get(item[0]);
            if (evs == null) {
                evs = new JSONArray();
                events.put((Channel) item[0], evs);
            }
            evs.put(item[1]);
        }
        JSONArray report = new JSONArray();
        for (Map.Entry<Channel, JSONArray> entry : events.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("category", entry.getKey().getName());
            // The environment is read when the report is built, not when the event was written.
            item.put("env", new JSONObject(environment(entry.getKey())));
            item.put("evs", entry.getValue());
            report.put(item);
        }
        return report.toString();
    }

    private static Map<String, String> environment(Channel channel) {
        Map<String, String> env = new HashMap<String, String>();
        AbsEnvironment environment;
        Context context;
        // The shared fields are copied under the lock. The app's getters then run outside it, so a
        // slow getter does not block writers.
        synchronized (Statistics.class) {
            environment = sEnvironment;
            context = sContext;
            env.put("uuid", sUUID);
        }
        env.put("os", "android");
        env.put("osversion", Build.VERSION.RELEASE);
        env.put("dm", Build.MODEL);
        if (context != null) {
            env.put("app", AppUtil.getVersionName(context));
        }
        if (environment != null) {
            try {
                env.put("ch", environment.getCh());
                env.put("lch", environment.getLch());
                env.put("lat", environment.getLat());
                env.put("lng", environment.getLng());
                env.put("mno", environment.getMno());
                env.put("city", environment.getCityId());
                env.put("imsi", environment.getImsi());
                env.put("iccid", environment.getIccId());
                env.put("apn", environment.getApn());
                env.put("uid", environment.getUid());
                env.put("logintype", environment.getLoginType());
                env.put("locate_city_id", environment.getLocateCityId());
            } catch (RuntimeException e) {
                LogUtil.e("statistics", "Statistics - environment: " + e.getMessage(), e);
            }
        }
        // Channel values are put last, so they replace common keys. A channel "ch" replaces
        // environment.getCh().
        env.putAll(channel.getEnvironment());
        return env;
    }
}
