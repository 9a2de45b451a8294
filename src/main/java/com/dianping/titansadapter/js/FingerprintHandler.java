/*
 * Answers the bridge's "getFingerprint" request by converting the params into FingerprintParams
 * and calling TitansApi.getFingerprint, with itself as the callback that receives a
 * FingerprintResult.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.FingerprintResult;
import com.dianping.titansmodel.apimodel.FingerprintParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 获取指纹
 */

public class FingerprintHandler extends AbstractJsHandler<FingerprintParams, FingerprintResult> {

    /**
     * When set and PatchProxy supports onCreate, PatchProxy runs instead and the TitansApi is not
     * called.
     */
    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10260)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10260);
        } else if (TitansAdapter.getApiHandler() != null) {
            TitansAdapter.getApiHandler().getFingerprint(createParams(), this);
        }
    }
}
