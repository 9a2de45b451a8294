/*
 * Answers the bridge's "pay" request by converting the params into PayParams and passing them to
 * TitansApi.pay, with this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.apimodel.PayParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 支付
 */

public class PayHandler extends AbstractJsHandler<PayParams, Object> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10265)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10265);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Skipped while no TitansApi is set, in which case this handler sends no reply itself.
            TitansAdapter.getApiHandler().pay(createParams(), this);
        }
    }
}
