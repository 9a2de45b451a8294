/*
 * Answers the bridge's "previewImage" request by converting the params into PreviewImageParams and
 * calling TitansApi.previewImage, with itself as the callback for a JsRequestModel.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.JsRequestModel;
import com.dianping.titansmodel.apimodel.PreviewImageParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 预览图片
 */

public class PreviewImageHandler extends AbstractJsHandler<PreviewImageParams, JsRequestModel> {

    /**
     * When set and PatchProxy supports onCreate, PatchProxy runs instead and previewImage is not
     * called.
     */
    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10262)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10262);
        } else if (TitansAdapter.getApiHandler() != null) {
            TitansAdapter.getApiHandler().previewImage(createParams(), this);
        }
    }
}
