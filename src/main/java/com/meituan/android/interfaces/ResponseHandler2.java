/*
 * A single callback that receives the JsResponse of one bridge call.
 */
package com.meituan.android.interfaces;

/**
 * Turns the result of an MTNB call into the answer the page gets.
 */
public interface ResponseHandler2 {
    void handle(JsResponse response);
}
