/*
 * Builds the detail request: the three ids go into params as strings from
 * StringHelper.formatDecimal, the path is a slash followed by api/wallet/creditdetail, and
 * shouldSendFingerprint returns false.
 */
package com.meituan.android.wallet.detail.commonDetail;

import com.meituan.android.pay.utils.StringHelper;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class CommonDetailRequest extends ParamsRequest<CommonDetailInfo> {

    public CommonDetailRequest(long objId, int objType, int businessType) {
        this.params.put("objId", StringHelper.formatDecimal(objId));
        this.params.put("objType", StringHelper.formatDecimal(objType));
        this.params.put("businessType", StringHelper.formatDecimal(businessType));
    }

    @Override
    public final String getPath() {
        return new StringBuilder().append('/').append("api/wallet/creditdetail").toString();
    }

    @Override
    public final boolean shouldSendFingerprint() {
        return false;
    }
}
