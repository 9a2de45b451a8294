package com.dianping.titans.js.jshandler;

import com.dianping.titans.widget.SearchTitleBar;

public class SearchBarHandler extends BaseJsHandler {

    @Override
    public final void execute() {
        SearchTitleBar bar;
        if (!(getHost().getTitleBar() instanceof SearchTitleBar)) {
            bar = new SearchTitleBar(getHost().getContext());
            getHost().setTitleBar(bar);
        } else {
            bar = (SearchTitleBar) getHost().getTitleBar();
        }
        getHost().getTitleBar().setTitleContentParams(getJsBean().params);

        bar.setSearchIcon(getHost().getConfig().searchIcon);
    }

}
