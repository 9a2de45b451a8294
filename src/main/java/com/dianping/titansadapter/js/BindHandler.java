/*
 * Answers the bridge's "bind" request by passing the request params, converted by createParams
 * into BindParams, to TitansApi.bind, with this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.apimodel.BindParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 绑定
 */

public class BindHandler extends AbstractJsHandler<BindParams, Object> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10268)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10268);
        } else if (TitansAdapter.getApiHandler() != null) {
            // With no TitansApi set, nothing runs and this handler sends no reply itself.
            TitansAdapter.getApiHandler().bind(createParams(), this);
        }
    }
}
