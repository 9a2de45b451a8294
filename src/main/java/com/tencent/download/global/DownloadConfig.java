/*
 * Holds the download module's dynamic configuration and a per-host cache of preferred IPs, both
 * filled from a remote query. A lazily created singleton owns a worker HandlerThread. getBestIp
 * answers from the cache, and on a miss it posts an IpFetchTask that requests the query URL,
 * parses the JSON reply, stores the host's comma-joined IP list and merges the embedded config
 * through updateConfig. Readers use getIntConfig and getConfigOrDefault under a read-write lock.
 * The IP cache is guarded by synchronizing on its own map, and clear() empties it.
 */
package com.tencent.download.global;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.download.NetworkEnv;
import com.tencent.download.core.common.DownloadUtils;
import com.tencent.download.http.client.HttpClientFactory;
import com.tencent.download.module.log.DownloadLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 下载模块动态配置项
 */
public final class DownloadConfig implements NetworkEnv.Clearable {
    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * reference to a partly built instance.
     */
    private static volatile DownloadConfig instance = null;

    private static final byte[] instanceLock = new byte[0];

    /**
     * Host suffixes that getBestIp refuses; the list is rebuilt on every non-empty updateConfig
     * call.
     */
    private List<String> blacklist;

    private HttpClient httpClient;
    private byte[] buffer = new byte[4096];

    private ReadWriteLock configLock = new ReentrantReadWriteLock();

    private HashMap<String, String> configMap = new HashMap<String, String>();
    private String lastUpdate;

    /**
     * Maps a host to its IP list joined with a trailing comma, such as "a,b,". Access is guarded
     * by synchronizing on this map, not by configLock.
     */
    private HashMap<String, String> ipListsByHost = new HashMap<String, String>();
    private HandlerThread workerThread;
    private Handler workerHandler;
    private Handler mainHandler;

    /**
     * Building the singleton creates an HTTP client with a 5 s connect timeout, a 3 s socket
     * timeout, 2 retries and 120 s keep-alive, and starts the worker thread.
     */
    private DownloadConfig() {
        blacklist = Collections.synchronizedList(new ArrayList<String>());
        mainHandler = new Handler(Looper.getMainLooper());

        HttpClientFactory.HttpClientConfig httpdef = new HttpClientFactory.HttpClientConfig();
        httpdef.maxRetries = 2;
        httpdef.keepAlive = true;
        httpdef.maxConnectionsPerRoute = 2;
        httpdef.keepAliveDuration = 120;
        httpdef.connectTimeoutMs = 5000;
        httpdef.keepAliveUnit = TimeUnit.SECONDS;
        httpdef.socketTimeoutMs = 3000;

        httpClient = HttpClientFactory.create(httpdef);

        workerThread = new HandlerThread("dwCfgThread");
        workerThread.start();
        // IpFetchTask runs on this handler, off the caller's thread, one task at a time in the
        // order posted.
        workerHandler = new Handler(workerThread.getLooper());
    }

    /**
     * 读取配置项
     *
     * @param key key
     * @return value
     */
    private String getConfigValue(String key) {
        // Returns null for a missing key; the public getters turn null into the caller's default.
        String value = null;
        configLock.readLock().lock();

        try {
            value = (String) configMap.get(key);
        } catch (Throwable e) {
            value = null;
        } finally {
            configLock.readLock().unlock();
        }
        return value;
    }

