/*
 * Adapts service calls into RxJava 1 Observables. get looks at the declared return type: a
 * non-Observable gives null so another factory can try, Observable<Response<Foo>> produces an
 * adapter that emits whole responses, and Observable<Foo> produces one that emits only bodies. In
 * both cases Foo is the responseType used to pick the body converter. adapt builds a cold
 * Observable that, on subscribe, executes a cloned call synchronously and ties unsubscription to
 * cancelling it.
 */
package com.sankuai.meituan.retrofit2.adapter.rxjava;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.CallAdapter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.exception.HttpException;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Lets service methods return {@code rx.Observable<T>} (the body; an HTTP code outside 200-299 is
 * delivered as {@link HttpException}) or {@code rx.Observable<Response<T>>}. Each subscription runs
 * its own copy of the call; with a scheduler, the request runs on it.
 */
public final class RxJavaCallAdapterFactory extends CallAdapter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final Scheduler scheduler;

    private RxJavaCallAdapterFactory(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static RxJavaCallAdapterFactory create() {
        return new RxJavaCallAdapterFactory(null);
    }

    /**
     * Rejecting null keeps create() as the only way to get a factory without a scheduler.
     */
    public static RxJavaCallAdapterFactory createWithScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        return new RxJavaCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory does not handle the type.
        if (getRawType(returnType) != Observable.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalStateException("Observable return type must be parameterized as Observable<Foo> or Observable<? extends Foo>");
        }
        // Observable<? extends Foo> yields Foo through the wildcard's upper bound.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) == Response.class) {
            if (!(observableType instanceof ParameterizedType)) {
                throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
            }
            // For Observable<Response<Foo>> the response type becomes Foo, so the body converter
            // targets Foo while subscribers still receive the whole Response.
            return new RxCallAdapter(getParameterUpperBound(0, (ParameterizedType) observableType), this.scheduler, false);
        }
        return new RxCallAdapter(observableType, this.scheduler, true);
    }

    static final class RxCallAdapter implements CallAdapter<Object, Observable<?>> {
        private final Type responseType;
        private final Scheduler scheduler;
        /**
         * When true, only successful bodies are emitted and other responses become HttpException
         * errors; when false, every Response is emitted, success or not.
         */
        private final boolean bodyOnly;

        RxCallAdapter(Type responseType, Scheduler scheduler, boolean bodyOnly) {
            this.responseType = responseType;
            this.scheduler = scheduler;
            this.bodyOnly = bodyOnly;
        }

        @Override
        public Type responseType() {
            return this.responseType;
        }

        @Override
        public Observable<?> adapt(final Call<Object> call) {
            Observable<?> observable = Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    // Cloning gives every subscription its own call object, so subscribing twice
                    // makes two independent requests.
                    final Call<Object> running = call.clone();
                    // Registered before execute so that unsubscribing during the blocking request
                    // cancels it.
                    subscriber.add(Subscriptions.create(new Action0() {
                        @Override
                        public void call() {
                            running.cancel();
                        }
                    }));
                    Response<Object> response;
                    try {
                        response = running.execute();
                    } catch (Throwable t) {
                        // Fatal errors are rethrown instead of delivered, and an error that
                        // arrives after unsubscription is dropped.
                        Exceptions.throwIfFatal(t);
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(t);
                        }
                        return;
                    }
                    // A response that arrives after unsubscription is discarded without any
                    // emission.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (!bodyOnly) {
                        subscriber.onNext(response);
                    } else if (response.isSuccessful()) {
                        subscriber.onNext(response.body());
                    } else {
                        subscriber.onError(new HttpException(response));
                        // Returning skips onCompleted, because onError has already ended the
                        // stream.
                        return;
                    }
                    subscriber.onCompleted();
                }
            });
            // subscribeOn moves the whole blocking execute onto the scheduler; without one,
            // subscribing blocks the subscribing thread until the response arrives.
            if (this.scheduler != null) {
                return observable.subscribeOn(this.scheduler);
            }
            return observable;
        }
    }
}
