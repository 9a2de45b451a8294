/*
 * Base for barcode cashier requests that adds a fixed nb_version parameter after the common
 * parameters from ParamsRequest.
 */
package com.meituan.android.barcodecashier.base;

import com.meituan.android.paycommon.lib.request.ParamsRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BarCodeRequest<T> extends ParamsRequest<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Marked final so no subclass can leave out nb_version, and super runs first so the common
     * parameters are in place before it is added. When the patch takes the call, neither step
     * runs.
     */
    @Override
    public final void fillParams() {
        if (changeQuickRedirect != null) {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6648)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                        6648);
                return;
            }
        }
        super.fillParams();

        params.put("nb_version", "1.1.0");
    }

}
