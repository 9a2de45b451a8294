/*
 * Answers the bridge's "downloadImage" request by converting the params into DownloadImageParams
 * and passing them to TitansApi.downloadImage, with this handler as the callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.apimodel.DownloadImageParams;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadImageHandler extends AbstractJsHandler<DownloadImageParams, Object> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10267)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10267);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Runs only when init has stored a TitansApi; otherwise this handler sends no reply
            // itself.
            TitansAdapter.getApiHandler().downloadImage(createParams(), this);
        }
    }
}
