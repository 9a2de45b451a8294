/*
 * Pairs a page count with the current page index, used by HelpInfo.
 */
package com.meituan.android.cashier.model.bean;

import java.io.Serializable;

public final class PageIndexInfo implements Serializable {
    public int pageCount;
    public int pageIndex;
}
