/*
 * Callback that receives a CashTicket result or a cancellation notice.
 */
package com.meituan.android.cashier.callbacks;

import com.meituan.android.cashier.model.bean.CashTicket;

public interface BeanCallback {

    public void onBeanResult(final CashTicket cashTicket);

    public void onCancel();

}
