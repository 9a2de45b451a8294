/*
 * Opens another screen for the bridge's "jumpToScheme" request. It builds an ACTION_VIEW intent
 * from the url param, attaches the optional extra and starts it from the host. It reports success
 * with complete() or failure with a JSON reply, then destroys the host in both cases, and it never
 * involves the TitansApi.
 */
package com.dianping.titansadapter.js;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class JumpToSchemeHandler extends BaseJsHandler {

    public static ChangeQuickRedirect quickRedirect;
    @Override
    public final void onCreate() {
        if (quickRedirect != null && PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 10264)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, quickRedirect, false, 10264);
            return;
        }
        String jumpUrl = getRequest().params.optString("url");
        String extra = getRequest().params.optString("extra");
        Intent it = new Intent(Intent.ACTION_VIEW);
        it.setData(Uri.parse(jumpUrl));
        // The extra is attached only when that param is present and non-empty.
        if (!TextUtils.isEmpty(extra)) {
            it.putExtra("extra", extra);
        }
        // Any exception from startActivity, such as no activity for the URI, becomes a reply with
        // status "fail" instead of being thrown.
        try {
            getHost().startActivity(it);
            complete();
        }catch(Exception e) {
            JSONObject response = new JSONObject();
            try {
                response.put("status", "fail");
                response.put("errMsg", "Cannot find matched activity");
            } catch (JSONException ignored) {}
            respond(response);
        }
        // Runs after either reply, so the host is destroyed whether or not the jump succeeded.
        getHost().destroy();
    }
}
