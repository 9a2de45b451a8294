/*
 * Supplies the PluginInstaller base class with the values for one install: the download location,
 * a display name for the service, and the prompt shown when it is not installed. The orderInfo
 * field holds the update URL passed in by UpdateCheckTask, despite its name, and getDownloadUrl
 * returns it unchanged.
 */
package com.meituan.android.cashier.alipay;

import android.app.Activity;

import com.meituan.android.cashier.base.PluginInstaller;

public final class AlipayPaymentTask extends PluginInstaller {
    private String orderInfo;

    public AlipayPaymentTask(Activity context, String orderInfo) {
        super(context);
        this.orderInfo = orderInfo;
    }

    @Override
    protected final String getDownloadUrl() {
        return orderInfo;
    }

    @Override
    protected final String getServiceName() {
        return "支付宝";
    }

    @Override
    protected final String getNotInstalledMessage() {
        return "为保证交易安全，需先安装支付宝快捷支付服务（非支付宝钱包）";
    }
}
