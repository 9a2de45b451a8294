/*
 * Sends the entered old password and the scene to the verify path and reads the reply as a
 * PayHashResult. No fingerprint is sent.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword.request;

import com.meituan.android.paycommon.lib.paypassword.modifypassword.bean.PayHashResult;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class VerifyPayHashRequest extends ParamsRequest<PayHashResult> {

    public VerifyPayHashRequest(String oldPassword, int scene) {
        // Uses the paypass key, the same key the modify request uses for the new hash.
        params.put("paypass", oldPassword);
        params.put("scene", String.valueOf(scene));
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/mpm/verifypayhash";
    }
}
