/*
 * Registers a pull-to-refresh listener on the host that sends {"status":"action"} back to the
 * JavaScript caller on every refresh gesture.
 */
package com.dianping.titans.js.jshandler;

import android.webkit.WebView;

import com.dianping.titans.pulltorefresh.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

public class PullToRefreshHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {

        getHost().setRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
            @Override
            public void onRefresh(PullToRefreshBase<WebView> refreshView) {
                JSONObject object = new JSONObject();
                try {
                    object.put("status", "action");
                } catch (JSONException ignore) {
                }
                respond(object);
            }
        });
        // The request completes once, right after registration, while the listener keeps calling
        // respond() for each later pull.
        complete();
    }

}
