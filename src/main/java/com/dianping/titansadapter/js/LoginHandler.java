/*
 * Answers the bridge's "login" request by calling TitansApi.getAppInfo with itself as the callback
 * for a JsRequestModel.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.dianping.titansmodel.JsRequestModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 登录
 */

public class LoginHandler extends AbstractJsHandler<JSONObject, JsRequestModel> {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10259)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10259);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Request params are not read, and with no TitansApi set this handler sends no reply
            // itself.
            TitansAdapter.getApiHandler().getAppInfo(this);
        }
    }
}
