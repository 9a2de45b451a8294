/*
 * Wraps a Retrofit service so that errors from its RxJava 1 Observable results pass through
 * errorConverter before they reach subscribers. createService asks Retrofit for the real
 * implementation and returns a dynamic proxy over it, and each call on that proxy goes to a
 * ServiceInvocationHandler. That handler keeps a reference back to this object, so errorConverter
 * is read only when an error arrives.
 */
package com.meituan.passport.converter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;

import java.lang.reflect.Proxy;

/**
 * 封装错误转换后的Retrofit服务接口工厂。可直接使用这里返回的服务接口。保留RxJava1。
 */
public final class RetrofitServiceProxy {

    public static ChangeQuickRedirect patchRedirect;
    private Retrofit retrofit;

    public static RetrofitServiceProxy create(Retrofit retrofit) {
        // When patchRedirect is set and PatchProxy.isSupport accepts the call,
        // PatchProxy.accessDispatch supplies the result and the body below is skipped.
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{retrofit}, null, patchRedirect, true, 3806)) {
            return (RetrofitServiceProxy) PatchProxy.accessDispatch(new Object[]{retrofit}, null, patchRedirect, true, 3806);
        }
        return new RetrofitServiceProxy(retrofit);
    }

    private RetrofitServiceProxy(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * 创建接口对象。传入的接口中，Rx部分仍使用v1
     */
    @SuppressWarnings("unchecked")
    public final <T> T createService(Class<T> serviceClass) {
        if (patchRedirect != null && PatchProxy.isSupport(new Object[]{serviceClass}, this, patchRedirect, false, 3807)) {
            return (T) PatchProxy.accessDispatch(new Object[]{serviceClass}, this, patchRedirect, false, 3807);
        }
        // Proxy.newProxyInstance implements only serviceClass and forwards every call to this
        // Retrofit-made service, so serviceClass must be an interface.
        T service = retrofit.create(serviceClass);
        ServiceInvocationHandler invocationHandler = new ServiceInvocationHandler(this, service);
        return (T) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class[]{serviceClass}, invocationHandler);
    }

    /**
     * 用于转换服务接口返回的错误。
     */
    public ErrorTranslator errorConverter = ErrorTranslator.INSTANCE;

}
