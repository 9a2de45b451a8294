/*
 * Asks for an immediate upload whenever a stored event's nm equals "order", ignoring case.
 */
package com.meituan.android.common.analyse.mtanalyse;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.ReportStrategy;

/** Uploads at once when an order event is logged. */
public class OrderEventReportStrategy implements ReportStrategy {
    @Override
    public boolean needReport(Event event) {
        // The constant is on the left, so a null nm gives false instead of throwing.
        return "order".equalsIgnoreCase(event.getNm());
    }
}
