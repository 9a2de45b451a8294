/*
 * Answers the bridge's "getLocation" request. When the params carry neither cache nor timeout, it
 * asks the TitansApi for the location with itself as the callback for a LocationResult; otherwise
 * it reads those keys into a CacheOption.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansadapter.bean.CacheOption;
import com.dianping.titansmodel.LocationResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 定位
 */

public class LocationHandler extends AbstractJsHandler<JSONObject, LocationResult> {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10263)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10263);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Either key alone selects this branch. A missing cache defaults to true and a missing
            // timeout to 0, so params {"timeout":5000} give cache true and timeout 5000.
            if (getRequest().params.has("cache") || getRequest().params.has("timeout")) {
                CacheOption option = new CacheOption();
                option.cache = getRequest().params.optBoolean("cache", true);
                option.timeout = getRequest().params.optLong("timeout", 0);
                TitansAdapter.getApiHandler();
            } else {
                TitansAdapter.getApiHandler().getLocation(this);
            }
        }
    }
}
