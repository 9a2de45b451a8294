/*
 * A bag of public fields that LocationDbManager serializes with Gson. Unset ints stay 0 and
 * radio_type stays null.
 */
package com.meituan.android.common.locate.provider;

/**
 * One cell tower as sent to the gears server; the short field names are renamed on upload.
 */
public class CellInfo {
    public int mcc;
    public int mnc;
    public int lac;
    public int cid;
    public int rss;
    public String radio_type;
    public int sid;
    public int nid;
    public int bid;
    public int cdmalat;
    public int cdmalon;
}
