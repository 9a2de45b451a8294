/*
 * Intercepts every call on the service proxy and runs it on the real Retrofit service. When the
 * result is an RxJava 1 Observable, a new lazy Observable is returned in its place. Subscribing to
 * that Observable runs SubscribeFunc, which calls subscribeServiceResultToSubscriber. That method
 * subscribes to the original Observable with actions that forward onNext and onCompleted unchanged
 * and send errors through ServiceErrorAction.
 */
package com.meituan.passport.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * 用于转换错误的InvocationHandler。如果返回值为Observable，则包装为新的Observable，在其中转换错误。
 */
public final class ServiceInvocationHandler implements InvocationHandler {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Back-reference that ServiceErrorAction uses to reach errorConverter.
     */
    final RetrofitServiceProxy proxy;
    final Object service;

    ServiceInvocationHandler(RetrofitServiceProxy proxy, Object service) {
        this.proxy = proxy;
        this.service = service;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object... args) throws Throwable {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{proxy, method, args}, this, patchRedirect, false, 3822)) {
            return PatchProxy.accessDispatch(new Object[]{proxy, method, args}, this, patchRedirect, false, 3822);
        }
        // Every interface method runs on the real service, including methods inherited from
        // Object. args is null for no-argument methods, which Method.invoke accepts.
        Object serviceResult = method.invoke(service, args);
        // Observable.create defers all work until subscription, and each new subscriber subscribes
        // to the original Observable again.
        if (serviceResult instanceof Observable) {
            return Observable.create(SubscribeFunc.patchRedirect != null
                    && PatchProxy.isSupport(new Object[]{this, serviceResult}, null, SubscribeFunc.patchRedirect, true, 3826)
                    ? (Observable.OnSubscribe) PatchProxy.accessDispatch(new Object[]{this, serviceResult}, null, SubscribeFunc.patchRedirect, true, 3826)
                    : new SubscribeFunc(this, serviceResult));
        }
        // Other results, null included, are returned with no error translation.
        return serviceResult;
    }

    /**
     * 订阅原始Observable并转发给下游Subscriber，错误先经过转换。
     */
    void subscribeServiceResultToSubscriber(Object serviceResult, Subscriber subscriber) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{serviceResult, subscriber}, this, patchRedirect, false, 3823)) {
            PatchProxy.accessDispatchVoid(new Object[]{serviceResult, subscriber}, this, patchRedirect, false, 3823);
            return;
        }
        // A subscriber that unsubscribed before this point gets nothing, and the original
        // Observable is not subscribed at all.
        if (!subscriber.isUnsubscribed()) {
            Observable observable = (Observable) serviceResult;
            Action1 onNextAction = SubscriberOnNextAction.patchRedirect != null
                    && PatchProxy.isSupport(new Object[]{subscriber}, null, SubscriberOnNextAction.patchRedirect, true, 3815)
                    ? (Action1) PatchProxy.accessDispatch(new Object[]{subscriber}, null, SubscriberOnNextAction.patchRedirect, true, 3815)
                    : new SubscriberOnNextAction(subscriber);
            ServiceErrorAction errorAction = new ServiceErrorAction(this, subscriber);
            // Adding the upstream subscription to the downstream subscriber ties their lifetimes:
            // unsubscribing downstream also unsubscribes from the original Observable.
            subscriber.add(observable.subscribe(onNextAction, errorAction,
                    SubscriberOnCompletedAction.patchRedirect != null
                            && PatchProxy.isSupport(new Object[]{subscriber}, null, SubscriberOnCompletedAction.patchRedirect, true, 3829)
                            ? (Action0) PatchProxy.accessDispatch(new Object[]{subscriber}, null, SubscriberOnCompletedAction.patchRedirect, true, 3829)
                            : new SubscriberOnCompletedAction(subscriber)));
        }
    }
}
