/*
 * Builds and caches the Retrofit instances the passport client uses, and turns service interfaces
 * into proxies bound to them. Each instance is built lazily on first request from the same recipe:
 * a base URL, a call factory that retries a failed HTTPS call once, an RxJava adapter on the io
 * scheduler, a JSON converter, and the device-info interceptor plus any subclass interceptors.
 * createService picks the instance by interface and attaches an error translator. Subclasses
 * supply the raw call factory and may override the interceptors and base URLs.
 */
package com.meituan.passport.plugins;

import android.text.TextUtils;

import com.meituan.passport.PassportUtils;
import com.meituan.passport.UserManager;
import com.meituan.passport.api.CaptchaApi;
import com.meituan.passport.api.OpenApi;
import com.meituan.passport.converter.ErrorTranslator;
import com.meituan.passport.converter.JsonConverterFactory;
import com.meituan.passport.converter.RetrofitServiceProxy;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.interceptor.DeviceInfoInterceptor;
import com.sankuai.meituan.retrofit2.Converter;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.exception.ConversionException;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.SSLException;

import rx.schedulers.Schedulers;

/**
 * 线程安全的返回Retrofit的类
 */
public abstract class ApiRetrofitProvider {

    /**
     * The primary passport instance, built from the non-fallback base URL; the fallback instance
     * lives in httpRetrofit. Each reference stays null until first use and is then set once.
     */
    private final AtomicReference<Retrofit> httpsRetrofit = new AtomicReference<>();

    private final AtomicReference<Retrofit> openRetrofit = new AtomicReference<>();

    private final AtomicReference<Retrofit> captchaRetrofit = new AtomicReference<>();

    private final AtomicReference<Retrofit> httpRetrofit = new AtomicReference<>();

    /**
     * true selects the instance built from the http fallback URL and false the https one; each is
     * cached in its own reference, so switching back and forth never rebuilds.
     */
    public Retrofit getPassportRetrofit(boolean fallback) {
        return fallback ? buildRetrofit(httpRetrofit, true) : buildRetrofit(httpsRetrofit, false);
    }

    /**
     * Lazily builds the instance held in reference. It always passes mode 1, so getBaseUrl takes
     * its default branch unless a subclass overrides it.
     */
    private Retrofit buildRetrofit(AtomicReference<Retrofit> reference, boolean fallback) {
        if (reference.get() == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getBaseUrl(1, fallback))
                    .callFactory(createRetryingCallFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(createConverterFactory());
            if (!PassportUtils.isListEmpty(createInterceptors())) {
                builder.addInterceptors(createInterceptors());
            }
            // Two threads may both see null and both build; compareAndSet stores only the first
            // result, and the get below makes every caller return that one stored instance.
            reference.compareAndSet(null, builder.build());
        }
        return reference.get();
    }

    /**
     * Uses the same lazy compare-and-set build as buildRetrofit, but with the open-platform base
     * URL in mode 1.
     */
    public Retrofit getOpenRetrofit() {
        if (openRetrofit.get() == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getOpenBaseUrl(1))
                    .callFactory(createRetryingCallFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(createConverterFactory());
            if (!PassportUtils.isListEmpty(createInterceptors())) {
                builder.addInterceptors(createInterceptors());
            }
            openRetrofit.compareAndSet(null, builder.build());
        }
        return openRetrofit.get();
    }

    @SuppressWarnings("unchecked")
    public final <T> T createService(Class<T> service) {
        // Routing is by exact interface class: CaptchaApi goes to the captcha instance, OpenApi to
        // the open instance, and everything else to the primary https passport instance. Each call
        // creates a new proxy, while the Retrofit instances are shared.
        if (CaptchaApi.class.equals(service)) {
            RetrofitServiceProxy proxy = RetrofitServiceProxy.create(getCaptchaRetrofit());
            proxy.errorConverter = createErrorTranslator();
            return (T) proxy.createService(service);
        } else if (OpenApi.class.equals(service)) {
            RetrofitServiceProxy proxy = RetrofitServiceProxy.create(getOpenRetrofit());
            proxy.errorConverter = createErrorTranslator();
            return (T) proxy.createService(service);
        }
        RetrofitServiceProxy proxy = RetrofitServiceProxy.create(getPassportRetrofit(false));
        proxy.errorConverter = createErrorTranslator();
        return (T) proxy.createService(service);
    }

