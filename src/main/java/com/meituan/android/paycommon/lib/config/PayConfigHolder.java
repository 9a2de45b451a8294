/*
 * Holds process-wide payment settings in static fields: a CashierConfig stored through the
 * package-private setProvider, and a PayMessenger that starts as a default showing each message as
 * a dialog.
 */
package com.meituan.android.paycommon.lib.config;

import android.app.Activity;

import com.meituan.android.paycommon.lib.utils.ToastUtils;

public final class PayConfigHolder {

    private static CashierConfig provider;
    private static PayMessenger messenger = new DefaultPayMessenger();

    //提供默认实现,防止客户程序没有初始化
    private static final class DefaultPayMessenger implements PayMessenger {

        @Override
        public final void showMessage(Activity context, int code, String message) {
            ToastUtils.showDialog(context, "", message, 0, null);
        }
    }

    public static CashierConfig getProvider() {
        // Fails fast while no config has been stored.
        if (provider == null) {
            throw new IllegalStateException("must config MTProvider by MTPayConfig.config()");
        }
        return provider;
    }

    static void setProvider(CashierConfig config) {
        provider = config;
    }

    public static PayMessenger getMessenger() {
        return messenger;
    }
}
