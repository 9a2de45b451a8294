/*
 * Answers the bridge's "uploadPhoto" request by converting the params into UploadPhotoParams and
 * passing them to TitansApi.uploadPhoto, with this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.apimodel.UploadPhotoParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 上传照片
 */

public class UploadPhotoHandler extends AbstractJsHandler<UploadPhotoParams, Object> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10254)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10254);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Runs only when a TitansApi is set; otherwise this handler sends no reply itself.
            TitansAdapter.getApiHandler().uploadPhoto(createParams(), this);
        }
    }
}