    /**
     * Unwraps an ApiException that the converter wrapped in a ConversionException, so subscribers
     * see the API error itself. Any other throwable passes through unchanged.
     */
    public ErrorTranslator createErrorTranslator() {
        return new ErrorTranslator() {

            @Override
            public Throwable translate(Throwable throwable) {
                if (throwable instanceof ConversionException && throwable.getCause() instanceof ApiException) {
                    return throwable.getCause();
                }
                return throwable;
            }
        };
    }

    /**
     * Built like the others, but with the captcha base URL, which takes no mode.
     */
    private Retrofit getCaptchaRetrofit() {
        if (captchaRetrofit.get() == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(getCaptchaBaseUrl())
                    .callFactory(createRetryingCallFactory())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(createConverterFactory());
            if (!PassportUtils.isListEmpty(createInterceptors())) {
                builder.addInterceptors(createInterceptors());
            }
            captchaRetrofit.compareAndSet(null, builder.build());
        }
        return captchaRetrofit.get();
    }

    public abstract RawCall.Factory createBaseCallFactory();

    private RawCall.Factory createRetryingCallFactory() {
        // Fetched once per Retrofit build and shared by every first attempt and retry that this
        // factory creates.
        final RawCall.Factory baseFactory = createBaseCallFactory();
        return new RawCall.Factory() {
            @Override
            public RawCall get(final Request request) {
                final RawCall delegateCall = baseFactory.get(request);
                return new RawCall() {
                    @Override
                    public RawResponse execute() throws IOException {
                        try {
                            return delegateCall.execute();
                        } catch (SSLException e) {
                            // SSLException is always as IOException, so be sure to rethrow it first.
                            throw e;
                        } catch (IOException e) {
                            if (!TextUtils.isEmpty(request.url()) && request.url().contains("https://")) {
                                Request retryRequest = new Request(request.url(), request.method(), request.headers(), request.body());
                                return baseFactory.get(retryRequest).execute();
                            } else {
                                throw e;
                            }
                        }
                    }

                    @Override
                    public boolean isExecuted() {
                        return false;
                    }

                    @Override
                    public void cancel() {
                        delegateCall.cancel();
                    }

                    @Override
                    public boolean isCanceled() {
                        return false;
                    }

                    @Override
                    public Request request() {
                        // Reports the first-attempt request even when the response came from a
                        // retry.
                        return delegateCall.request();
                    }
                };
            }
        };
    }

    private Converter.Factory createConverterFactory() {
        return JsonConverterFactory.create();
    }

    private List<Interceptor> createInterceptors() {
        List<Interceptor> interceptors = new ArrayList<>();
        // The device-info interceptor always comes first, ahead of any subclass interceptors, so
        // the list is never empty.
        interceptors.add(new DeviceInfoInterceptor(UserManager.appContext));
        interceptors.addAll(getCustomInterceptors());
        return interceptors;
    }

    protected List<Interceptor> getCustomInterceptors() {
        return Collections.emptyList();
    }

    /**
     * Modes 2 and 3 rewrite the host segment and switch the scheme to http. Any other mode yields
     * the production URL, over http when fallback is true and over https otherwise. Example:
     * getBaseUrl(1, true) returns the default URL with https replaced by http.
     */
    protected String getBaseUrl(int mode, boolean fallback) {
        String baseUrl = null;
        switch (mode) {
            case 2:
                baseUrl = "https://passport.vendor.example/api/".replace("vendor", "apitest.vendor").replace("https", "http");
                break;
            case 3:
                baseUrl = "https://passport.vendor.example/api/".replace("vendor", "sso.dev.corp").replace("https", "http");
                break;
            default:
                baseUrl = fallback ? "https://passport.vendor.example/api/".replace("https", "http")
                        : "https://passport.vendor.example/api/";
                break;
        }
        return baseUrl;
    }

    /**
     * Follows the same mode scheme as getBaseUrl, but has no fallback: the default branch always
     * stays on https.
     */
    protected String getOpenBaseUrl(int mode) {
        String baseUrl = null;
        switch (mode) {
            case 2:
                baseUrl = "https://open.vendor.example/".replace("vendor", "apitest.vendor").replace("https", "http");
                break;
            case 3:
                baseUrl = "https://open.vendor.example/".replace("vendor", "sso.dev.corp").replace("https", "http");
                break;
            default:
                baseUrl = "https://open.vendor.example/";
                break;
        }
        return baseUrl;
    }

    /**
     * A fixed http URL that createService uses for CaptchaApi; no mode or fallback applies.
     */
    protected String getCaptchaBaseUrl() {
        return "http://www.vendor.example/account/";
    }

}
