/*
 * Asks the wallet bind-card start path for a pay token. A non-zero scene is sent as a parameter,
 * while scene 0 leaves the parameter out.
 */
package com.meituan.android.wallet.bankcard.append.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.wallet.bankcard.append.bean.BindCardStartResponse;

public final class BindCardStartRequest extends ParamsRequest<BindCardStartResponse> {
    public BindCardStartRequest(int scene) {
        if (scene != 0) {
            params.put("scene", String.valueOf(scene));
        }
    }

    @Override
    public final String getPath() {
        return "/api/wallet/bindcardstart";
    }
}
