/*
 * Holds the shared configuration that every service call reads: the base URL, the call factory,
 * ordered lists of converter and call adapter factories, the interceptors and two executors. Each
 * interface method is parsed into a ServiceMethod on its first call and cached by Method, so later
 * calls skip reflection. Lookups walk the factory lists in order and take the first non-null
 * answer, so the order in which factories were added decides which one is used. The Builder
 * requires a base URL and call factory and fills in the platform's executors and default adapter
 * factory.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Turns an interface of annotated methods into HTTP calls: {@link #create} returns an implementation
 * whose methods build a {@link Request} from their annotations and arguments, run it through the
 * interceptors and the {@link RawCall.Factory}, convert the answer with the converter factories and
 * hand it back in the form the call adapter factories make of it ({@code Call<T>}, {@code rx.Observable<T>}).
 */
public final class Retrofit {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps each interface Method to its parsed ServiceMethod so parsing happens at most once per
     * method.
     */
    private final Map<Method, ServiceMethod<?, ?>> serviceMethodCache = new ConcurrentHashMap<>();

    final RawCall.Factory callFactory;
    final String baseUrl;
    final List<Converter.Factory> converterFactories;
    final List<CallAdapter.Factory> adapterFactories;
    final List<Interceptor> interceptors;
    final Executor httpExecutor;
    final Executor callbackExecutor;

    Retrofit(RawCall.Factory callFactory, String baseUrl, List<Converter.Factory> converterFactories,
            List<CallAdapter.Factory> adapterFactories, List<Interceptor> interceptors, Executor httpExecutor,
            Executor callbackExecutor) {
        this.callFactory = callFactory;
        this.baseUrl = baseUrl;
        // The builder passes fresh copies, so these read-only views cannot be changed from
        // outside.
        this.converterFactories = Collections.unmodifiableList(converterFactories);
        this.adapterFactories = Collections.unmodifiableList(adapterFactories);
        this.interceptors = Collections.unmodifiableList(interceptors);
        this.httpExecutor = httpExecutor;
        this.callbackExecutor = callbackExecutor;
    }

