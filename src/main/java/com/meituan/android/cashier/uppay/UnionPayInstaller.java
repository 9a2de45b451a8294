/*
 * Supplies the fixed download address and the service name that PluginInstaller asks for through
 * these overrides; UnionPayResultHandler creates one and calls downloadPlugin when the plugin call
 * returns 2 or -1.
 */
package com.meituan.android.cashier.uppay;

import android.app.Activity;

import com.meituan.android.cashier.base.PluginInstaller;

public final class UnionPayInstaller extends PluginInstaller {

    private final String downloadUrl = "https://mobile.unionpay.com/getclient?platform=android&type=securepayplugin";

    public UnionPayInstaller(Activity activity) {
        super(activity);
    }

    @Override
    protected final String getDownloadUrl() {
    	return downloadUrl;
    }

    @Override
    protected final String getServiceName() {
        return "";
    }
}
