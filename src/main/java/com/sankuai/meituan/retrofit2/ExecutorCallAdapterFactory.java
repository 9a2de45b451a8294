/*
 * Wraps each Call in an ExecutorCallbackCall that forwards execute, cancel, clone and request to
 * the inner call and changes only enqueue. The inner call still runs the request as usual, but its
 * outcome is re-posted to callbackExecutor, or run in place when that executor is null. Type
 * matching and the raw-Call error come from DefaultCallAdapterFactory, so both factories accept
 * the same return types.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

/**
 * For service methods returning {@code Call<T>}: {@link Call#enqueue} runs the request on the
 * platform's HTTP executor and delivers the callback through {@code callbackExecutor}.
 */
final class ExecutorCallAdapterFactory extends CallAdapter.Factory {
    /**
     * May be null, in which case deliver runs callbacks on the thread that finished the request.
     */
    final Executor callbackExecutor;

    ExecutorCallAdapterFactory(Executor callbackExecutor) {
        this.callbackExecutor = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != Call.class) {
            return null;
        }
        final Type responseType = DefaultCallAdapterFactory.callResponseType(returnType);
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new ExecutorCallbackCall<>(callbackExecutor, call);
            }
        };
    }

    static final class ExecutorCallbackCall<T> implements Call<T> {
        final Executor callbackExecutor;
        final Call<T> delegate;

        ExecutorCallbackCall(Executor callbackExecutor, Call<T> delegate) {
            this.callbackExecutor = callbackExecutor;
            this.delegate = delegate;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            if (callback == null) {
                throw new NullPointerException("callback == null");
            }
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, final Response<T> response) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the callback thread: if cancel ran after the
                            // response arrived but before delivery, the caller gets onFailure with
                            // "Canceled" instead of the response.
                            if (delegate.isCanceled()) {
                                callback.onFailure(ExecutorCallbackCall.this, new IOException("Canceled"));
                            } else {
                                // The wrapper, not the inner call, is passed back, so a cancel or
                                // clone made from inside the callback keeps the executor behavior.
                                callback.onResponse(ExecutorCallbackCall.this, response);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<T> call, final Throwable t) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(ExecutorCallbackCall.this, t);
                        }
                    });
                }
            });
        }

        /**
         * Both outcomes pass through here, so onResponse and onFailure always reach the caller on
         * the same kind of thread.
         */
        private void deliver(Runnable runnable) {
            if (callbackExecutor == null) {
                runnable.run();
            } else {
                callbackExecutor.execute(runnable);
            }
        }

        /**
         * Not routed through callbackExecutor: execute blocks and returns on the calling thread.
         */
        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @SuppressWarnings("CloneDoesntCallSuperClone")
        @Override
        public Call<T> clone() {
            // The inner call is cloned too, so the copy can run afresh and still delivers to the
            // same executor.
            return new ExecutorCallbackCall<>(callbackExecutor, delegate.clone());
        }

        @Override
        public Request request() {
            return delegate.request();
        }
    }
}
