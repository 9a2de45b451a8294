/*
 * Sends the scene as a string parameter to a fixed path and expects no typed result.
 */
package com.meituan.android.paycommon.lib.paypassword.verifysms.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

/**
 * Asks the pay server to send the user an SMS code for resetting the pay password in a scene.
 */
public final class SendSmsCodeRequest extends ParamsRequest<Object> {

    public SendSmsCodeRequest(int scene) {
        params.put("scene", String.valueOf(scene));
    }

    @Override
    public final String getPath() {
        return "/api/mpm/sendsmscode";
    }
}
