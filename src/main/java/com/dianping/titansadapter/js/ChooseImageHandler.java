/*
 * Answers the bridge's "chooseImage" request by converting the params into ChooseImageParams and
 * handing them to TitansApi.chooseImage, with this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.apimodel.ChooseImageParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 选择图片
 */

public class ChooseImageHandler extends AbstractJsHandler<ChooseImageParams, Object> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10253)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10253);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Skipped when no TitansApi is set; any reply comes from the implementation through
            // this handler.
            TitansAdapter.getApiHandler().chooseImage(createParams(), this);
        }
    }
}
