/*
 * Updates the host's title bar from the request. A non-empty subtitle installs a TitleBar as the
 * popup view when needed and passes all parameters to the bar. Without a subtitle, only the plain
 * title is set. When the resulting bar is a BaseTitleBar, its events are forwarded to the
 * JavaScript caller, and the request then completes.
 */
package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titans.widget.TitleBar;

import org.json.JSONObject;

public class TitleBarHandler extends BaseJsHandler {

    @Override
    public void onCreate() {

        String title = getRequest().params.optString("title");
        String subtitle = getRequest().params.optString("subtitle");

        if (!TextUtils.isEmpty(subtitle)) {
            if (!(getHost().getTitleBarView() instanceof TitleBar)) {
                TitleBar bar = new TitleBar(getHost().getContext());
                getHost().setPopupView(bar);
            }
            getHost().getTitleBarView().setTitleContentParams(getRequest().params);
        } else {
            getHost().getTitleBarView().setWebTitle(title);
        }

        if (getHost().getTitleBarView() instanceof BaseTitleBar) {
            ((BaseTitleBar)getHost().getTitleBarView()).setOnTitleBarEventListener(new BaseTitleBar.OnTitleBarEventListener() {
                @Override
                public void onEvent(JSONObject object) {
                    respond(object);
                }
            });
        }
        complete();
    }

}
