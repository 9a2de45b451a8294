package com.sankuai.meituan.retrofit2;

/**
 * Receives the outcome of {@link Call#enqueue}.
 */
public interface Callback<T> {
    /** An HTTP response arrived; it may still be an error code (see {@link Response#isSuccessful()}). */
    void onResponse(Call<T> call, Response<T> response);

    /** The request failed to complete, or its response could not be converted. */
    void onFailure(Call<T> call, Throwable t);
}
