/*
 * Runs a request through the list of interceptors one at a time. Each proceed call hands the
 * current interceptor a new chain whose index is one higher and whose request is the one passed to
 * proceed. Once the index reaches the end of the list, the call factory makes a raw call for the
 * last request and the shared ClientCall executes it.
 */
package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.meituan.retrofit2.raw.RawResponse;

import java.io.IOException;
import java.util.List;

/**
 * Passes a request through the interceptors in order; after the last one the request goes to the
 * call factory's transport.
 */
final class RealInterceptorChain implements Interceptor.Chain {
    private final List<Interceptor> interceptors;
    /**
     * Position of the interceptor this chain hands the request to; a value equal to the list size
     * means the request goes to the transport.
     */
    private final int index;
    private final Request request;
    private final RawCall.Factory callFactory;
    private final ClientCall<?> call;

    RealInterceptorChain(List<Interceptor> interceptors, int index, Request request, RawCall.Factory callFactory,
            ClientCall<?> call) {
        this.interceptors = interceptors;
        this.index = index;
        this.request = request;
        this.callFactory = callFactory;
        this.call = call;
    }

    @Override
    public Request request() {
        return this.request;
    }

    @Override
    public RawResponse proceed(Request request) throws IOException {
        if (request == null) {
            throw new NullPointerException("request == null");
        }
        if (this.index < this.interceptors.size()) {
            // The next chain carries the request passed in here, not this chain's own, so a
            // rewrite by one interceptor is what later ones see. Example: with two interceptors,
            // chain 0 calls interceptor 0 with chain 1, chain 1 calls interceptor 1 with chain 2,
            // and chain 2 goes to the factory.
            RealInterceptorChain next = new RealInterceptorChain(this.interceptors, this.index + 1, request,
                    this.callFactory, this.call);
            Interceptor interceptor = this.interceptors.get(this.index);
            RawResponse response = interceptor.intercept(next);
            // A null here would surface later as an unclear failure, so it is reported now with
            // the interceptor's name.
            if (response == null) {
                throw new NullPointerException("interceptor " + interceptor + " returned null");
            }
            return response;
        }
        // Only the request that reached the end of the chain is given to the factory, and the
        // ClientCall that started the chain executes the result.
        RawCall rawCall = this.callFactory.get(request);
        if (rawCall == null) {
            throw new NullPointerException("call factory " + this.callFactory + " returned null");
        }
        return this.call.executeRaw(rawCall);
    }
}
