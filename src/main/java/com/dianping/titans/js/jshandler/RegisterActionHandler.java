package com.dianping.titans.js.jshandler;

public class RegisterActionHandler extends BaseJsHandler {

    @Override
    public final void execute() {
        String action = getJsBean().params.optString("action");

        getHost().registerAction(action, this);
        complete();
    }

}
