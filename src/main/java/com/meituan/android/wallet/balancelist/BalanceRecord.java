/*
 * Plain data for one row of the balance list; the fields are package-private and have no
 * accessors.
 */
package com.meituan.android.wallet.balancelist;

import java.io.Serializable;

/**
 * One creditlist row. level 1 opens the native detail with direction, timestamp and rank as
 * businessType, objId and objType; level 2 opens remark as a web page.
 */
public final class BalanceRecord implements Serializable {
    int level;
    int direction;
    long timestamp;
    int rank;
    String remark;
    String title;
    /**
     * BalanceListAdapter shows time and amount exactly as given, with no formatting.
     */
    String time;
    String amount;
}
