/*
 * A request on the bind-card-finish path carrying one parameter, scene.
 */
package com.meituan.android.wallet.bankcard.append.request;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.android.wallet.bankcard.append.bean.BindCardFinishResponse;

public final class BindCardFinishRequest extends ParamsRequest<BindCardFinishResponse> {
    public BindCardFinishRequest(int scene) {
        // Sent as its decimal text; for example, scene 2 becomes "2".
        params.put("scene", String.valueOf(scene));
    }

    @Override
    public final String getPath() {
        return "/api/wallet/bindcardfinish";
    }
}
