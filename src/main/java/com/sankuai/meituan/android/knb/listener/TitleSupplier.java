/*
 * Single-method contract that supplies a title string on request.
 */
package com.sankuai.meituan.android.knb.listener;

public interface TitleSupplier {

    /**
     * Get title.
     *
     * @return title.
     */
    String getTitle();

}
