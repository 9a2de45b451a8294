/*
 * Requests the barcode-cashier settings from /paycode/setting, parsed into SettingInfo; it adds no
 * parameters of its own.
 */
package com.meituan.android.barcodecashier.setting;

import com.meituan.android.barcodecashier.base.BarCodeRequest;

public final class SettingRequest extends BarCodeRequest<SettingInfo> {

    @Override
    public final String getPath() {
        return "/paycode/setting";
    }
}
