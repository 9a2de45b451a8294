/*
 * Answers the bridge's "getUA" request directly, without the TitansApi, by replying with a JSON
 * object whose ua field holds TitansAdapter.getUserAgent().
 */
package com.dianping.titansadapter.js;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansadapter.TitansAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取UA
 */

public class UaHandler extends BaseJsHandler {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10258)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10258);
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The value is whatever init last stored; a JSONException is ignored and the object is
            // still sent.
            jsonObject.put("ua", TitansAdapter.getUserAgent());
        } catch (JSONException e) {
            //empty
        }

        respond(jsonObject);
    }
}
