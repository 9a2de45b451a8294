package com.dianping.titans.js.jshandler;

import android.text.TextUtils;

import com.dianping.titans.widget.BaseTitleBar;
import com.dianping.titans.widget.TitleBar;

import org.json.JSONObject;

public class TitleBarHandler extends BaseJsHandler {

    @Override
    public void execute() {

        String title = getJsBean().params.optString("title");
        String subtitle = getJsBean().params.optString("subtitle");

        if (!TextUtils.isEmpty(subtitle)) {
            if (!(getHost().getTitleBar() instanceof TitleBar)) {
                TitleBar bar = new TitleBar(getHost().getContext());
                getHost().setTitleBar(bar);
            }
            getHost().getTitleBar().setTitleContentParams(getJsBean().params);
        } else {
            getHost().getTitleBar().setWebTitle(title);
        }

        if (getHost().getTitleBar() instanceof BaseTitleBar) {
            ((BaseTitleBar)getHost().getTitleBar()).setOnTitleBarEventListener(new BaseTitleBar.OnTitleBarEventListener() {
                @Override
                public void onEvent(JSONObject object) {
                    callback(object);
                }
            });
        }
        complete();
    }

}
