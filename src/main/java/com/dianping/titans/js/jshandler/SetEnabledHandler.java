package com.dianping.titans.js.jshandler;

public class SetEnabledHandler extends BaseJsHandler {

    @Override
    public final void execute() {
        int enabled = getJsBean().params.optInt("enabled");
        getHost().setEnabled(enabled == 1);
    }

}
