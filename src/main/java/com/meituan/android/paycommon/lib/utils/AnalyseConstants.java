/*
 * Holds the constant string shared by pay analytics events; the private constructor blocks
 * instances.
 */
package com.meituan.android.paycommon.lib.utils;

/**
 * Fixed values of the pay analytics events.
 */
public final class AnalyseConstants {
    /** The "val" every encoded pay event carries: the area's channel name. */
    public static final String eventValue = "pay";

    private AnalyseConstants() {
    }
}
