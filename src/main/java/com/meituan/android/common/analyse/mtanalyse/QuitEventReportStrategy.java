/*
 * Triggers an upload for events whose nm is "quit" in any letter case, e.g. "QUIT", while a null
 * nm gives false.
 */
package com.meituan.android.common.analyse.mtanalyse;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.ReportStrategy;

/** Uploads when the session quits. */
public class QuitEventReportStrategy implements ReportStrategy {
    @Override
    public boolean needReport(Event event) {
        return "quit".equalsIgnoreCase(event.getNm());
    }
}
