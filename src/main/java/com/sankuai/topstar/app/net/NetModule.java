/*
 * Guice module that builds a stack of OkHttp clients, each made by cloning the one below it and
 * adding interceptors, then binds them together with an Apache HttpClient adapter and a Retrofit
 * call factory. The default client has only a DNS option and 60-second timeouts; the "uuid" client
 * adds protocols, forwarding, optional HTTPS upgrade and five network interceptors; the
 * unannotated client adds identity and body logging. Providers fetch their parent through get
 * inside createInstance, so building happens when a client is first requested. Every method except
 * the constructor first checks changeQuickRedirect and, if PatchProxy supports it, returns the
 * dispatched result instead.
 */
package com.sankuai.topstar.app.net;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.inject.AbstractModule;
import com.google.inject.Provider;
import com.google.inject.name.Names;
import com.meituan.android.base.abtestsupport.ABTestManager;
import com.meituan.android.common.candy.OkCandyInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.callfactory.okhttp.OkHttpCallFactory;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.topstar.app.AppGuiceModule;
import com.sankuai.topstar.app.IdProvider;
import com.sankuai.topstar.app.net.interceptor.CommonParamsInterceptor;
import com.sankuai.topstar.app.net.interceptor.ForwardRuleInterceptor;
import com.sankuai.topstar.app.net.interceptor.HttpsUpgradeInterceptor;
import com.sankuai.topstar.app.net.interceptor.IdentityInterceptor;
import com.sankuai.topstar.app.net.interceptor.LoggingInterceptor;
import com.sankuai.topstar.app.net.interceptor.NetworkMetricsInterceptor;
import com.sankuai.topstar.app.net.interceptor.UserAgentInterceptor;
import com.sankuai.topstar.app.net.interceptor.UserIdentityInterceptor;
import com.meituan.topstar.library.base.DeviceInfo;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.apache.OkApacheClient;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.HttpClient;

public class NetModule extends AbstractModule {

    /**
     * Seconds, applied to connect, write and read timeouts of the default client and carried to
     * every clone built from it.
     */
    public static final int TIMEOUT = 60;

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size limit of the "responses" disk cache used only
     * by the Retrofit call factory's client.
     */
    public static final int MAX_CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * The %s receives the dash-joined device string built in userAgent.
     */
    private static final String USER_AGENT = "AiMeiTuan /%s";

    /**
     * Used for shared preferences, the A/B strategy lookup, several interceptors and the cache
     * directory.
     */
    final Context context;

    /**
     * Handed to CommonParamsInterceptor, which reads it when requests go out.
     */
    private final NetInfo infos;

    public NetModule(final Context context, final NetInfo infos) {
        this.context = context;
        this.infos = infos;
    }


