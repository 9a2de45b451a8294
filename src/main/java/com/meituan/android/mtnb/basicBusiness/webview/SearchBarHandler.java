/*
 * Delivers the search bar arguments parsed by SetSearchBarApi to the component that draws the bar,
 * and answers the JS caller with a new response. The activity is preferred when it implements
 * SetSearchBarApi.SearchBarCallback and the arguments are non-null. Otherwise the provider's
 * callback is used, and when neither exists an explanatory message is returned.
 */
package com.meituan.android.mtnb.basicBusiness.webview;

import com.meituan.android.interfaces.JsResponse;
import com.meituan.android.mtnb.BaseBridgeHandler;
import com.meituan.android.mtnb.MtnbBridge;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将 setSearchBar 方法的参数传递给 Activity 去处理
 */
public final class SearchBarHandler extends BaseBridgeHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SearchBarHandler(MtnbBridge bridge) {
        super(bridge);
    }

    @Override
    protected final void handleRequest(JsResponse jsResponse) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11341)){
            PatchProxy.accessDispatchVoid(new Object[]{jsResponse}, this, changeQuickRedirect, false, 11341);
            return;
        }
        // Only code 10 from SetSearchBarApi is handled; a failed parse (code 11) gets no reply.
        if (jsResponse != null && jsResponse.code == 10) {
            SetSearchBarApi.SearchBarArgs args = castIfAssignable(jsResponse.data, SetSearchBarApi.SearchBarArgs.class);
            JsResponse response = new JsResponse();
            // Only this branch sets the reply to code 10 with data "OK".
            if (args != null && handlerProvider.getActivity() instanceof SetSearchBarApi.SearchBarCallback) {
                ((SetSearchBarApi.SearchBarCallback) handlerProvider.getActivity()).onSearchBar(args);
                response.code = 10;
                response.data = "OK";
            } else {
                // Also reached when the arguments are null but the activity is a callback, so the
                // provider's callback may receive null.
                SetSearchBarApi.SearchBarCallback target = handlerProvider.getSearchBarCallback();
                if (target != null) {
                    target.onSearchBar(args);
                } else {
                    jsResponse.code = 11;
                    response.data = "SetSearchBar method is not implemented.";
                }
            }
            // The reply reuses the request's handlerId so the JS side can match it to its call.
            response.handlerId = jsResponse.handlerId;
            handlerProvider.sendToJs(buildJson(response));
        }
    }
}
