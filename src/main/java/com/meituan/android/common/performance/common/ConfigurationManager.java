/*
 * Connects the app's Environment to the Configuration singleton and fans out the fetch result.
 * start copies the token and uuid, installs one listener and starts the fetch. On success the
 * listener first stops the statistics the config disables, then tells each registered callback.
 * release empties the callbacks and detaches the listener.
 */
package com.meituan.android.common.performance.common;

import com.meituan.android.common.performance.serialize.Environment;
import com.meituan.android.common.performance.statistics.SystemStatusManagerFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fetches the server's config for the app's environment; once it is there the statistics it
 * switches off are stopped and the registered callbacks are told.
 */
public class ConfigurationManager {
    /**
     * Copy-on-write, so callbacks may register while the listener is iterating.
     */
    private static final List<ConfigCallback> sCallbacks = new CopyOnWriteArrayList<ConfigCallback>();

    public static void start(Environment environment) {
        Configuration configuration = Configuration.getInstance();
        configuration.setToken(environment.getToken());
        configuration.setUUID(environment.getUuid());
        configuration.setConfigCallbackListener(new Configuration.ConfigCallbackListener() {
            @Override
            public void onCall(boolean isSuccess) {
                // A failed fetch stops nothing and tells no callback.
                if (!isSuccess) {
                    return;
                }
                SystemStatusManagerFactory.getInstance().stopWithConfig();
                for (ConfigCallback callback : sCallbacks) {
                    callback.onConfigBack();
                }
            }
        });
        configuration.start();
    }

    public static void registConfigCallback(ConfigCallback callback) {
        // Null and already registered callbacks are ignored, so each one is told once per fetch.
        if (callback != null && !sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void release() {
        sCallbacks.clear();
        // With the listener detached, a fetch still running reaches neither stopWithConfig nor any
        // callback.
        Configuration.getInstance().setConfigCallbackListener(null);
    }
}
