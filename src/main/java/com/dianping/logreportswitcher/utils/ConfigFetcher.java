/*
 * Fetches the remote switch config on a background thread and stores it in shared preferences.
 * requestConfig lets one fetch run at a time, registers the caller's listener weakly, then calls
 * fetchConfig, which sends a GET with app headers and saves per-type switches, the sample and
 * hertz arrays, the fetch time and a clamped request interval. On success, on a bad response and
 * on caught failures the listener map is emptied.
 */
package com.dianping.logreportswitcher.utils;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.logreportswitcher.AppInfo;
import com.dianping.logreportswitcher.ConfigListener;
import com.dianping.logreportswitcher.LogTypes;
import com.dianping.logreportswitcher.Logger;
import com.dianping.logreportswitcher.SwitchConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import com.meituan.android.common.utils.ForwardRules;

public class ConfigFetcher {

    private static String TAG = ConfigFetcher.class.getSimpleName();
    /**
     * Keyed by each listener's toString, so listeners with equal strings share one slot; weak
     * values let a waiting listener be collected.
     */
    private static ConcurrentHashMap<String, WeakReference<ConfigListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Created lazily in the synchronized requestConfig; set from the start of a fetch until
     * fetchConfig returns.
     */
    private static AtomicBoolean requesting;

    /**
     * Runs on the thread started by requestConfig; appInfo must be non-null since its app id is
     * read at once.
     */
    static void fetchConfig(final AppInfo appInfo) {
        Log.e(TAG, "start request config.");
        String urlToConnect = "https://config.example/broker-service/api/config?op=all&v=1&appId=" +
                appInfo.getAppId() + "&compress=false";
        BufferedReader in = null;
        HttpURLConnection connection = null;
        try {
            // The URL is first rewritten by a forwarding-rules call that takes the application
            // context.
            connection = (HttpURLConnection) new URL(ForwardRules.apply(SwitchConfig.SingletonHolder.INSTANCE.getContext(), urlToConnect)).openConnection();
            Map<String, String> headers = AppUtils.buildHeaders(SwitchConfig.SingletonHolder.INSTANCE.getContext(), appInfo);
            Logger.logError(TAG, "header:"+headers.entrySet().toString());
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry != null) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            connection.setReadTimeout(1000 * 15);
            connection.setConnectTimeout(1000 * 20);
            connection.setRequestMethod("GET");
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder response = new StringBuilder();
            String line;
            while (true) {
                line = in.readLine();
                if (line == null) {
                    break;
                }
                response.append(line);
            }
            // The body is read before the status is checked; for statuses of 400 and up
            // getInputStream throws, so those reach the outer catch instead. Other non-2xx codes
            // return here, e.g. 304/100 is 3.
            final int responseCode = connection.getResponseCode();
            if (responseCode / 100 != 2) {
                Logger.logError(TAG, "responseCode:" + responseCode);
                clearListeners(null);
                return;
            }
            Logger.logError(TAG, response.toString());
            // A 2xx reply with no body, such as 204, stops here.
            if (TextUtils.isEmpty(response.toString())) {
                clearListeners(null);
                return;
            }

            JSONObject jsonObject = new JSONObject(response.toString());

            JSONArray configs = jsonObject.optJSONArray("types");
            if (configs != null) {
                for (int i = 0; i < configs.length(); i++) {
                    JSONObject config = configs.optJSONObject(i);
                    for (String type : LogTypes.types) {
                        // Each entry is matched to the known types ignoring case and stored under
                        // the LogTypes spelling, so id CRASH sets key crash; unknown ids and
                        // non-object entries are skipped.
                        if (config != null && config.optString("id").equalsIgnoreCase(type)) {
                            // optBoolean gives false when enable is absent, so a listed type
                            // without it is switched off.
                            boolean enable = config.optBoolean("enable");
                            SharedPreferences preferences = ConfigStore.getPreferences();
                            if (preferences != null) {
                                preferences.edit().putBoolean(type, enable).apply();
                            }
                        }
                    }
                }
            }

            ConfigStore.putString(ConfigStore.SAMPLE_CONFIG_KEY, jsonObject.optJSONArray("sampleConfig").toString());
            ConfigStore.putString(ConfigStore.HERTZ_CONFIG_KEY, jsonObject.optJSONArray("hertz").toString());
            // SwitchConfig.shouldRequestConfig measures elapsed time from the fetch time written
            // here.
            ConfigStore.putLong(ConfigStore.CONFIG_MODIFIED_TIME_KEY, System.currentTimeMillis());
            long tempTime = 5 * 60 * 1000;
            try {
                // The last "req_interval" entry wins; values are clamped to at most one day.
                JSONArray jsonArray = jsonObject.optJSONArray("appProperties");
                // A missing array, a null entry or non-numeric content throws into the catch
                // below, keeping whatever interval was set before the throw.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject opt = jsonArray.optJSONObject(i);
                    if ("req_interval".equalsIgnoreCase(opt.optString("configId"))) {
                        long tempNetTime = Long.parseLong(opt.optString("content"));
                        // Example: content 90000000 exceeds 86,400,000, so one day is used; -5
                        // falls back to 300,000; 0 is kept as is.
                        if (LongUtils.compareLong(tempNetTime, 1000 * 60 * 60 * 24) > 0) {
                            tempTime = 1000 * 60 * 60 * 24;
                        } else if (LongUtils.compareLong(tempNetTime, 0) < 0) {
                            tempTime = 5 * 60 * 1000;
                        } else {
                            tempTime = tempNetTime;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Written even when parsing threw, so the stored interval is then the default or the
            // last value parsed.
            ConfigStore.putLong(ConfigStore.CFG_REQ_INTERVAL_KEY, tempTime);
            clearListeners(jsonObject.optJSONArray("hertz").toString());
        } catch (Exception e) {
            clearListeners(null);
            Logger.logException(TAG, e);
        } catch (AssertionError | InternalError error) {
            clearListeners(null);
            Logger.logErrorStack(TAG, error);
        } finally {
            // The finally block releases both resources on every path, including the early
            // returns.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (AssertionError error) {
                    error.printStackTrace();
                }
            }
        }
    }

