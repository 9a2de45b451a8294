/*
 * Answers only return types whose raw type is Call, and its adapter hands back the given Call
 * unchanged. enqueue therefore behaves exactly as in ClientCall, with the callback running on the
 * background thread that did the request. callResponseType, which ExecutorCallAdapterFactory
 * shares, extracts the body type.
 */
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Hands out the {@link Call} itself for service methods returning {@code Call<T>}; callbacks run on
 * the thread that finished the request.
 */
final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    static final CallAdapter.Factory INSTANCE = new DefaultCallAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        final Type responseType = callResponseType(returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<?> adapt(Call<Object> call) {
                return call;
            }
        };
    }

    static Type callResponseType(Type returnType) {
        // A raw Call with no type argument is rejected; otherwise the upper bound of the first
        // argument is used, e.g. Call<List<String>> gives List<String> and Call<? extends Foo>
        // gives Foo.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("Call return type must be parameterized as Call<Foo> or Call<? extends Foo>");
        }
        return getParameterUpperBound(0, (ParameterizedType) returnType);
    }
}
