/*
 * A single HTTP exchange, run synchronously with execute or asynchronously with enqueue, that can
 * be canceled and can expose its request.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

/**
 * One invocation of a service method. Each call runs once; use {@link #clone()} to repeat it.
 */
public interface Call<T> extends Cloneable {
    Response<T> execute() throws IOException;

    void enqueue(Callback<T> callback);

    boolean isExecuted();

    void cancel();

    boolean isCanceled();

    Call<T> clone();

    Request request();
}
