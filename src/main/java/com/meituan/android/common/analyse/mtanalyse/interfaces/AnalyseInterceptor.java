/*
 * Implementations write into the map they are passed, and nothing is returned.
 */
package com.meituan.android.common.analyse.mtanalyse.interfaces;

import java.util.Map;

/** Adds its values to the content of every upload. */
public interface AnalyseInterceptor {
    void process(Map<String, Object> data);
}
