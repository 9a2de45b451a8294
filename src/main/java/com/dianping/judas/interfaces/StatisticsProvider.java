/*
 * Supplies an HTTP request, a set of tag strings and a MapStatisticsSender from one implementing
 * object.
 */
package com.dianping.judas.interfaces;

import com.dianping.dataservice.http.HttpRequest2;
import com.dianping.judas.statistics.impl.MapStatisticsSender;

public abstract interface StatisticsProvider {
    public abstract HttpRequest2 getRequest();

    public abstract String[] getTags();

    public abstract MapStatisticsSender getStatistics();
}
