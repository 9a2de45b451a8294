/*
 * Builds the app's Guice bindings: one shared NetInfo, the NetModule it installs, and lazily
 * created singletons for the city service, uuid IdProvider, GeoCoder, MasterLocator,
 * LocationLoaderFactory, LocationCapture and FingerprintManager. The lazy providers feed one
 * another directly, so the single MasterLocator serves both the loader factory and the location
 * capture, and that capture in turn supplies the fingerprint's cached location and the passport
 * location hook. The same providers are wrapped as strategies for the passport PluginManager, so
 * passport code pulls the uuid, fingerprint, location and call factory only when it needs them.
 * NetInfo is the shared mutable state: the stored user at startup, later login and logout events,
 * and each location update all write into it. Most methods first check a static
 * ChangeQuickRedirect and, when PatchProxy reports support, forward the call to PatchProxy and
 * skip their own body.
 */
package com.sankuai.topstar.app;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.inject.AbstractModule;
import com.google.inject.Key;
import com.google.inject.Provider;
import com.google.inject.name.Names;
import com.meituan.android.common.fingerprint.FingerprintManager;
import com.meituan.android.common.fingerprint.info.AccelerometerInfo;
import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintInfoProvider;
import com.meituan.android.common.locate.GeoCoder;
import com.meituan.android.common.locate.GeoCoderImpl;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.meituan.android.common.locate.LocationLoaderFactoryImpl;
import com.meituan.android.common.locate.MasterLocator;
import com.meituan.android.common.locate.MasterLocatorFactoryImpl;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.time.NtpTimeSync;
import com.meituan.passport.UserManager;
import com.meituan.passport.plugins.ApiRetrofitProvider;
import com.meituan.passport.plugins.AsyncStringLoader;
import com.meituan.passport.plugins.ConfigBase;
import com.meituan.passport.plugins.DefaultConfig;
import com.meituan.passport.plugins.FingerPrintProvider;
import com.meituan.passport.plugins.LocationHook;
import com.meituan.passport.plugins.PluginManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.topstar.library.base.DeviceInfo;
import com.meituan.topstar.library.base.LocationCapture;
import com.meituan.uuid.UuidManager;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.topstar.app.city.CityService;
import com.sankuai.topstar.app.city.CityServiceImpl;
import com.sankuai.topstar.app.net.NetInfo;
import com.sankuai.topstar.app.net.NetModule;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.apache.OkApacheClient;

import java.io.IOException;
import java.util.List;

import org.apache.http.client.HttpClient;

import roboguice.util.Ln;
import rx.Observable;
import rx.Observer;

/**
 * Guice module that keeps the Android context given at construction; the lazy providers and
 * passport adapters created in configure() read it later, so it must stay usable for as long as
 * those providers can be called.
 */
