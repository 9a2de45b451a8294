package com.dianping.titans.js.jshandler;

public class TitleBarWithIdHandler extends TitleBarHandler {

    @Override
    public final void execute() {
        super.execute();

        String handlerId = getJsBean().params.optString("handlerId");
    }
}
