/*
 * Single-method listener asked for a yes-or-no decision about navigation.
 */
package com.sankuai.meituan.android.knb.listener;

public interface TitleListener {
    /**
     * True when a URL the page navigates to is kept from loading in the web view.
     */
    boolean isAllowed();
}
