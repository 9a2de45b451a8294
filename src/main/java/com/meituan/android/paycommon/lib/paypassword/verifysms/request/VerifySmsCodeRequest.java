/*
 * Sends the code and the scene as string parameters to a fixed path. The answer is typed as
 * PageText, the object that SetPasswordFragment takes as its "page_text" argument.
 */
package com.meituan.android.paycommon.lib.paypassword.verifysms.request;

import com.meituan.android.paycommon.lib.paypassword.setpassword.PageText;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

/**
 * Checks the SMS code; the server answers with the texts of the set-password page.
 */
public final class VerifySmsCodeRequest extends ParamsRequest<PageText> {

    public VerifySmsCodeRequest(String verifyCode, int scene) {
        params.put("verifycode", verifyCode);
        params.put("scene", String.valueOf(scene));
    }

    @Override
    public final String getPath() {
        return "/api/mpm/verifysmscode";
    }
}
