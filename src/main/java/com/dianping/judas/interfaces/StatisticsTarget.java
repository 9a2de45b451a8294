/*
 * Supplies an event name and the UserInfo describing the related view.
 */
package com.dianping.judas.interfaces;

import com.dianping.widget.view.UserInfo;

public interface StatisticsTarget {
    String getEventName();

    UserInfo getViewInfo();
}