    /**
     * Drops the call when appInfo is null or a fetch is already running, and a dropped call's
     * listener is never registered. The started thread waits 600 ms, registers the listener,
     * fetches, then clears the flag so a later call can fetch again.
     */
    public static synchronized void requestConfig(final AppInfo appInfo, final ConfigListener listener) {
        if (appInfo == null) {
            return;
        }

        if (requesting == null) {
            requesting = new AtomicBoolean(false);
        }

        if (requesting.get()) {
            return;
        }

        if (requesting.compareAndSet(false, true)) {
            try {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(600);
                        if (listener != null) {
                            listeners.put(listener.toString(), new WeakReference<ConfigListener>(listener));
                        }
                        fetchConfig(appInfo);
                        requesting.set(false);
                    }
                }).start();
            } catch (Exception e) {
                // Resetting the flag when the thread fails to start keeps later calls from being
                // refused for good.
                requesting.set(false);
                Logger.logException(TAG, e);
            } catch (AssertionError | InternalError error) {
                requesting.set(false);
                Logger.logErrorStack(TAG, error);
            }
        }
    }

    /**
     * Called at each handled end of fetchConfig; it empties the listener map so the next request
     * starts with none.
     */
    private static void clearListeners(String config) {
        if (listeners == null) {
            return;
        }
        for (Map.Entry<String, WeakReference<ConfigListener>> entry : listeners.entrySet()) {
            if (entry != null) {
                WeakReference<ConfigListener> listener = entry.getValue();
                if (listener != null && listener.get() != null) {
                    listener.get();
                }
            }
        }
        listeners.clear();
    }
}
