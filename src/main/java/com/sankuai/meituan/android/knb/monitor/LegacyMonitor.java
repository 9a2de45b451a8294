/*
 * Deprecated class with no members and no behaviour.
 */
package com.sankuai.meituan.android.knb.monitor;

@Deprecated
public final class LegacyMonitor {
}
