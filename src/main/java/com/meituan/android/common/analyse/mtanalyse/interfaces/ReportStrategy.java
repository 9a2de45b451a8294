/*
 * A single predicate per event; the implementations shown match on the event's nm, either order or
 * quit.
 */
package com.meituan.android.common.analyse.mtanalyse.interfaces;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;

/** Decides, for each stored event, whether an upload starts now. */
public interface ReportStrategy {
    boolean needReport(Event event);
}
