/*
 * Answers the bridge's "getUserInfo" request by calling TitansApi.getUserInfo with itself as the
 * callback.
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.AbstractJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 获取用户信息
 */

public class UserInfoHandler extends AbstractJsHandler<JSONObject, Object> {

    public static ChangeQuickRedirect quickRedirect;

    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10255)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10255);
        } else if (TitansAdapter.getApiHandler() != null) {
            // Params are not read, and with no TitansApi set nothing runs and no reply is sent
            // from here.
            TitansAdapter.getApiHandler().getUserInfo(this);
        }
    }
}