    public static DownloadConfig getInstance() {
        // The unlocked check avoids locking once the instance exists; the check inside the lock
        // stops two racing threads from both constructing one.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new DownloadConfig();
                }
            }
        }
        return instance;
    }

    public final int getIntConfig(String key, int defaultValue) {
        int result = defaultValue;

        try {
            // parseInt throws for null or non-numeric text, such as a missing key or "12a", and
            // both cases return defaultValue.
            result = Integer.parseInt(getConfigValue(key));
        } catch (Throwable e) {
            result = defaultValue;
        }
        return result;
    }

    @Override
    public final void clear() {
        // Empties only the IP cache; the config and blacklist stay as they are.
        synchronized (ipListsByHost) {
            ipListsByHost.clear();
        }
    }

    /**
     * 通过url和appId获取下载最优的ip列表，缓存中没有时异步查询
     *
     * @param appId     应用id
     * @param urlString 原始URL
     * @return 逗号分隔的ip列表，host在黑名单中或尚未查询到时为null
     */
    public final String getBestIp(String appId, String urlString) {
        String bestIps = null;
        // The same getHost call gives the key that applyResponse later stores the list under,
        // through IpQuery.
        String host = DownloadUtils.getHost(urlString);

        do {
            boolean bInBlacklist = false;
            if (!TextUtils.isEmpty(host)) {
                Iterator<String> it = blacklist.iterator();
                while (it.hasNext()) {
                    String item = it.next();
                    // An entry matches the exact host or any subdomain: the entry "b.c" matches
                    // "b.c" and "a.b.c" but not "ab.c".
                    if (host.equals(item) || host.endsWith("." + item)) {
                        bInBlacklist = true;
                        break;
                    }
                }
            }

            if (bInBlacklist) {
                bestIps = null;
                break;
            }

            synchronized (ipListsByHost) {
                // An empty string stored for an empty iplist counts as a miss below.
                bestIps = (String) ipListsByHost.get(host);
            }

            if (!TextUtils.isEmpty(bestIps)) {
                break;
            }

            // Each miss posts a new task, so repeated calls made before a reply arrives each send
            // a query; this call still returns null.
            workerHandler.post(new IpFetchTask(appId, urlString));

        } while (false);

        return bestIps;
    }

    /**
     * 更新配置
     *
     * @param kv         新的key-value配置
     * @param lastUpdate 最后一次配置时间戳
     */
    public final void updateConfig(Map<String, String> kv, String lastUpdate) {
        // An empty map is ignored completely, so lastUpdate and the blacklist are left unchanged.
        if (kv.size() > 0) {
            configLock.writeLock().lock();

            try {
                this.lastUpdate = lastUpdate;
                // Merges the new values, so keys absent from kv keep their earlier values.
                configMap.putAll(kv);
                // The blacklist is cleared on every non-empty update and refilled only when kv has
                // "blacklist", so an update without that key leaves it empty. For example, "a,b"
                // becomes [a, b].
                blacklist.clear();

                String blacklistStr = kv.get("blacklist");
                if (blacklistStr != null) {
                    String[] s = blacklistStr.split(",");
                    if (s != null && s.length > 0) {
                        String[] items = s;
                        int count = s.length;

                        for (int index = 0; index < count; ++index) {
                            String it = items[index];
                            blacklist.add(it);
                        }
                    }
                }
            } catch (Throwable e) {
            } finally {
                configLock.writeLock().unlock();
            }
        }
    }

    /**
     * 在配置里面查找key，找不到使用默认值tDef代替
     *
     * @param key  key
     * @param tDef value
     * @return config
     */
    public final String getConfigOrDefault(String key, String tDef) {
        // Returns tDef only when the key is missing; a stored empty string counts as present and
        // is returned.
        String result = tDef;

        try {
            String cfg = getConfigValue(key);
            if (cfg != null) {
                result = cfg;
            }
        } catch (Throwable e) {
            result = tDef;
        }
        return result;
    }

    /**
     * url holds the host of the queried download URL, copied from IpQuery, and body holds the raw
     * reply text.
     */
    public final class QueryResult {
        public String url;
        public String body;
    }

    public final class IpQuery {
        private String encodedUrl;
        String downloadUrl;
        String host;
        String appId;

        public IpQuery(String appId, String url) {
            downloadUrl = url;
            this.appId = appId;
            // Only the host of the URL is kept here, and it becomes QueryResult.url.
            encodedUrl = DownloadUtils.getHost(url);
        }

        public static String urlEncode(String url) {
            String result = url;

            try {
                if (!TextUtils.isEmpty(url)) {
                    // Percent-encodes the value as UTF-8 for the download_url parameter; an empty
                    // input, or one that fails to encode, is returned as is.
                    result = URLEncoder.encode(url, "UTF-8");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        /**
         * Returns null for an empty URL or for any exception while connecting or reading. The body
         * is decoded with the platform default charset.
         */
        public final QueryResult fetchResponse(String urlString) {
            QueryResult r = null;

            if (!TextUtils.isEmpty(urlString)) {
                DownloadLog.log("DownloadConfig", "CGI: " + urlString, null);
                r = new QueryResult();

                InputStream ins = null;
                try {
                    URL url = new URL(urlString);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    ins = conn.getInputStream();

                    int len = 0;
                    byte[] buffer = new byte[4096];
                    ByteArrayOutputStream out = new ByteArrayOutputStream();

                    // Reads until read returns 0 or -1, building up the whole body in memory.
                    while ((len = ins.read(buffer, 0, buffer.length)) > 0) {
                        out.write(buffer, 0, len);
                    }
                    // Setting url to the host is what makes applyResponse cache the IP list under
                    // the same key getBestIp looks up.
                    r.url = encodedUrl;
                    r.body = new String(out.toByteArray());
                } catch (Exception e) {
                    DownloadLog.info("DownloadConfig", "query config error!", e);
                    r = null;
                }
            }

            return r;
        }
    }

    /**
     * Runs one best-IP query on the worker thread, trying a second server if the first reply fails
     * to fetch or parse.
     */
    private final class IpFetchTask implements Runnable {
        private final String appId;
        public String downloadUrl;

        public IpFetchTask(String appId, String url) {
            downloadUrl = url;
            this.appId = appId;
        }

        public final void run() {
            String appId = this.appId;
            String downloadUrl = this.downloadUrl;
            final long ts = System.currentTimeMillis();
            // The expiry is the current time in seconds plus one hour; for example, 5,000,000 ms
            // gives 5000 + 3600 = 8600.
            long es = ts / 1000L + 3600L;

            do {
                IpQuery query = new IpQuery(appId, downloadUrl);
                query.host = "dispatch.example";
                /***
                 * http://[host]/?Action=GetBestIp&ExpiresStamp=[num]&appid=[str]&Plat=0&download_url=[str]
                 * 返回:
                 {"data":"{\"iplist\":[...],\"config\":\"{...}\",\"client_ip\":\"...\"}","code":0}

                 */
                String urlString = String.format("http://%s/?Action=GetBestIp&ExpiresStamp=%d&appid=%s&Plat=0&download_url=%s", query.host, es, query.appId, IpQuery.urlEncode(query.downloadUrl));
                QueryResult r = query.fetchResponse(urlString);
                if (r != null) {
                    // Success requires both a fetched body and a fully parsed reply; only then
                    // does break skip the second server.
                    boolean res = applyResponse(r);
                    if (res) {
                        // 成功
                        break;
                    }
                }

                query = new IpQuery(appId, downloadUrl);
                // The retry builds a fresh query and expiry, and its outcome is not checked
                // because nothing follows it.
                es = System.currentTimeMillis() / 1000L + 3600L;
                query.host = "203.0.113.11";
                urlString = String.format("http://%s/?Action=GetBestIp&ExpiresStamp=%d&appid=%s&Plat=0&download_url=%s", query.host, es, query.appId, IpQuery.urlEncode(query.downloadUrl));
                r = query.fetchResponse(urlString);
                if (r != null) {
                    applyResponse(r);
                }

            } while (false);
        }

        /**
         * Returns true only if the whole reply parses. "code" must be 0, and "data" is a JSON
         * string parsed a second time. client_ip, iplist and config are all required, since
         * getString and getJSONArray throw on a missing key; the throw is caught and the method
         * returns false.
         */
        private boolean applyResponse(QueryResult r) {
            boolean result = false;

            if (r != null) {
                String content = r.body;
                HashMap<String, String> config = new HashMap<String, String>();
                boolean isSucced = false;

                try {
                    DownloadLog.log("DownloadConfig", "Config Content:" + content, null);

                    if (TextUtils.isEmpty(content)) {
                        return result;
                    }
                    JSONObject objRoot = new JSONObject(content);
                    int code = objRoot.getInt("code");
                    if (code != 0) {
                        return result;
                    }
                    String data = objRoot.getString("data");
                    if (TextUtils.isEmpty(data)) {
                        return result;
                    }
                    JSONObject obj = new JSONObject(data);
                    JSONArray names = obj.names();
                    if (names == null) {
                        return result;
                    }

                    String ip = obj.getString("client_ip");
                    if (ip != null) {    // 首先放客户端ip
                        config.put("client_ip", ip);
                    }
                    {
                        JSONArray ipList = obj.getJSONArray("iplist");
                        if (ipList != null) {
                            synchronized (ipListsByHost) {
                                String hostips = "";
                                for (int i = 0; i < ipList.length(); i++) {
                                    ip = ipList.getString(i);
                                    // For example, ["1","2"] becomes "1,2,"; String.split drops
                                    // the trailing empty piece, so GlobalIpStrategy sees two
                                    // entries. The list is stored before config is parsed, so a
                                    // bad config still updates the IP cache while returning false.
                                    hostips += ip + ",";
                                }
                                ipListsByHost.put(r.url, hostips);
                            }
                        }
                    }

                    {
                        String _config = obj.getString("config");
                        JSONObject conf = new JSONObject(_config);
                        JSONArray names2 = conf.names();
                        for (int i = 0; i < names2.length(); i++) {
                            String key = names2.getString(i);
                            config.put(key, conf.getString(key));
                        }
                        isSucced = true;
                    }
                } catch (Throwable e) {
                    DownloadLog.info("DownloadConfig", "Parser Config Error! " + content, e);
                }

                if (isSucced) {
                    if (config.size() > 0) {
                        // The map holds at least client_ip here. last_update may be absent, in
                        // which case lastUpdate is overwritten with null.
                        DownloadConfig.this.updateConfig(config, config.get("last_update"));
                    }
                    result = true;
                }
            }

            return result;
        }
    }
}
