/*
 * CallAdapter pairs the body type a service method expects with adapt, which wraps the Call into
 * the method's return type. A Factory looks at the declared return type and returns null to
 * decline. Its static helpers give subclasses Utils' type inspection, as DefaultCallAdapterFactory
 * does with getRawType.
 */
package com.sankuai.meituan.retrofit2;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Adapts a {@link Call} of response type R into the type T that a service method returns.
 */
public interface CallAdapter<R, T> {
    /** The type the response body is converted to, e.g. {@code Bean} for {@code Observable<Bean>}. */
    Type responseType();

    T adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for service methods returning {@code returnType}, or null if this factory cannot handle it. */
        public abstract CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit);

        /**
         * For example, index 0 of Call<? extends Foo> gives Foo, which is how callResponseType
         * finds the body type.
         */
        protected static Type getParameterUpperBound(int index, ParameterizedType type) {
            return Utils.getParameterUpperBound(index, type);
        }

        protected static Class<?> getRawType(Type type) {
            return Utils.getRawType(type);
        }
    }
}
