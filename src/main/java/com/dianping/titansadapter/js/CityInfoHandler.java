/*
 * Answers the bridge's "getCityInfo" request by asking the TitansApi for city info, with itself as
 * the callback for a CityInfoResult.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.CityInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 获取城市
 */

public class CityInfoHandler extends AbstractJsHandler<JSONObject, CityInfoResult> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10261)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10261);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Request params are not read. With no TitansApi set, onCreate does nothing and sends
            // no reply itself.
            TitansAdapter.getApiHandler().getCityInfo(this);
        }
    }
}