    @SuppressWarnings("unchecked")
    public final <T> T create(final Class<T> service) {
        // Proxy needs an interface, and a parent interface is refused.
        if (!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        if (service.getInterfaces().length > 0) {
            throw new IllegalArgumentException("API interfaces must not extend other interfaces.");
        }
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new InvocationHandler() {
                    private final Platform platform = Platform.get();

                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Methods declared on Object, such as toString and equals, run on the
                        // invocation handler, not on the proxy or the network.
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        // Default methods keep their own body and run through the platform.
                        if (platform.isDefaultMethod(method)) {
                            return platform.invokeDefaultMethod(method, service, proxy, args);
                        }
                        ServiceMethod<Object, Object> serviceMethod = (ServiceMethod<Object, Object>) loadServiceMethod(method);
                        // Each invocation gets a new ClientCall holding its own arguments, so
                        // calls made on the same method share only the cached ServiceMethod.
                        ClientCall<Object> call = new ClientCall<>(serviceMethod, args);
                        return serviceMethod.callAdapter.adapt(call);
                    }
                });
    }

    ServiceMethod<?, ?> loadServiceMethod(Method method) {
        // Reads without a lock first; on a miss the lock plus a second lookup stops two threads
        // from parsing the same method at once. If build throws, nothing is cached and the next
        // call tries again.
        ServiceMethod<?, ?> result = serviceMethodCache.get(method);
        if (result == null) {
            synchronized (serviceMethodCache) {
                result = serviceMethodCache.get(method);
                if (result == null) {
                    result = new ServiceMethod.Builder<>(this, method).build();
                    serviceMethodCache.put(method, result);
                }
            }
        }
        return result;
    }

    public final RawCall.Factory callFactory() {
        return this.callFactory;
    }

    public final String baseUrl() {
        return this.baseUrl;
    }

    public final List<Converter.Factory> converterFactories() {
        return this.converterFactories;
    }

    public final List<CallAdapter.Factory> callAdapterFactories() {
        return this.adapterFactories;
    }

    public final List<Interceptor> interceptors() {
        return this.interceptors;
    }

    public final Executor callbackExecutor() {
        return this.callbackExecutor;
    }

    /** The first call adapter whose factory answers for {@code returnType}. */
    public final CallAdapter<?, ?> callAdapter(Type returnType, Annotation[] annotations) {
        // The list ends with the platform's default factory, added in build, so factories the user
        // added are always asked first.
        for (CallAdapter.Factory factory : this.adapterFactories) {
            CallAdapter<?, ?> adapter = factory.get(returnType, annotations, this);
            if (adapter != null) {
                return adapter;
            }
        }
        // No factory in the list answered for the return type, which includes the platform's
        // default one.
        throw new IllegalArgumentException("Could not locate call adapter for " + returnType + ".");
    }

    @SuppressWarnings("unchecked")
    public final <T> Converter<T, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations) {
        // BuiltInConverters sits first, so it answers for the types it handles before user
        // factories are asked.
        for (Converter.Factory factory : this.converterFactories) {
            Converter<?, RequestBody> converter = factory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, this);
            if (converter != null) {
                return (Converter<T, RequestBody>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate RequestBody converter for " + type + ".");
    }

    @SuppressWarnings("unchecked")
    public final <T> Converter<ResponseBody, T> responseBodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : this.converterFactories) {
            Converter<ResponseBody, ?> converter = factory.responseBodyConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<ResponseBody, T>) converter;
            }
        }
        throw new IllegalArgumentException("Could not locate ResponseBody converter for " + type + ".");
    }

    /** The first string converter that answers for {@code type}, else {@code toString()}. */
    @SuppressWarnings("unchecked")
    public final <T> Converter<T, String> stringConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : this.converterFactories) {
            Converter<?, String> converter = factory.stringConverter(type, annotations, this);
            if (converter != null) {
                return (Converter<T, String>) converter;
            }
        }
        // No factory answered, so the value's toString is used as its string form.
        return (Converter<T, String>) BuiltInConverters.ToStringConverter.INSTANCE;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Platform platform;
        private RawCall.Factory callFactory;
        private String baseUrl;
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private final List<CallAdapter.Factory> adapterFactories = new ArrayList<>();
        private final List<Interceptor> interceptors = new ArrayList<>();
        private Executor httpExecutor;
        private Executor callbackExecutor;

        public Builder() {
            this.platform = Platform.get();
            // Added first, so it answers for ResponseBody, RequestBody and Void before any user factory.
            this.converterFactories.add(new BuiltInConverters());
        }

        public final Builder callFactory(RawCall.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            this.callFactory = factory;
            return this;
        }

        public final Builder baseUrl(String baseUrl) {
            // The URL is checked when it is set, so build never receives an unparsable base; it is
            // kept as a string and resolved per request in RequestBuilder.
            if (baseUrl == null) {
                throw new NullPointerException("baseUrl == null");
            }
            if (HttpUrl.parse(baseUrl) == null) {
                throw new IllegalArgumentException("Illegal URL: " + baseUrl);
            }
            this.baseUrl = baseUrl;
            return this;
        }

        public final Builder addConverterFactory(Converter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            this.converterFactories.add(factory);
            return this;
        }

        public final Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            if (factory == null) {
                throw new NullPointerException("factory == null");
            }
            this.adapterFactories.add(factory);
            return this;
        }

        public final Builder addInterceptor(Interceptor interceptor) {
            if (interceptor == null) {
                throw new NullPointerException("interceptor == null");
            }
            this.interceptors.add(interceptor);
            return this;
        }

        public final Builder addInterceptors(List<Interceptor> interceptors) {
            if (interceptors == null) {
                throw new NullPointerException("interceptors == null");
            }
            // Each element goes through addInterceptor, so a null element throws after the
            // elements before it have already been added.
            for (Interceptor interceptor : interceptors) {
                addInterceptor(interceptor);
            }
            return this;
        }

        /** The executor that {@link Call#enqueue} runs requests on; by default the platform's. */
        public final Builder httpExecutor(Executor executor) {
            // null is accepted here and means the platform default is used when build runs.
            this.httpExecutor = executor;
            return this;
        }

        /** The executor that {@link Callback} methods run on; by default the main thread on Android. */
        public final Builder callbackExecutor(Executor executor) {
            // null here also means the platform default is chosen in build.
            this.callbackExecutor = executor;
            return this;
        }

        public final Retrofit build() {
            // Both checks run before any defaults are filled in, so a builder missing either one
            // fails without side effects.
            if (this.baseUrl == null) {
                throw new IllegalStateException("Base URL required.");
            }
            if (this.callFactory == null) {
                throw new IllegalStateException("Call factory required.");
            }
            Executor httpExecutor = this.httpExecutor;
            if (httpExecutor == null) {
                httpExecutor = this.platform.defaultHttpExecutor();
            }
            Executor callbackExecutor = this.callbackExecutor;
            if (callbackExecutor == null) {
                callbackExecutor = this.platform.defaultCallbackExecutor();
            }
            // The copy keeps later builder changes from reaching the built Retrofit. The
            // platform's default adapter factory goes last and is built with the callback executor
            // just resolved, so user adapters win.
            List<CallAdapter.Factory> adapterFactories = new ArrayList<>(this.adapterFactories);
            adapterFactories.add(this.platform.defaultCallAdapterFactory(callbackExecutor));
            // The converter and interceptor lists are copied too, so this builder can keep being
            // used to build other instances.
            return new Retrofit(this.callFactory, this.baseUrl, new ArrayList<>(this.converterFactories),
                    adapterFactories, new ArrayList<>(this.interceptors), httpExecutor, callbackExecutor);
        }
    }
}
