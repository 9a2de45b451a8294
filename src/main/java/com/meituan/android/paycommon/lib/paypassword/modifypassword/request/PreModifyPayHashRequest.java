/*
 * Request to the pre-modify path with no parameters. Its reply is parsed into PreModifyResult.
 */
package com.meituan.android.paycommon.lib.paypassword.modifypassword.request;

import com.meituan.android.paycommon.lib.paypassword.modifypassword.bean.PreModifyResult;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

public final class PreModifyPayHashRequest extends ParamsRequest<PreModifyResult> {

    @Override
    public final String getPath() {
        return "/api/mpm/premodifypayhash";
    }
}
