package com.dianping.titans.js.jshandler;

public class EnableFlagOffHandler extends BaseJsHandler {

    @Override
    public final void handle() {
        getHost().setLoading(false);
        finishRequest();
    }

}
