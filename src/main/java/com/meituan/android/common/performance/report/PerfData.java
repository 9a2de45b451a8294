/*
 * Immutable holder that pairs a JSON array of entries with its type and whether it goes to the log
 * channel.
 */
package com.meituan.android.common.performance.report;

import org.json.JSONArray;

/** A batch of collected entries of one kind (mType), sent as "tsd" or, when mIsLog, as "logs". */
public class PerfData {
    public final String mType;
    public final JSONArray mData;
    public final boolean mIsLog;

    public PerfData(String type, JSONArray data, boolean isLog) {
        mType = type;
        mData = data;
        mIsLog = isLog;
    }
}
