/*
 * Collects entities for one statistic and passes them to SerializeManager in one of two ways.
 * Ordinary caches buffer entries until localCacheCount is reached; flush then turns them into a
 * JSON batch keyed by urlKey and starts serialization. Crash and ANR caches never flush. Instead,
 * crashNotify splits their entries into crashes and stored exceptions and hands both to the crash
 * serializer, which can also flush every cache and report. The entry list is the only shared
 * state, and take drains it atomically.
 */
package com.meituan.android.common.performance.cache;

import com.meituan.android.common.performance.report.PerfData;
import com.meituan.android.common.performance.serialize.SerializeManager;
import com.meituan.android.common.performance.statistics.Entity;
import com.meituan.android.common.performance.statistics.crash.CrashEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PerfCache implements ICache<Entity> {
    private final SerializeManager serializeManager;
    private final List<Entity> entries = new ArrayList<Entity>();
    private String localKey;
    private String urlKey;
    private String jsonKey;
    /**
     * The default batch size: with 10, the tenth addData triggers a flush.
     */
    private int localCacheCount = 10;
    private boolean crashCache;
    private boolean anrCache;
    private boolean logCache;

    PerfCache(SerializeManager serializeManager) {
        this.serializeManager = serializeManager;
    }

    @Override
    public void setLocalKey(String key) {
        localKey = key;
    }

    @Override
    public void setUrlKey(String url) {
        urlKey = url;
    }

    @Override
    public void setJsonKey(String key) {
        jsonKey = key;
    }

    @Override
    public void setLocalCacheCount(int count) {
        localCacheCount = count;
    }

    /** The crash cache is set up at start: what the last run kept is reported now. */
    @Override
    public void setCrashCache(boolean crashCache) {
        this.crashCache = crashCache;
        if (crashCache) {
            serializeManager.startCrashReport();
        }
    }

    @Override
    public void setAnrCache(boolean anrCache) {
        this.anrCache = anrCache;
    }

    @Override
    public void setLogCache(boolean logCache) {
        this.logCache = logCache;
    }

    @Override
    public void addData(Entity data) {
        boolean full;
        synchronized (this) {
            entries.add(data);
            // Decided inside the lock but flushed outside it, so serialization never starts while
            // this cache's monitor is held; take locks again to drain.
            full = !crashCache && !anrCache && entries.size() >= localCacheCount;
        }
        if (full) {
            flush();
        }
    }

    @Override
    public void crashNotify(boolean doStatistics) {
        // Drains every entry, crash or not, so each one is handed over once and the list is empty
        // afterwards.
        List<Entity> taken = take();
        JSONArray crashes = new JSONArray();
        JSONArray stored = new JSONArray();
        for (Entity entity : taken) {
            // Exceptions the app stored go to their own batch; everything else counts as a crash.
            if (entity instanceof CrashEntity && ((CrashEntity) entity).isStored()) {
                stored.put(entity.toJson().toString());
            } else {
                crashes.put(entity.toJson().toString());
            }
        }
        // Crashes are typed "anr" for an ANR cache and stored exceptions always use jsonKey. An
        // empty batch becomes null, and the last argument is true when there are crashes or a
        // report follows.
        serializeManager.startCrashSerialize(
                crashes.length() > 0 ? new PerfData(anrCache ? "anr" : jsonKey, crashes, false) : null,
                stored.length() > 0 ? new PerfData(jsonKey, stored, true) : null,
                crashes.length() > 0 || doStatistics);
        // Only with doStatistics are every cache's pending entries sent and the kept crashes
        // reported at once.
        if (doStatistics) {
            CacheManagerFactory.getInstance().flushAll();
            serializeManager.startCrashReport();
        }
    }

    /** Sends the entries collected so far (crash and ANR caches only keep theirs). */
    void flush() {
        // A cache without urlKey has nowhere to send, so its entries stay buffered.
        if (crashCache || anrCache || urlKey == null) {
            return;
        }
        List<Entity> taken = take();
        if (taken.isEmpty()) {
            return;
        }
        JSONArray data = new JSONArray();
        for (Entity entity : taken) {
            JSONObject json = entity.toJson();
            // An entity whose toJson returns null is dropped from the batch.
            if (json != null) {
                // An entry without a type gets jsonKey; one that already carries a type keeps it.
                if (!json.has("type") && jsonKey != null) {
                    try {
                        json.put("type", jsonKey);
                    } catch (org.json.JSONException ignore) {
                    }
                }
                data.put(json);
            }
        }
        ArrayList<PerfData> batch = new ArrayList<PerfData>();
        batch.add(new PerfData(jsonKey, data, logCache));
        Map<String, ArrayList<PerfData>> report = new HashMap<String, ArrayList<PerfData>>();
        // The report maps this cache's URL to a batch list of one element.
        report.put(urlKey, batch);
        serializeManager.startSerialize(report);
    }

    /**
     * Copies, then clears under the lock, so a concurrent addData lands wholly in this batch or
     * the next.
     */
    private synchronized List<Entity> take() {
        List<Entity> taken = new ArrayList<Entity>(entries);
        entries.clear();
        return taken;
    }

    @Override
    public String toString() {
        return "PerfCache[" + localKey + "]";
    }
}
