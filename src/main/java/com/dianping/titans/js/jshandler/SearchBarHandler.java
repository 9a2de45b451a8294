/*
 * Makes the host show a search title bar, creating one and installing it as the popup view when
 * the current title bar is another kind. It then applies the request's parameters and the host's
 * search icon.
 */
package com.dianping.titans.js.jshandler;

import com.dianping.titans.widget.SearchTitleBar;

public class SearchBarHandler extends BaseJsHandler {

    @Override
    public final void onCreate() {
        SearchTitleBar bar;
        if (!(getHost().getTitleBarView() instanceof SearchTitleBar)) {
            bar = new SearchTitleBar(getHost().getContext());
            getHost().setPopupView(bar);
        } else {
            bar = (SearchTitleBar) getHost().getTitleBarView();
        }
        getHost().getTitleBarView().setTitleContentParams(getRequest().params);

        bar.setSearchIcon(getHost().getTitleBar().searchIconRes);
    }

}
