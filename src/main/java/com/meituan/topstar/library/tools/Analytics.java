/*
 * Every public method funnels into write, which fills one MGE EventInfo with the bid, cid, label
 * and optional BusinessInfo and sends its JSON text to Statistics.getChannel(). The entry points
 * differ only in whether a BusinessInfo is passed and in the event type string.
 */
package com.meituan.topstar.library.tools;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.BusinessInfo;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.meituan.android.common.statistics.entity.EventName;

import java.util.HashMap;

/**
 * Writes the app's click and view events (bid, page cid, label and business ids) to the default
 * statistics channel.
 */
public final class Analytics {
    private Analytics() {
    }

    public static void logClick(String bid, String cid, String label) {
        write(bid, cid, label, null, "click");
    }

    public static void logClickWithInfo(String bid, String cid, String label, BusinessInfo info) {
        write(bid, cid, label, info, "click");
    }

    public static void logEvent(String bid, String cid, String label) {
        write(bid, cid, label, null, "click");
    }

    public static void trackClick(String bid, String cid, String label) {
        write(bid, cid, label, null, "click");
    }

    public static void trackClick(String bid, String cid, String label, BusinessInfo info) {
        write(bid, cid, label, info, "click");
    }

    /**
     * The trackEvent overloads are the only ones that send type "view"; all the others send
     * "click".
     */
    public static void trackEvent(String bid, String cid, String label) {
        write(bid, cid, label, null, "view");
    }

    public static void trackEvent(String bid, String cid, String label, BusinessInfo info) {
        write(bid, cid, label, info, "view");
    }

    /**
     * val_lab always gets a fresh empty map and val_val gets info, which is null for the overloads
     * without one; no exception is caught here, so a failure in the statistics channel reaches the
     * caller.
     */
    private static void write(String bid, String cid, String label, BusinessInfo info, String type) {
        EventInfo event = new EventInfo();
        event.nm = EventName.MGE;
        event.event_type = type;
        event.val_bid = bid;
        event.val_cid = cid;
        event.val_act = label;
        event.val_lab = new HashMap<>();
        event.val_val = info;
        event.tm = System.currentTimeMillis();
        Statistics.getChannel().writeEvent(event.toJson().toString());
    }
}
