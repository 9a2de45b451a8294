/*
 * Request with no parameters whose reply is read as PageText. RetrievePasswordActivity sends it
 * once the web reset reports success.
 */
package com.meituan.android.paycommon.lib.paypassword.retrievepassword;

import com.meituan.android.paycommon.lib.paypassword.setpassword.PageText;
import com.meituan.android.paycommon.lib.request.ParamsRequest;

/*
/api/mpm/preresetpayhash
 */
public final class PreResetPayHashRequest extends ParamsRequest<PageText> {
    @Override
    public final String getPath() {
        return "/api/mpm/preresetpayhash";
    }
}
