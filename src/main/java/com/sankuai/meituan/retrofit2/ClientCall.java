/*
 * A ClientCall runs once: execute claims the executed flag, builds the Request lazily from the
 * arguments through ServiceMethod.toRequest, and sends it down a RealInterceptorChain. The chain
 * starts at interceptor 0 with the Retrofit's call factory and this call. enqueue only moves
 * execute onto another thread. executeRaw records the RawCall it receives so that cancel can reach
 * an in-flight transfer, and parseResponse turns the RawResponse into a Response. cancel may come
 * from any thread: canceled is volatile, and the rawCall handoff is guarded by the instance lock.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.exception.ConversionException;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * The {@link Call} behind every service method: builds the request from the arguments, sends it
 * through the interceptors and the call factory, and converts a 2xx body with the response
 * converter. Other codes come back as an error {@link Response} holding the raw body.
 */
final class ClientCall<T> implements Call<T> {
    private final ServiceMethod<T, ?> serviceMethod;
    private final Object[] args;

    /**
     * Volatile because cancel() writes it without taking the lock while the request may be running
     * on another thread.
     */
    private volatile boolean canceled;
    /**
     * Guarded by this; it is set when execute starts and never reset, so repeating a request needs
     * clone().
     */
    private boolean executed;
    /**
     * Built on first use and cached, so request() and the chain always see the same Request
     * object.
     */
    private Request request;
    /**
     * The RawCall last passed to executeRaw; cancel reads it to abort a running transfer.
     */
    private RawCall rawCall;

    ClientCall(ServiceMethod<T, ?> serviceMethod, Object[] args) {
        this.serviceMethod = serviceMethod;
        this.args = args;
    }

    @Override
    public synchronized Request request() {
        if (this.request == null) {
            try {
                this.request = this.serviceMethod.toRequest(this.args);
            } catch (IOException e) {
                throw new RuntimeException("Unable to create request.", e);
            }
        }
        return this.request;
    }

    @Override
    public Response<T> execute() throws IOException {
        // The check-and-set is atomic, so of two threads only one runs the call and the other gets
        // IllegalStateException.
        synchronized (this) {
            if (this.executed) {
                throw new IllegalStateException("Already executed.");
            }
            this.executed = true;
        }
        // A cancel before execution fails fast without reaching the network.
        if (this.canceled) {
            throw new IOException("Canceled");
        }
        Retrofit retrofit = this.serviceMethod.retrofit;
        // request() is called twice but returns the cached instance, so the chain starts from and
        // proceeds with the same object.
        RawResponse rawResponse = new RealInterceptorChain(retrofit.interceptors, 0, request(),
                retrofit.callFactory, this).proceed(request());
        return parseResponse(rawResponse);
    }

    RawResponse executeRaw(RawCall rawCall) throws IOException {
        synchronized (this) {
            // Stored under the lock before canceled is read. If cancel runs at the same time,
            // either this check sees the flag or cancel sees the stored rawCall, so the transfer
            // is never left running.
            this.rawCall = rawCall;
        }
        if (this.canceled) {
            rawCall.cancel();
            throw new IOException("Canceled");
        }
        return rawCall.execute();
    }

    Response<T> parseResponse(RawResponse rawResponse) throws IOException {
        int code = rawResponse.code();
        ResponseBody rawBody = rawResponse.body();
        // A non-2xx response skips conversion: the body, if any, goes through Utils.buffer and is
        // returned in Response.error, e.g. a 404 page becomes the error body.
        if (code < 200 || code >= 300) {
            ResponseBody errorBody = rawBody == null ? null : Utils.buffer(rawBody);
            return Response.error(errorBody, rawResponse);
        }
        // 204 No Content and 205 Reset Content have nothing to convert, so a success with a null
        // body is returned and any stream is closed.
        if (code == 204 || code == 205 || rawBody == null) {
            if (rawBody != null) {
                Utils.closeQuietly(rawBody.source());
            }
            return Response.success(null, rawResponse);
        }
        try {
            T body = this.serviceMethod.toResponse(rawBody);
            return Response.success(body, rawResponse);
        } catch (ConversionException e) {
            throw e;
        } catch (Exception e) {
            throw new ConversionException("Unable to convert the response of " + rawResponse.url(), e);
        }
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        // The task calls execute, so the run-once rule also covers enqueue: a second enqueue
        // reports IllegalStateException through onFailure.
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Response<T> response;
                try {
                    response = execute();
                } catch (Throwable t) {
                    // Every throwable goes to onFailure, including the "Canceled" IOException and
                    // conversion errors; a returned non-2xx Response still goes to onResponse.
                    callback.onFailure(ClientCall.this, t);
                    return;
                }
                // Called outside the try, so an exception thrown by the callback itself is not
                // reported again through onFailure.
                callback.onResponse(ClientCall.this, response);
            }
        };
        Executor executor = this.serviceMethod.retrofit.httpExecutor;
        // Without an httpExecutor, each enqueue starts its own thread named
        // Platform.RUNNING_THREAD_NAME.
        if (executor != null) {
            executor.execute(task);
        } else {
            new Thread(task, Platform.RUNNING_THREAD_NAME).start();
        }
    }

    @Override
    public synchronized boolean isExecuted() {
        return this.executed;
    }

    @Override
    public void cancel() {
        // The flag is set before rawCall is read; this order pairs with executeRaw so that a
        // request starting at the same moment is still aborted.
        this.canceled = true;
        RawCall call;
        synchronized (this) {
            call = this.rawCall;
        }
        // rawCall is null until executeRaw has run, and the flag alone then stops execute or
        // executeRaw.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return this.canceled;
    }

    @SuppressWarnings("CloneDoesntCallSuperClone")
    @Override
    public ClientCall<T> clone() {
        // Shares the service method and the same args array but none of the run state, so the copy
        // can execute even after this call ran or was canceled.
        return new ClientCall<>(this.serviceMethod, this.args);
    }
}
