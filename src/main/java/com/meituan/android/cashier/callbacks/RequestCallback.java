/*
 * Callback for a request's start, finish and error, given as a message or an exception.
 */
package com.meituan.android.cashier.callbacks;

public interface RequestCallback{

    void onStart();

    void onFinish();

    void onError(String error);

    void onError(Exception error);

}
