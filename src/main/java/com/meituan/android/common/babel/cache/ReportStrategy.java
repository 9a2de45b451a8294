/*
 * Two questions asked per log type: whether reporting starts, and whether it continues.
 */
package com.meituan.android.common.babel.cache;

/** Decides whether the cached logs of a type are reported now. */
public interface ReportStrategy {
    boolean needToReport(String type);

    boolean continueToReport(String type);
}