public class AppGuiceModule extends AbstractModule {
    /**
     * Checked at the start of most methods in this class; while it is null, the guarded methods
     * always run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long UUID_DELAY_MS = 30000L;
    Context context;

    public AppGuiceModule(Context context) {
        this.context = context;
    }

    @Override
    protected void configure() {
        // When a redirect is installed and PatchProxy supports this id, the whole setup is
        // delegated and none of the bindings below are made by this method.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13189)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13189);
            return;
        }
        // A single NetInfo instance is bound as-is and also handed to the city service provider,
        // NetModule and location capture provider, so every holder sees the same credentials and
        // location when they are changed later.
        final NetInfo netInfo = new NetInfo();
        bind(NetInfo.class).toInstance(netInfo);
        // The city service provider is bound here and also kept, because userCenterInit passes it
        // to the passport config, whose getVersion uses it.
        final LazySingletonProvider<CityService> cityServiceProvider = initICityControllerLazySingletonProvider(netInfo);
        install(new NetModule(this.context, netInfo));
        // The uuid IdProvider is built on its first get() and cached; building it loads the stored
        // uuid and publishes it, so that work waits until something first asks for an IdProvider.
        final LazySingletonProvider idProvider = new LazySingletonProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // The provider returned by getProvider only works once the injector exists, so
            // createInstance, which calls get() on it, must not run inside configure().
            private Provider<OkHttpClient> uuidClientProvider = AppGuiceModule.this.getProvider(Key.get(OkHttpClient.class, Names.named("uuid")));

            @Override
            public final Object createInstance() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13199)) {
                    return (IdProvider) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13199);
                }
                // uuidProvider does the UuidManager setup; because the result is cached by
                // LazySingletonProvider, that setup runs at most once through this provider.
                return AppGuiceModule.this.uuidProvider(this.uuidClientProvider.get());
            }
        };
        bind(IdProvider.class).toProvider(idProvider);
        // GeoCoder is created lazily as a GeoCoderImpl over whatever HttpClient the injector
        // supplies at first use.
        bind(GeoCoder.class).toProvider(new LazySingletonProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private Provider<HttpClient> httpClientProvider = AppGuiceModule.this.getProvider(HttpClient.class);

            @Override
            public final Object createInstance() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13096)) {
                    return (GeoCoder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13096);
                }
                return new GeoCoderImpl(this.httpClientProvider.get());
            }
        });
        // Kept in a local rather than only bound, so the LocationLoaderFactory and LocationCapture
        // providers below call it directly and share one MasterLocator instance.
        final LazySingletonProvider masterLocatorProvider = new LazySingletonProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private Provider<HttpClient> httpClientProvider = AppGuiceModule.this.getProvider(HttpClient.class);

            @Override
            public final Object createInstance() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13196)) {
                    return (MasterLocator) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13196);
                }
                // The locator factory gets the module's context and the injected HttpClient;
                // creating it is deferred until something first needs location.
                return new MasterLocatorFactoryImpl().createMasterLocator(AppGuiceModule.this.context, this.httpClientProvider.get());
            }
        };
        bind(MasterLocator.class).toProvider(masterLocatorProvider);
        bind(LocationLoaderFactory.class).toProvider(new LazySingletonProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final Object createInstance() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13110)) {
                    return (LocationLoaderFactory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13110);
                }
                // Getting the locator through masterLocatorProvider means creating the loader
                // factory also creates the shared MasterLocator if it does not exist yet.
                return new LocationLoaderFactoryImpl((MasterLocator) masterLocatorProvider.get());
            }
        });
        // The capture provider is bound and also passed to the fingerprint provider and to
        // userCenterInit, so all three reach the same LocationCapture.
        LocationCaptureProvider locationCaptureProvider = new LocationCaptureProvider(this, masterLocatorProvider, netInfo);
        bind(LocationCapture.class).toProvider(locationCaptureProvider);
        LazySingletonProvider<FingerprintManager> fingerprintManagerProvider = initFingerprintManagerLazySingletonProvider(locationCaptureProvider);
        // Only providers are passed, so no passport strategy target is created here; each is built
        // when passport first asks for it.
        userCenterInit(getProvider(Key.get(RawCall.Factory.class, Names.named("okhttp"))), idProvider, fingerprintManagerProvider, cityServiceProvider, locationCaptureProvider);
        // The stored login is read at configure time so requests carry credentials before any
        // login event arrives.
        final UserManager userManager = UserManager.getInstance(this.context);
        if (userManager.isLoggedIn()) {
            // The user id goes into netInfo.timestamp, the token into netInfo.address and the
            // login type into netInfo.accuracy; the login branch below writes the same fields the
            // same way.
            netInfo.timestamp = userManager.getUser().id;
            netInfo.address = userManager.getUser().token;
            netInfo.accuracy = userManager.getLoginType();
        }
        // Keep the request credentials and the statistics uid in step with login and logout.
        (UserManager.changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], userManager, UserManager.changeQuickRedirect, false, 2559)
                ? (Observable) PatchProxy.accessDispatch(new Object[0], userManager, UserManager.changeQuickRedirect, false, 2559)
                : userManager.loginEvents.asObservable()).subscribe(new Observer() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Completion and errors of the login stream are ignored; after either, NetInfo and the
            // statistics uid stop following logins.
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable th) {
            }

            @Override
            public final void onNext(Object event) {
                // Used as the statistics uid if a login event has no user.
                long defaultUserId = -1;
                UserManager.LoginEvent loginEvent = (UserManager.LoginEvent) event;
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{loginEvent}, this, changeQuickRedirect, false, 13167)) {
                    // A login copies the event's user into NetInfo and publishes its id as the
                    // uid; a logout resets NetInfo to -1, an empty token and -1 and sets the uid
                    // to "-1"; any other event type changes nothing.
                    if (loginEvent.type == UserManager.LoginAction.login) {
                        netInfo.timestamp = loginEvent.user.id;
                        netInfo.address = loginEvent.user.token;
                        netInfo.accuracy = userManager.getLoginType();
                        Statistics.getChannel().updateEnvironment("uid", String.valueOf(loginEvent.user != null ? loginEvent.user.id : defaultUserId));
                    } else if (loginEvent.type == UserManager.LoginAction.logout) {
                        netInfo.timestamp = -1L;
                        netInfo.address = "";
                        netInfo.accuracy = -1;
                        Statistics.getChannel().updateEnvironment("uid", "-1");
                    }
                } else {
                    PatchProxy.accessDispatchVoid(new Object[]{loginEvent}, this, changeQuickRedirect, false, 13167);
                }
            }
        });
        // The bound UserManager is the same instance whose events are subscribed above, so
        // injected code and this listener see one login state.
        bind(UserManager.class).toInstance(userManager);
    }

    /**
     * Binds CityService to a lazy CityServiceProvider and returns that provider so configure() can
     * share the same singleton without going through the injector.
     */
    private LazySingletonProvider<CityService> initICityControllerLazySingletonProvider(final NetInfo netInfo) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{netInfo}, this, changeQuickRedirect, false, 13191)) {
            return (LazySingletonProvider) PatchProxy.accessDispatch(new Object[]{netInfo}, this, changeQuickRedirect, false, 13191);
        }
        LazySingletonProvider<CityService> lazySingletonProvider = new CityServiceProvider(this, netInfo);
        bind(CityService.class).toProvider(lazySingletonProvider);
        return lazySingletonProvider;
    }

    /**
     * Binds FingerprintManager to a lazy provider that reads locations through the given capture
     * provider, and returns it for reuse by userCenterInit.
     */
    private LazySingletonProvider<FingerprintManager> initFingerprintManagerLazySingletonProvider(final LazySingletonProvider<LocationCapture> locationCaptureProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationCaptureProvider}, this, changeQuickRedirect, false, 13190)) {
            return (LazySingletonProvider) PatchProxy.accessDispatch(new Object[]{locationCaptureProvider}, this, changeQuickRedirect, false, 13190);
        }
        LazySingletonProvider<FingerprintManager> fingerprintProvider = new FingerprintManagerProvider(this, locationCaptureProvider);
        bind(FingerprintManager.class).toProvider(fingerprintProvider);
        return fingerprintProvider;
    }

    /**
     * Initializes UuidManager over an Apache-style client wrapping the given OkHttpClient, loads
     * any stored uuid into DeviceInfo and Statistics at once, and returns an IdProvider that can
     * fetch or create the uuid later.
     */
    private IdProvider uuidProvider(OkHttpClient okHttpClient) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{okHttpClient}, this, changeQuickRedirect, false, 13192)) {
            return (IdProvider) PatchProxy.accessDispatch(new Object[]{okHttpClient}, this, changeQuickRedirect, false, 13192);
        }
        UuidManager.init(new OkApacheClient(okHttpClient), null);
        final UuidManager uuidManager = UuidManager.getInstance();
        DeviceInfo.setUuid(uuidManager.loadUuid(this.context));
        Statistics.setUUID(DeviceInfo.uuid);
        return new IdProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;
            // Guarded by this IdProvider's monitor; true while one thread runs getOrCreateUuid, so
            // other threads wait for it instead of starting a second fetch.
            private boolean fetching = false;

            @Override
            public final String getKey() {
                String uuid;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13171)) {
                    uuid = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13171);
                } else if (android.support.v4.content.ContextCompat.checkSelfPermission(AppGuiceModule.this.context, "android.permission.READ_PHONE_STATE") != 0) {
                    uuid = DeviceInfo.uuid;
                } else {
                    uuid = DeviceInfo.uuid;
                    // A fetch happens only when the cached uuid is empty and the caller is off the
                    // main thread, so the main thread never blocks here; a main-thread caller just
                    // gets the cached value.
                    if (TextUtils.isEmpty(uuid) && Looper.getMainLooper() != Looper.myLooper()) {
                        synchronized (this) {
                            // Another thread is already fetching the uuid; wait for its result.
                            if (fetching) {
                                try {
                                    // Waits at most 30000 ms for the fetching thread's notifyAll;
                                    // after a timeout or interrupt the current DeviceInfo.uuid is
                                    // returned, which may still be empty.
                                    wait(30000L);
                                } catch (InterruptedException e) {
                                    Ln.w(e);
                                }
                                return DeviceInfo.uuid;
                            }
                            // Set while holding the lock, so exactly one thread proceeds to fetch
                            // and later arrivals take the waiting branch above.
                            fetching = true;
                        }
                        try {
                            // The fetch runs outside the lock, so other threads can still enter,
                            // see fetching set and wait; a null result becomes "" so the caller
                            // always gets a string from a fetch.
                            uuid = uuidManager.getOrCreateUuid(AppGuiceModule.this.context);
                            if (uuid == null) {
                                uuid = "";
                            }
                            // DeviceInfo and Statistics are updated only when the uuid changed,
                            // for example when an empty cached value is replaced by a newly
                            // created one.
                            if (!TextUtils.equals(uuid, DeviceInfo.uuid)) {
                                DeviceInfo.setUuid(uuid);
                                Statistics.setUUID(DeviceInfo.uuid);
                            }
                        } catch (Exception e) {
                            // On a failed fetch uuid still holds the earlier cached value, which
                            // is returned after waiters are released.
                            Ln.e(e);
                        }
                        // This block runs after the try and catch, so the flag is cleared and
                        // waiters woken even when the fetch threw; otherwise later callers would
                        // each wait the full 30 s.
                        synchronized (this) {
                            fetching = false;
                            notifyAll();
                        }
                    }
                }
                return uuid;
            }
        };
    }

    /**
     * Registers five passport strategies, each a thin adapter that calls its provider only when
     * passport asks, and then sets a default config. Each strategy goes in by compareAndSet on
     * null, so the first one registered wins; a second call only logs an error and leaves the
     * earlier strategy in place.
     */
    public void userCenterInit(final Provider<RawCall.Factory> callFactoryProvider, final Provider<IdProvider> idProvider, final Provider<FingerprintManager> fingerprintManagerProvider, final Provider<CityService> cityServiceProvider, final Provider<LocationCapture> locationCaptureProvider) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{callFactoryProvider, idProvider, fingerprintManagerProvider, cityServiceProvider, locationCaptureProvider}, this, changeQuickRedirect, false, 13193)) {
            PatchProxy.accessDispatchVoid(new Object[]{callFactoryProvider, idProvider, fingerprintManagerProvider, cityServiceProvider, locationCaptureProvider}, this, changeQuickRedirect, false, 13193);
            return;
        }
        PluginManager pluginManager = PluginManager.getInstance();
        AsyncStringLoader asyncStringLoader = new AsyncStringLoader() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final String fetchValue() throws IOException {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13195)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13195);
                }
                // Supplies the uuid through the IdProvider's getKey, which may block up to 30 s
                // when called off the main thread with no uuid cached.
                return ((IdProvider) idProvider.get()).getKey();
            }
        };
        if (PluginManager.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{asyncStringLoader}, pluginManager, PluginManager.changeQuickRedirect, false, 2911)) {
            // compareAndSet(null, ...) succeeds only while no loader is set; otherwise the
            // existing loader stays and is named in the error log.
            if (!pluginManager.stringLoaderRef.compareAndSet(null, asyncStringLoader)) {
                Log.e(pluginManager.tag, "Another strategy was already registered: " + pluginManager.stringLoaderRef.get());
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{asyncStringLoader}, pluginManager, PluginManager.changeQuickRedirect, false, 2911);
        }
        PluginManager pluginManager2 = PluginManager.getInstance();
        LocationHook locationHook = new LocationHook() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final Location getLocation() {
                // Returns whatever location the shared LocationCapture holds at call time; the
                // first call creates the capture, and with it the MasterLocator.
                return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13203)) ? ((LocationCapture) locationCaptureProvider.get()).location : (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13203);
            }
        };
        if (PluginManager.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{locationHook}, pluginManager2, PluginManager.changeQuickRedirect, false, 2921)) {
            if (!pluginManager2.locationHookRef.compareAndSet(null, locationHook)) {
                Log.e(pluginManager2.tag, "Another strategy was already registered: " + pluginManager2.locationHookRef.get());
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{locationHook}, pluginManager2, PluginManager.changeQuickRedirect, false, 2921);
        }
        PluginManager pluginManager3 = PluginManager.getInstance();
        FingerPrintProvider fingerPrintProvider = new FingerPrintProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final String getFingerPrint() throws IOException {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13111)) {
                    return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13111);
                }
                // Each call goes to the lazily created FingerprintManager, so the first
                // fingerprint request also creates it and, through its info provider, may create
                // the location capture.
                return ((FingerprintManager) fingerprintManagerProvider.get()).fingerprint();
            }
        };
        if (PluginManager.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{fingerPrintProvider}, pluginManager3, PluginManager.changeQuickRedirect, false, 2913)) {
            if (!pluginManager3.fingerPrintProviderRef.compareAndSet(null, fingerPrintProvider)) {
                Log.e(pluginManager3.tag, "Another strategy was already registered: " + pluginManager3.fingerPrintProviderRef.get());
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{fingerPrintProvider}, pluginManager3, PluginManager.changeQuickRedirect, false, 2913);
        }
        PluginManager pluginManager4 = PluginManager.getInstance();
        ConfigBase configBase = new ConfigBase() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final int getAppId() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13205)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13205)).intValue();
                }
                Context context = AppGuiceModule.this.context;
                return 0;
            }

            @Override
            public final int getVersion() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13204)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13204)).intValue();
                }
                // The result is discarded: this call only makes sure the city service singleton
                // exists before the version code is returned.
                cityServiceProvider.get();
                return DeviceInfo.versionCode;
            }

            @Override
            public final int getEnvironment() {
                return 0;
            }
        };
        if (PluginManager.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{configBase}, pluginManager4, PluginManager.changeQuickRedirect, false, 2915)) {
            if (!pluginManager4.configBaseRef.compareAndSet(null, configBase)) {
                Log.e(pluginManager4.tag, "Another strategy was already registered: " + pluginManager4.configBaseRef.get());
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{configBase}, pluginManager4, PluginManager.changeQuickRedirect, false, 2915);
        }
        PluginManager pluginManager5 = PluginManager.getInstance();
        ApiRetrofitProvider apiRetrofitProvider = new ApiRetrofitProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final RawCall.Factory createBaseCallFactory() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13194)) {
                    return (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13194);
                }
                // Passport's base call factory is the RawCall.Factory bound under the name
                // "okhttp", looked up through the injector's provider on each call.
                return (RawCall.Factory) callFactoryProvider.get();
            }
        };
        if (PluginManager.changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{apiRetrofitProvider}, pluginManager5, PluginManager.changeQuickRedirect, false, 2909)) {
            if (!pluginManager5.apiRetrofitProviderRef.compareAndSet(null, apiRetrofitProvider)) {
                Log.e(pluginManager5.tag, "Another strategy was already registered: " + pluginManager5.apiRetrofitProviderRef.get());
            }
        } else {
            PatchProxy.accessDispatchVoid(new Object[]{apiRetrofitProvider}, pluginManager5, PluginManager.changeQuickRedirect, false, 2909);
        }
        // Unlike the strategies above, the default config is set directly rather than by
        // compareAndSet on null.
        PluginManager.getInstance().setDefaultConfig(new DefaultConfig() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final int getType() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13197)) {
                    return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13197)).intValue();
                }
                return 1;
            }

            @Override
            public final boolean isEnabled() {
                return false;
            }

            @Override
            public final boolean isDebug() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13198)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13198)).booleanValue();
                }
                return true;
            }
        });
    }

    /**
     * Base for the module's lazy providers: createInstance runs at most once per provider, guarded
     * by double-checked locking on the provider itself. createInstance must not return null, since
     * the log line calls getClass() on the result and would throw NullPointerException.
     */
    public abstract static class LazySingletonProvider<T> implements Provider<T> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * volatile so a thread that sees a non-null value on the unlocked first check also sees
         * the fully built instance.
         */
        private volatile T value;

        protected abstract T createInstance();

        public LazySingletonProvider() {
        }

        @Override
        public final T get() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13112)) {
                return (T) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13112);
            }
            if (this.value == null) {
                synchronized (this) {
                    // Checked again inside the lock because another thread may have created the
                    // instance between the first check and taking the lock.
                    if (this.value == null) {
                        this.value = createInstance();
                        // Anonymous classes have an empty simple name, so the superclass's simple
                        // name is logged for them instead.
                        Ln.d((this.value.getClass().isAnonymousClass() ? this.value.getClass().getSuperclass().getSimpleName() : this.value.getClass().getSimpleName()) + " instance created!", new Object[0]);
                    }
                }
            }
            return this.value;
        }
    }

    /**
     * Builds the LocationCapture as a NetInfoLocationCapture over the shared MasterLocator, so the
     * first get() also creates the locator.
     */
    public static final class LocationCaptureProvider extends AppGuiceModule.LazySingletonProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        final AppGuiceModule appModule;
        final AppGuiceModule.LazySingletonProvider masterLocatorProvider;
        final NetInfo netInfo;

        LocationCaptureProvider(AppGuiceModule appGuiceModule, AppGuiceModule.LazySingletonProvider lazySingletonProvider, NetInfo netInfo) {
            super();
            this.masterLocatorProvider = lazySingletonProvider;
            this.netInfo = netInfo;
            this.appModule = appGuiceModule;
        }

        @Override
        public final Object createInstance() {
            // The capture keeps a reference to this provider so its location updates can reach the
            // provider's NetInfo.
            return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13108)) ? new NetInfoLocationCapture(this, (MasterLocator) this.masterLocatorProvider.get()) : (LocationCapture) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13108);
        }
    }

    /**
     * A LocationCapture that copies each location update into the statistics environment and the
     * shared NetInfo before the base class handles it.
     */
    public static final class NetInfoLocationCapture extends LocationCapture {
        public static ChangeQuickRedirect changeQuickRedirect;
        final LocationCaptureProvider owner;

        NetInfoLocationCapture(LocationCaptureProvider owner, MasterLocator masterLocator) {
            super(masterLocator);
            this.owner = owner;
        }

        @Override
        public final boolean onLocationGot(com.meituan.android.common.locate.LocationInfo locationInfo) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{locationInfo}, this, changeQuickRedirect, false, 13097)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{locationInfo}, this, changeQuickRedirect, false, 13097)).booleanValue();
            }
            // Latitude and longitude are published as decimal strings under "lat" and "lng".
            Statistics.getChannel(null).updateEnvironment("lat", String.valueOf(locationInfo.location.getLatitude()));
            Statistics.getChannel(null).updateEnvironment("lng", String.valueOf(locationInfo.location.getLongitude()));
            // Stored before calling the base class, so NetInfo already has the new location while
            // the base handles it; the boolean result comes from the base class.
            this.owner.netInfo.location = locationInfo.location;
            return super.onLocationGot(locationInfo);
        }
    }

    /**
     * Lazy provider for FingerprintManager. It holds the location capture provider for use by
     * AppFingerprintInfoProvider.
     */
    public static final class FingerprintManagerProvider extends AppGuiceModule.LazySingletonProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        final AppGuiceModule appModule;
        final AppGuiceModule.LazySingletonProvider locationCaptureProvider;

        /**
         * Keeps the module for its context and the capture provider for
         * AppFingerprintInfoProvider's cached location.
         */
        FingerprintManagerProvider(AppGuiceModule appGuiceModule, AppGuiceModule.LazySingletonProvider lazySingletonProvider) {
            super();
            this.locationCaptureProvider = lazySingletonProvider;
            this.appModule = appGuiceModule;
        }

        @Override
        public final Object createInstance() {
            // The info provider gets this provider, not a capture, so the location capture is
            // created only when a cached location is first asked for.
            return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13168)) ? new FingerprintManager(this.appModule.context, new AppFingerprintInfoProvider(this)) : (FingerprintManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13168);
        }
    }

    /**
     * Supplies the device data used for fingerprints: server time from NtpTimeSync, uuid, channel
     * and push token read from DeviceInfo at each call, and the latest captured location.
     */
    public static final class AppFingerprintInfoProvider implements FingerprintInfoProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        final FingerprintManagerProvider owner;

        AppFingerprintInfoProvider(FingerprintManagerProvider owner) {
            this.owner = owner;
        }

        @Override
        public final long serverCurrentTimeMillions() {
            // Uses the NTP-synced clock rather than the device clock.
            return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13169)) ? NtpTimeSync.currentTime() : ((Long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13169)).longValue();
        }

        @Override
        public final String getMagicNumber() {
            return "428410883";
        }

        @Override
        public final String getPushToken() {
            return DeviceInfo.pushToken;
        }

        @Override
        public final String key() {
            return "YOUR_FINGERPRINT_KEY";
        }

        @Override
        public final String getChannel() {
            return DeviceInfo.channel;
        }

        @Override
        public final LocationInfo getCachedLocation() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13170)) {
                return (LocationInfo) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13170);
            }
            // Getting the capture may create it and the MasterLocator; a capture with no location
            // yields null, otherwise only latitude and longitude are kept.
            LocationCapture locationCapture = (LocationCapture) this.owner.locationCaptureProvider.get();
            Location location = locationCapture == null ? null : locationCapture.location;
            if (location == null) {
                return null;
            }
            return new LocationInfo(location.getLatitude(), location.getLongitude());
        }

        @Override
        public final List<AccelerometerInfo> getAccelerometerInfoList() {
            return null;
        }

        @Override
        public final String getUUID() {
            // Reads DeviceInfo.uuid directly, so it may be empty until the IdProvider has fetched
            // one.
            return DeviceInfo.uuid;
        }

        @Override
        public final String source() {
            return "test";
        }

        @Override
        public final String business() {
            return "test";
        }

        @Override
        public final String dpid() {
            return "test";
        }
    }

    /**
     * Lazily creates the city service as a ProviderLinkedCityService that holds a link back to
     * this provider.
     */
    public static final class CityServiceProvider extends AppGuiceModule.LazySingletonProvider {
        public static ChangeQuickRedirect changeQuickRedirect;
        final AppGuiceModule appModule;
        final NetInfo netInfo;

        CityServiceProvider(AppGuiceModule appGuiceModule, NetInfo netInfo) {
            super();
            this.netInfo = netInfo;
            this.appModule = appGuiceModule;
        }

        @Override
        public final Object createInstance() {
            return (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13109)) ? new ProviderLinkedCityService(this) : (CityService) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13109);
        }
    }

    /**
     * A CityServiceImpl whose only addition is the reference to the provider that created it.
     */
    public static final class ProviderLinkedCityService extends CityServiceImpl {
        final CityServiceProvider owner;

        ProviderLinkedCityService(CityServiceProvider owner) {
            this.owner = owner;
        }
    }
}