    @Override
    protected void configure() {
        // If the patch dispatch handles configure, none of the bindings below are made.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13130)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13130);
            return;
        }
        // 不带用户信息的
        final Provider defaultClientProvider = new AppGuiceModule.LazySingletonProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected final Object createInstance() {
                OkHttpClient client;
                // Condition is inverted compared with the other methods: the client is built here
                // unless a patch supports id 13122.
                if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13122)) {
                    client = new OkHttpClient();
                    client.setDns(new DefaultClientOption());
                    client.setConnectTimeout(TIMEOUT, TimeUnit.SECONDS);
                    client.setWriteTimeout(TIMEOUT, TimeUnit.SECONDS);
                    client.setReadTimeout(TIMEOUT, TimeUnit.SECONDS);
                } else {
                    client = (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13122);
                }
                return client;
            }

        };

        // 带uuid的
        final Provider uuidClientProvider = new AppGuiceModule.LazySingletonProvider() {

            public static ChangeQuickRedirect changeQuickRedirect;

             @Override
            protected final Object createInstance() {
                OkHttpClient client;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13129)) {
                    client = (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13129);
                } else {
                    // Cloning keeps the default client free of the interceptors and protocol list
                    // added below.
                    final OkHttpClient defaultClient = ((OkHttpClient) defaultClientProvider.get()).clone();
                    // Order matters: ForwardRuleInterceptor is added to application interceptors
                    // before the optional HttpsUpgradeInterceptor, so it runs first.
                    client = setProtocols(defaultClient);
                    client.interceptors().add(new ForwardRuleInterceptor(PreferenceManager.getDefaultSharedPreferences(context)));
                    client = configureAllHttpsInterceptor(client, context);
                    // Network interceptors run in list order, so OkCandyInterceptor ends up last
                    // here, which the identity insertion below relies on.
                    client.networkInterceptors().addAll(Arrays.asList(new Interceptor[]{
                            new NetworkMetricsInterceptor(context),
                            new CommonParamsInterceptor(infos),
                            new UserAgentInterceptor(userAgent()),
                            new UserIdentityInterceptor(context),
                            new OkCandyInterceptor(context)

                    }));

                }
                return client;
            }
        };

        // 带user id/token的
        final Provider idProvider = getProvider(IdProvider.class);

        final Provider clientProvider = new AppGuiceModule.LazySingletonProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected final Object createInstance() {
                OkHttpClient client;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13124)) {
                    client = (OkHttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13124);
                } else {
                    // Cloning the uuid client keeps it free of IdentityInterceptor and logging.
                    final OkHttpClient defaultClient = ((OkHttpClient) uuidClientProvider.get()).clone();
                    // 在okCandy后面加入IdentityInterceptor
                    final int size = defaultClient.networkInterceptors().size();
                    for (int i = 0; i < size; ++i) {
                        if (defaultClient.networkInterceptors().get(i) instanceof OkCandyInterceptor) {
                            defaultClient.networkInterceptors().add(new IdentityInterceptor((IdProvider) idProvider.get()));
                        }
                    }

                    // Logging is appended after IdentityInterceptor, so it sees the request with
                    // identity data added.
                    client = configureLogInterceptor(defaultClient);
                }
                return client;
            }
        };

        // The unannotated binding gets the fullest client; "default" and "uuid" give the lower
        // layers.
        bind(OkHttpClient.class).toProvider(clientProvider);
        bind(OkHttpClient.class).annotatedWith(Names.named("default")).toProvider(defaultClientProvider);
        bind(OkHttpClient.class).annotatedWith(Names.named("uuid")).toProvider(uuidClientProvider);

        bind(HttpClient.class).toProvider(new AppGuiceModule.LazySingletonProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            protected final Object createInstance() {
                HttpClient httpClient;
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13138)) {
                    httpClient = (HttpClient) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13138);
                } else {
                    // Wraps the shared clientProvider client without cloning, so both use the same
                    // instance.
                    httpClient = new OkApacheClient((OkHttpClient) clientProvider.get());
                }
                return httpClient;
            }
        });

        configureRetrofitCallFactory(clientProvider);
    }

    /**
     * Adds HttpsUpgradeInterceptor only when the "all_https" strategy is exactly "b"; any other
     * value, null included, leaves the client unchanged, and the same instance is returned.
     */
    private OkHttpClient configureAllHttpsInterceptor(final OkHttpClient client, final Context context) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{client, context}, this, changeQuickRedirect, false, 13131)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{client, context}, this, changeQuickRedirect, false, 13131);
        }

        final String allHttps = ABTestManager.getInstance(context).getStrategy("all_https");
        if ("b".equals(allHttps)) {
            client.interceptors().add(new HttpsUpgradeInterceptor());
        }
        return client;
    }

    /**
     * Appends a body-level LoggingInterceptor to the given client in place and returns that same
     * instance.
     */
    private OkHttpClient configureLogInterceptor(final OkHttpClient client) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{client}, this, changeQuickRedirect, false, 13132)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{client}, this, changeQuickRedirect, false, 13132);
        }

        final LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.setLevel(LoggingInterceptor.Level.BODY);
        client.networkInterceptors().add(loggingInterceptor);
        return client;
    }

    /**
     * Binds a RawCall.Factory named "okhttp" whose client is a clone of the main client with a
     * response cache and a Cache-Control rewriting interceptor.
     */
    private void configureRetrofitCallFactory(final Provider<OkHttpClient> clientProvider) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{clientProvider}, this, changeQuickRedirect, false, 13133)) {
            PatchProxy.accessDispatchVoid(new Object[]{clientProvider}, this, changeQuickRedirect, false, 13133);
        } else {

            bind(com.sankuai.meituan.retrofit2.raw.RawCall.Factory.class)
                    .annotatedWith(Names.named("okhttp"))
                    .toProvider(new AppGuiceModule.LazySingletonProvider() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        protected final Object createInstance() {
                            com.sankuai.meituan.retrofit2.raw.RawCall.Factory factory;
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13128)) {
                                factory = (RawCall.Factory) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13128);
                            } else {
                                // Cloned so the cache and extra interceptor stay off the main
                                // client and the HttpClient adapter.
                                final OkHttpClient client = ((OkHttpClient) clientProvider.get()).clone();
                                // Index 0 makes this the outermost network interceptor, so it sees
                                // the response after all others have handled it.
                                client.networkInterceptors().add(0, new Interceptor() {

                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public final Response intercept(final Interceptor.Chain chain) throws IOException {
                                        Response result;
                                        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, false, 13123)) {
                                            result = (Response) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, false, 13123);
                                        } else {
                                            final Request request = chain.request();
                                            final Response response = chain.proceed(request);
                                            // If the request carries Cache-Control, that value
                                            // replaces the response's header and the request is
                                            // attached; e.g. a request with "max-age=60" yields a
                                            // response with "max-age=60". Otherwise the response
                                            // is rebuilt unchanged.
                                            result = TextUtils.isEmpty(request.header("Cache-Control")) ? response.newBuilder().build() : response.newBuilder().header("Cache-Control", request.header("Cache-Control")).request(request).build();
                                        }
                                        return result;
                                    }

                                });
                                // Stored in a "responses" folder under the app cache directory.
                                client.setCache(new Cache(new File(context.getCacheDir(), "responses"), MAX_CACHE_SIZE));
                                factory = OkHttpCallFactory.create(client);
                            }
                            return factory;
                        }
                    });
        }
    }

    /**
     * Sets the preference order HTTP/1.1, SPDY/3, HTTP/2 on the given client and returns it;
     * OkHttp rejects a list lacking HTTP/1.1.
     */
    private OkHttpClient setProtocols(final OkHttpClient client) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{client}, this, changeQuickRedirect, false, 13134)) {
            return (OkHttpClient) PatchProxy.accessDispatch(new Object[]{client}, this, changeQuickRedirect, false, 13134);
        }

        final List<Protocol> protocols = new ArrayList<Protocol>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.SPDY_3);
        protocols.add(Protocol.HTTP_2);
        client.setProtocols(protocols);
        return client;
    }

    /**
     * Null or empty values are returned as-is; others are URL-encoded only when they hold a
     * control or non-ASCII character. E.g. "Mi 9" stays unchanged because a space is 0x20.
     */
    private static String urlEncodeIfNeeded(final String value) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 13137)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, 13137);
        }

        if (!TextUtils.isEmpty(value) && containsInvalidChar(value)) {
            return URLEncoder.encode(value);
        }
        return value;
    }

    /**
     * Returns true at the first char at or below 0x1F or at or above 0x7F, DEL included; value
     * must be non-null, which urlEncodeIfNeeded ensures by its empty check.
     */
    private static boolean containsInvalidChar(final String value) {

        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{value}, null, changeQuickRedirect, true, 13136)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{value}, null, changeQuickRedirect, true, 13136);
        }

        for (int i = 0, length = value.length(); i < length; i++) {
            final char c = value.charAt(i);
            // control characters and non-ASCII characters are not allowed in a header value
            if (c <= '\u001f' || c >= '\u007f') {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds brand-release-model-HxW-dpi-versionName-versionCode-appId-channel, with height before
     * width and numbers left unencoded; e.g. brand "Xiaomi", release "10", model "Mi 9",
     * 2340x1080, dpi 440, version "1.0" code 100, appId "a", channel "c" gives "Xiaomi-10-Mi
     * 9-2340x1080-440-1.0-100-a-c" after the USER_AGENT prefix.
     */
    private static String userAgent() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13135)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13135);
        }

        return String
                .format(USER_AGENT,
                        String.format("%s-%s-%s-%dx%d-%d-%s-%d-%s-%s",
                                urlEncodeIfNeeded(Build.BRAND), urlEncodeIfNeeded(Build.VERSION.RELEASE),
                                urlEncodeIfNeeded(Build.MODEL),
                                DeviceInfo.screenHeight, DeviceInfo.screenWidth, DeviceInfo.screenDensityDpi,
                                urlEncodeIfNeeded(DeviceInfo.versionName), DeviceInfo.versionCode,
                                urlEncodeIfNeeded(DeviceInfo.appId), urlEncodeIfNeeded(DeviceInfo.channel)));
    }

    /**
     * Static hook read at the start of every method except the constructor; while null, each
     * method runs its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
}
