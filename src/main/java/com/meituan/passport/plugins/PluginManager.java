/*
 * Holds one process-wide PluginManager, created eagerly, from which passport code reads hooks the
 * host registered and helpers it keeps itself. Host code sets hooks through the public
 * AtomicReference fields, and each getter only reads its reference, so a getter returns null until
 * the host has registered that hook. The cipher, event tracker and OAuth items are created with
 * the manager and never replaced, so every caller shares one instance of each.
 */
package com.meituan.passport.plugins;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The hooks the host app registers for passport (compareAndSet on each reference, the first one
 * wins), and the plugins passport keeps itself.
 */
public final class PluginManager {
    /**
     * Static redirect slot: PatchUtils.applyOne sets every static field of this type in a patched
     * class, so a patch that lists this class is installed here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final PluginManager INSTANCE = new PluginManager();

    public final String tag = "PluginManager";
    public final AtomicReference<AsyncStringLoader> stringLoaderRef = new AtomicReference<>();
    public final AtomicReference<LocationHook> locationHookRef = new AtomicReference<>();
    public final AtomicReference<FingerPrintProvider> fingerPrintProviderRef = new AtomicReference<>();
    public final AtomicReference<ConfigBase> configBaseRef = new AtomicReference<>();
    public final AtomicReference<ApiRetrofitProvider> apiRetrofitProviderRef = new AtomicReference<>();
    /**
     * Volatile so a config set on one thread is seen by getLoginConfig on other threads;
     * setDefaultConfig takes null as is, and getLoginConfig then returns null.
     */
    private volatile DefaultConfig defaultConfig = new DefaultConfig();
    private final PluginCipher cipher = new PluginCipher();
    private final EventTracker eventTracker = new EventTracker();
    private final OAuthItemsHolder oAuthItems = new OAuthItemsHolder();

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    public final void setDefaultConfig(DefaultConfig config) {
        defaultConfig = config;
    }

    public final DefaultConfig getLoginConfig() {
        return defaultConfig;
    }

    public final AsyncStringLoader getStringLoader() {
        return stringLoaderRef.get();
    }

    public final FingerPrintProvider getFingerPrintProvider() {
        return fingerPrintProviderRef.get();
    }

    public final ConfigBase getConfig() {
        return configBaseRef.get();
    }

    public final ApiRetrofitProvider getApiProvider() {
        return apiRetrofitProviderRef.get();
    }

    public final PluginCipher getCipher() {
        return cipher;
    }

    public final EventTracker getEventTracker() {
        return eventTracker;
    }

    public final OAuthItemsHolder getOAuthItems() {
        return oAuthItems;
    }
}
