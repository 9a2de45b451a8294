/*
 * Concrete StatisticsSender that adds a public map of string parameters and its own redirect
 * field.
 */
package com.dianping.judas.statistics.impl;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Map;

public final class MapStatisticsSender extends StatisticsSender {
    public static ChangeQuickRedirect patchRedirect2;
    public Map<String, String> params;
}
