/*
 * Single-method contract that supplies a piece of text on request.
 */
package com.sankuai.meituan.android.knb.listener;

public interface TextSupplier {

    /**
     * Get text.
     *
     * @return text.
     */
    String getText();

}
