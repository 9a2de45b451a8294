/*
 * Answers the bridge's "share" request by converting the params into ShareParams and calling
 * TitansApi.share, with itself as the callback that receives a ShareResult.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.ShareResult;
import com.dianping.titansmodel.apimodel.ShareParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareHandler extends AbstractJsHandler<ShareParams, ShareResult> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10266)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10266);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Skipped while no TitansApi is set; this handler then sends no reply itself.
            TitansAdapter.getApiHandler().share(createParams(), this);
        }
    }
}
