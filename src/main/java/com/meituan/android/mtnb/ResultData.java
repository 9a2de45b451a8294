/*
 * Plain pair of a status code and a message.
 */
package com.meituan.android.mtnb;

public final class ResultData {
    public int code;
    public String message;
}
