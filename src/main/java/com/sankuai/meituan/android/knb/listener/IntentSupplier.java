/*
 * Single-method contract that hands out an Android Intent on request.
 */
package com.sankuai.meituan.android.knb.listener;

import android.content.Intent;

public interface IntentSupplier {

    /**
     * Gets intent.
     *
     * @return Returns the intent.
     */
    Intent getIntent();

}
