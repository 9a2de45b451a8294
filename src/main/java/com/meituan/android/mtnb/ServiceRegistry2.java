/*
 * Keeps process-wide bridge state in static fields: the call and converter factories behind
 * createRetrofit, a weakly held geo callback, a keyed object store and a map of bridges by key.
 * Constructing a registry only copies a RegistryConfig into those statics, so one must be built
 * before createRetrofit or the factory getters, which throw until then. Both maps are created
 * lazily on first insert, and newService builds handler providers reflectively from serviceClass.
 */
package com.meituan.android.mtnb;

import android.text.TextUtils;

import com.meituan.android.interfaces.HandlerProvider;
import com.meituan.android.mtnb.geo.GeoCallback;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ServiceRegistry2 {

    /**
     * Read by newService; it is set to null once instantiation fails, after which newService
     * returns null on every call.
     */
    private static Class<? extends HandlerProvider> serviceClass = MtnbServiceRegistry.class;

    private static RawCall.Factory callFactory;
    private static Converter.Factory converterFactory;
    private static WeakReference<GeoCallback> locationRef;

    private static Map<String, Object> store;
    static Map<String, MtnbBridge> handlers;

    public static final class RegistryConfig {
        public RawCall.Factory callFactory;
        public Converter.Factory converterFactory;
        WeakReference<GeoCallback> locationRef;
    }

    /**
     * Each construction overwrites all three statics, nulls included, so the most recently built
     * registry decides the factories for every caller.
     */
    private ServiceRegistry2(RegistryConfig config) {
        callFactory = config.callFactory;
        converterFactory = config.converterFactory;
        locationRef = config.locationRef;
    }

    /**
     * The byte argument is never read; it only gives this public constructor a signature distinct
     * from the private one.
     */
    public ServiceRegistry2(RegistryConfig config, byte de) {
        this(config);
    }


    /**
     * Builds a new client on every call; throws NullPointerException from the getters if no
     * registry has supplied both factories yet.
     */
    public static Retrofit createRetrofit(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .callFactory(getCallFactory())
                .addConverterFactory(getConvertFactory()).build();
    }

    public static synchronized void put(String key, Object o) {
        if (TextUtils.isEmpty(key) | o == null) {
            return;
        }
        if (store == null) {
            store = new HashMap<>();
        }
        // An existing value under the same key is replaced; null or empty keys and null values
        // were dropped above.
        store.put(key, o);
    }

    public static synchronized Object removeData(String key) {
        if (TextUtils.isEmpty(key) || store == null) {
            return null;
        }
        // Returns null for an empty key, before the first put, or for an absent key; otherwise the
        // object is removed, so it can be taken only once.
        return store.remove(key);
    }

    public static synchronized void putHandler(String key, MtnbBridge bridge) {
        if (handlers == null) {
            handlers = new HashMap<>();
        }
        // A later putHandler with the same key replaces the earlier bridge.
        handlers.put(key, bridge);
    }

    public static MtnbBridge removeHandler (String key) {
        // TODO 是否需要释放下资源呢??
        if (handlers == null) {
            return null;
        }
        return handlers.remove(key);
    }

    public static RawCall.Factory getCallFactory() {
        if (callFactory == null) {
            throw new NullPointerException("get factory method : factory cannot be null \n, " +
                    "you should call the Builder." + "rawCallFactory(factory) first.");
        }
        return callFactory;
    }

    public static Converter.Factory getConvertFactory() {
        if (converterFactory == null) {
            throw new NullPointerException("getConvertFactory method : converterFactory cannot be null\n," +
                    "you should call the Builder." + "convertFactory(factory) first.");
        }
        return converterFactory;
    }

    /**
     * Returns a fresh instance per call via the public no-argument constructor; any exception,
     * such as a missing constructor, clears serviceClass permanently, so no later call retries.
     */
    public synchronized static HandlerProvider newService() {
        if (serviceClass == null) {
            return null;
        } else {
            try {
                return serviceClass.getConstructor().newInstance();
            } catch (Exception e) {
                serviceClass = null;
                e.printStackTrace();
                return null;
            }
        }
    }

    public static final class TaskExecutor {
        private static TaskExecutor instance = null;

        synchronized public static TaskExecutor getInstance() {
            return instance;
        }

        private ExecutorService executor = null;

        /**
         * Six worker threads; further tasks wait in the pool's queue.
         */
        private TaskExecutor() {
            executor = Executors.newFixedThreadPool(6);
        }

        /**
         * Returns null if the executor is null or submission throws; otherwise the Future
         * completes normally even when the task fails, because the wrapper swallows every
         * Throwable.
         */
        public synchronized Future<?> submit(final Runnable task) {
            Future<?> result = null;
            new StringBuilder("current is ").append(executor);
            if (executor != null) {
                try {
                    result = executor.submit(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                task.run();
                            } catch (Throwable e) {
                                // ignored
                            }
                        }
                    });
                } catch (Throwable e) {
                    // ignored
                }
            }
            return result;
        }
    }
}
