/*
 * Asks for an upload whenever the number of stored events reaches MAX_REPORT_EVENT_AMOUNT,
 * whatever the event itself is.
 */
package com.meituan.android.common.analyse.mtanalyse;

import com.meituan.android.common.analyse.mtanalyse.dao.Event;
import com.meituan.android.common.analyse.mtanalyse.interfaces.ReportStrategy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 当数据库里的日志达到100条时进行上报
 */
public class CountReportStrategy implements ReportStrategy {
    /**
     * The same DbController the Analyzer inserts into, so the count includes the event just
     * logged.
     */
    private DbController dbController;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CountReportStrategy(DbController dbController) {
        this.dbController = dbController;
    }

    @Override
    public boolean needReport(Event nativeEntity) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(
                        new Object[] {nativeEntity}, this, changeQuickRedirect, false, 1196)) {
            return ((Boolean)
                            PatchProxy.accessDispatch(
                                    new Object[] {nativeEntity}, this, changeQuickRedirect,
                                    false, 1196))
                    .booleanValue();
        }
        boolean ret = false;
        // Runs a count query for each event it is asked about; because of >=, every event logged
        // while 100 or more rows remain stored asks again, for example after a failed post leaves
        // 120 rows.
        if (dbController.count() >= Analyzer.MAX_REPORT_EVENT_AMOUNT) {
            ret = true;
        }
        return ret;
    }
}
