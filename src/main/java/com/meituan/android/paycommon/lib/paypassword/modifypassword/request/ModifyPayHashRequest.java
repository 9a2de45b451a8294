/*
 * Request to the modify-pay-hash path. It carries the new password hash, its confirmation, the
 * session token and the scene, and sends no fingerprint.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class ModifyPayHashRequest extends ParamsRequest<Object> {

    public ModifyPayHashRequest(String newPasswordPayHash, String confirmNewPasswordPayHash, String sessionToken, int scene) {
        params.put("paypass", newPasswordPayHash);
        params.put("paypass2", confirmNewPasswordPayHash);
        // The session token is sent under the currentpaypass key.
        params.put("currentpaypass", sessionToken);
        // Scene goes out as decimal text, so 101 becomes "101".
        params.put("scene", String.valueOf(scene));
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }

    @Override
    public final String getPath() {
        return "/api/mpm/modifypayhash";
    }
}
