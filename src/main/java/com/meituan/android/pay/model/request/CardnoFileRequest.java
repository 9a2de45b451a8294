/*
 * Fetches CardNoFileInfo from the fixed /cashier/CardnoFile path; it extends ParamsRequest
 * directly, so BasePayRequest's shared parameters are not merged in.
 */
package com.meituan.android.pay.model.request;

import com.meituan.android.pay.model.bean.CardNoFileInfo;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CardnoFileRequest extends ParamsRequest<CardNoFileInfo> {

    private static String path = "/cashier/CardnoFile";

    @Override
    public final String getPath() {
        return path;
    }
}
