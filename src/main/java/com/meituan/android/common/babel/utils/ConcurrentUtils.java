/*
 * Holds one shared single-thread executor, so tasks handed to it run one at a time in the order
 * they were submitted.
 */
package com.meituan.android.common.babel.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ConcurrentUtils {

    public static Executor sigleExecutor = Executors.newSingleThreadExecutor();
}
