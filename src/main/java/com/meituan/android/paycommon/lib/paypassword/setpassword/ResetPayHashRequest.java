/*
 * Form request that posts the new pay password twice, together with a scene code, to
 * /api/mpm/resetpayhash. It sends no verify code and opts out of sending a fingerprint. The
 * constructor fills the inherited params map, and getPath supplies the endpoint.
 */
package com.meituan.android.paycommon.lib.paypassword.setpassword;

import com.meituan.android.paycommon.lib.request.FormRequest;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

/**
 * 重置支付密码请求<br/>
 */
public final class ResetPayHashRequest extends ParamsRequest<Object> {

    /**
     * 第一次输入的支付密码
     */
    static final String PARAM_NEW_PAYPASS = "paypass";

    /**
     * Key for the second entry of the new password.
     */
    static final String PARAM_NEW_PAYPASS2 = "paypass2";

    static final String PARAM_SCENE = "scene";

    private static final String RESPONSE_TYPE = "/api/mpm/resetpayhash";

    /**
     * scene is sent as its decimal text, so 101 becomes "101".
     */
    public ResetPayHashRequest(final String paypass, final String paypass2, int scene) {

        ((FormRequest) this).params.put(PARAM_NEW_PAYPASS, paypass);
        ((FormRequest) this).params.put(PARAM_NEW_PAYPASS2, paypass2);
        ((FormRequest) this).params.put(PARAM_SCENE, scene + "");
    }

    @Override
    public String getPath() {
        return RESPONSE_TYPE;
    }

    @Override
    public boolean shouldSendFingerprint() {
        // Returning false leaves the fingerprint out of this request.
        return false;
    }
}
