/*
 * Single-method contract that accepts DirectPayParams for submission.
 */
package com.meituan.android.cashier.callbacks;

import com.meituan.android.cashier.model.params.DirectPayParams;

public interface PayOrderWorker {
    void submitPayParams(DirectPayParams cashierParams);
}
